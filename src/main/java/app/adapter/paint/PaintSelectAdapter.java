/*
 * Lists selectable paint options, each with an image loaded by Glide and a name, and highlights
 * the one row whose adapter position equals selectedIndex with a pink border and pink text; every
 * other row gets the unselected border and black text.
 */
package app.adapter.paint;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norrifen.R;
import com.norrifen.internet.bean.paintselect.PaintSelectBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PaintSelectAdapter extends BaseQuickAdapter<PaintSelectBean, BaseViewHolder> {
    /**
     * Adapter position of the highlighted row; -1 matches no position, so no row is highlighted.
     */
    public int selectedIndex = -1;

    public PaintSelectAdapter(List<PaintSelectBean> data) {
        super(R.layout.paintrv_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, PaintSelectBean paintSelectBean) {
        Glide.with(mContext).load(paintSelectBean.getDrawable()).into((ImageView) holder.getView(R.id.paintrv_image));
        holder.setText(R.id.paintrv_tv, paintSelectBean.getName());
        holder.setTextColor(R.id.paintrv_tv, mContext.getResources().getColor(R.color.black));
        // Resetting to the unselected look first matters because row views are recycled, so a view
        // that once showed the selected row would otherwise keep its pink style.
        holder.getView(R.id.paintrv_image_border).setBackground(mContext.getResources().getDrawable(R.drawable.paint_border_unselect));
        if (selectedIndex == holder.getAdapterPosition()) {
            holder.getView(R.id.paintrv_image_border).setBackground(mContext.getResources().getDrawable(R.drawable.paint_border));
            holder.setTextColor(R.id.paintrv_tv, mContext.getResources().getColor(R.color.pink));
        }
    }

    /**
     * Only stores the index without redrawing, so rows change style the next time convert runs for
     * them.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }
}
