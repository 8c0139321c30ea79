/*
 * A ListAdapter that shows palette colours as PaletteItemView cells and diffs them by integer
 * value. Clicks and long clicks pass the cell's colour to the listener.
 */
package app.colorpicker;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrifen.pallette.PaletteItemView;

public class PaletteAdapter extends ListAdapter<Integer, PaletteAdapter.PaletteViewHolder> {
	/**
	 * Both checks compare the colour value, so an item's identity is its colour.
	 */
	public static final DiffUtil.ItemCallback<Integer> DIFF_CALLBACK = new DiffUtil.ItemCallback<Integer>() {
		@Override
		public boolean areItemsTheSame(@NonNull Integer item1, @NonNull Integer item2) {
			return item1.equals(item2);
		}

		@Override
		public boolean areContentsTheSame(@NonNull Integer item1, @NonNull Integer item2) {
			return item1.equals(item2);
		}
	};
	public OnPaletteItemListener listener;

	public PaletteAdapter(OnPaletteItemListener listener) {
		super(DIFF_CALLBACK);
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(PaletteViewHolder holder, int position) {
		holder.paletteView.setColor(getItem(position));
	}

	@NonNull
	@Override
	public PaletteViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		PaletteItemView paletteItem = new PaletteItemView(viewGroup.getContext());
		// The colour is read from the view, not the position, so it matches whatever was bound
		// last.
		paletteItem.setOnClickListener(view -> listener.onItemClick(((PaletteItemView) view).getColor()));
		paletteItem.setOnLongClickListener(view -> listener.onItemLongClick(((PaletteItemView) view).getColor()));
		// Each cell is a square one third of the parent's height, so three rows fill it. A
		// 300-pixel-high grid gets 100-pixel cells.
		int desiredSize = viewGroup.getHeight() / 3; // respect grid layout manager
		paletteItem.setLayoutParams(new GridLayoutManager.LayoutParams(desiredSize, desiredSize));
		return new PaletteViewHolder(paletteItem);
	}

	public interface OnPaletteItemListener {
		/**
		 * Called when an item is clicked.
		 * @param color RGB color of the clicked color
		 */
		void onItemClick(@ColorInt int color);

		/**
		 * Called when an item is long clicked.
		 * @param color RGB color of the clicked color
		 * @return {@code true} if the long click is handled
		 */
		boolean onItemLongClick(@ColorInt int color);
	}

	public static class PaletteViewHolder extends RecyclerView.ViewHolder {
		public PaletteItemView paletteView;

		public PaletteViewHolder(@NonNull PaletteItemView paletteItem) {
			super(paletteItem);
			paletteView = paletteItem;
		}
	}
}
