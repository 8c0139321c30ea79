package d.d.a.a.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Stand-in for the adapter-helper library's base adapter (not served by the registries here): a
 * RecyclerView adapter that inflates one layout per row and hands each row's holder and item to
 * {@link #j}. Keeps the names its callers use. Declares nothing named d or q, so that the package
 * d stays visible in its subclasses.
 */
public abstract class a_2<T, K extends b_2> extends RecyclerView.Adapter<K> {

    /** Tag for the subclasses' log lines. */
    public final String K = getClass().getSimpleName();
    /** The context of the RecyclerView that shows the rows. */
    public Context w;
    private final int layoutResId;
    private final List<T> items;
    OnItemClickListener itemClickListener;
    OnItemChildClickListener itemChildClickListener;

    public a_2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.items = data;
    }

    /** Binds one item to its row. */
    public abstract void j(K helper, T item);

    /** The item at the position. */
    public T t(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        w = parent.getContext();
        K holder = (K) new b_2(LayoutInflater.from(w).inflate(layoutResId, parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> {
            int position = holder.o();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        j(holder, t(position));
    }

    public interface OnItemClickListener {
        void onItemClick(a_2 adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(a_2 adapter, View view, int position);
    }
}
