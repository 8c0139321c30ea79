package app.adapter.paint;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norrifen.R;
import com.norrifen.internet.bean.paintselect.PaintSelectBean;

import d.d.a.a.a.a_2;
import d.d.a.a.a.b_2;

import java.util.List;

public class PaintSelectAdapter extends a_2<PaintSelectBean, b_2> {
    /**
     * -1 matches no holder position, so every row draws unselected until setSelectedIndex is
     * called.
     */
    public int selectedIndex = -1;

    public PaintSelectAdapter(List<PaintSelectBean> data) {
        super(R.layout.paintrv_item, data);
    }

    @Override
    public void j(b_2 holder, PaintSelectBean paintSelectBean) {
        Glide.with(w).load(paintSelectBean.getDrawable()).into((ImageView) holder.Q(R.id.paintrv_image));
        holder.T(R.id.paintrv_tv, paintSelectBean.getName());
        holder.U(R.id.paintrv_tv, w.getResources().getColor(R.color.black));
        // Unselected look is set first on every call because holders are reused; the check below
        // overrides it for the selected row only.
        holder.Q(R.id.paintrv_image_border).setBackground(w.getResources().getDrawable(R.drawable.paint_border_unselect));
        if (selectedIndex == holder.o()) {
            holder.Q(R.id.paintrv_image_border).setBackground(w.getResources().getDrawable(R.drawable.paint_border));
            holder.U(R.id.paintrv_tv, w.getResources().getColor(R.color.pink));
        }
    }

    /**
     * Only stores the index; rows already on screen change once they are redrawn.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }
}
