package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's 2.x view holder (the 2.x line is not served by the
 * registries here): finds and keeps a row's views, sets their text and colour, and forwards clicks
 * on chosen child views to the adapter's child click listener. Keeps the library's names that its
 * callers use.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter<?, ?> adapter;

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    /** The row's view with that id. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    /** Sets the text of a TextView. */
    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    /** Sets the text colour of a TextView. */
    public BaseViewHolder setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
        return this;
    }

    /** Clicks on these child views go to the adapter's child click listener. */
    public BaseViewHolder addOnClickListener(int... ids) {
        for (int id : ids) {
            getView(id).setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (adapter.itemChildClickListener != null && position != RecyclerView.NO_POSITION) {
                    adapter.itemChildClickListener.onItemChildClick(adapter, v, position);
                }
            });
        }
        return this;
    }
}
