package d.d.a.a.a;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the adapter-helper library's view holder (not served by the registries here): finds
 * and keeps a row's views, sets their text and colour, and forwards clicks on chosen child views
 * to the adapter's child click listener. Keeps the names its callers use.
 */
public class b_2 extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    a_2<?, ?> adapter;

    public b_2(@NonNull View view) {
        super(view);
    }

    /** The row's view with that id. */
    public View Q(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /** Sets the text of a TextView. */
    public b_2 T(int id, CharSequence text) {
        ((TextView) Q(id)).setText(text);
        return this;
    }

    /** Sets the text colour of a TextView. */
    public b_2 U(int id, int color) {
        ((TextView) Q(id)).setTextColor(color);
        return this;
    }

    /** Clicks on these child views go to the adapter's child click listener. */
    public b_2 O(int... ids) {
        for (int id : ids) {
            Q(id).setOnClickListener(v -> {
                int position = o();
                if (adapter.itemChildClickListener != null && position != RecyclerView.NO_POSITION) {
                    adapter.itemChildClickListener.onItemChildClick(adapter, v, position);
                }
            });
        }
        return this;
    }

    /** The row's position in the adapter. */
    public int o() {
        return getAdapterPosition();
    }
}
