/*
 * Moves itself by changing its translation as a finger drags across it, and leaves its layout
 * position untouched.
 */
package evvitra.cn.game.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 可拖动的容器（游戏页的倒计时容器，宿主往里放自己的视图）
 */
public class DragViewGroup extends FrameLayout {

    /**
     * Last raw screen coordinates seen, updated after each move so every step applies only the new
     * delta.
     */
    private float lastX, lastY;

    public DragViewGroup(Context context) {
        super(context);
    }

    public DragViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true claims the gesture, so later MOVE events reach this view. Raw
                // coordinates are used because view-relative ones shift as the view moves.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // For example, lastX 100 and a raw X of 130 add 30 px to the translation.
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
