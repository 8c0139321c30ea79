/*
 * A vertical LinearLayout that the user can drag by touch and that reports a click to an
 * EvvitraClickCallback. onLayout stacks the children top to bottom using their margins.
 * onTouchEvent moves the whole view by the finger's raw movement and treats a release within 200
 * ms of the press as a click.
 */
package evvitra.cn.game.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Calendar;

import evvitra.cn.game.game.inter.EvvitraClickCallback;

public class EvvitraSlideView extends LinearLayout implements View.OnClickListener {
    public EvvitraClickCallback clickCallback;

    public EvvitraSlideView(Context context) {
        this(context, null);
    }

    public EvvitraSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvvitraSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Listens to its own clicks, so both performClick and the quick tap in onTouchEvent reach
        // onClick.
        setOnClickListener(this);
    }

    public final void setClickCallback(EvvitraClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }


    @Override
    public void onClick(View v) {
        if (clickCallback != null) {
            clickCallback.onViewClick();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int topMargin = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            // 子 View 依次纵向排列
            int cl = params.leftMargin;
            int ct = params.topMargin + topMargin;
            int cr = cl + width;
            int cb = ct + height;
            child.layout(cl, ct, cr, cb);
            // Example: a child with top margin 10, height 50 and bottom margin 5 sits from 10 to
            // 60, and the next child starts at 65 plus its own top margin.
            topMargin += params.topMargin + height + params.bottomMargin;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public float rawX, rawY, lastRawX, lastRawY;

    public long pressTime;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The last raw position is also stored at the end of this method, so the first
                // move measures from the press point.
                pressTime = Calendar.getInstance().getTimeInMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                float disX = rawX - lastRawX;
                float disY = rawY - lastRawY;
                int top = getTop();
                int left = getLeft();
                int bottom = top + getMeasuredHeight();
                int right = left + getMeasuredWidth();
                int x = (int) disX;
                int y = (int) disY;
                // The view is moved by calling layout directly; its layout params are not changed.
                layout(left + x, top + y, right + x, bottom + y);
                break;
            case MotionEvent.ACTION_UP:
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // A release less than 200 ms after the press counts as a click; a longer press,
                // even with no movement, ends as a drag.
                if (currentTime - pressTime < 200) {
                    onClick(this);
                    return super.onTouchEvent(event);
                }
                break;
        }
        lastRawX = rawX;
        lastRawY = rawY;
        // Consuming every event keeps the move and up events arriving after the down.
        return true;
    }
}
