/*
 * Watches every touch that passes through it and calls the finish listener when a gesture ends far
 * enough above where it began. The event is still dispatched to children as usual.
 */
package evvitra.cn.game.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 从下往上滑动（超过 80dp）即通知 OnFinishListener 关闭页面；子控件照常收到触摸
 */
public class BottomToTopFinishLayout extends FrameLayout {

    public interface OnFinishListener {
        void onFinish();
    }

    public OnFinishListener onFinishListener;
    /**
     * Y of the last ACTION_DOWN in this view's coordinates, kept until the next down.
     */
    public float downY;

    public BottomToTopFinishLayout(Context context) {
        super(context);
    }

    public BottomToTopFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && onFinishListener != null
                && downY - ev.getY() > 80 * getResources().getDisplayMetrics().density) {
            // At density 3 the threshold is 240 px: a down at 900 and an up at 600 give 300, which
            // fires.
            onFinishListener.onFinish();
        }
        // Always dispatched onward, so children receive the same events whether or not the finish
        // fires.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 接住整个手势，抬起时才收得到 ACTION_UP
        return true;
    }
}
