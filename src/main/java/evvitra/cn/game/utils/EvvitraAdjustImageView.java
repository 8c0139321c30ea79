/*
 * Sizes the image view so its height follows the drawable's aspect ratio at the width the parent
 * offers; with no drawable it measures like a plain ImageView.
 */
package evvitra.cn.game.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class EvvitraAdjustImageView extends ImageView {
    public EvvitraAdjustImageView(Context context) {
        super(context);
    }

    public EvvitraAdjustImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvvitraAdjustImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d!=null){
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Height is the width times intrinsic height over intrinsic width, rounded up. For
            // example, a 1080-wide slot with a 200x100 drawable gives ceil(1080*100/200) = 540.
            // Only the size of the width spec is read, not its mode.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
