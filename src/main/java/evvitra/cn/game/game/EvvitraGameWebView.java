/*
 * A WebView that reports how long the user keeps touching it, through two optional callbacks, once
 * enableTouch has turned reporting on. Each event is first passed to EvvitraGameManager with the
 * active flag, then timed against lastTouchTime, and finally handed to WebView's own handling.
 */
package evvitra.cn.game.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.inter.EvvitraClickCallback;
import evvitra.cn.game.game.inter.EvvitraTouchCallback;

public class EvvitraGameWebView extends WebView {
    public String tag = EvvitraGameWebView.class.getName();
    //是否活跃
    public boolean touchActive = false;
    public long lastTouchTime = 0;
    /**
     * Minimum milliseconds between reports during a drag, set by setClickCallback; it is zero
     * until then, so every move reports.
     */
    public int touchInterval;
    public EvvitraClickCallback clickCallback;
    public EvvitraTouchCallback touchCallback;

    public EvvitraGameWebView(Context context) {
        super(context);
    }

    public EvvitraGameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvvitraGameWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void enableTouch() {
        touchActive = true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    public void destroy() {
        super.destroy();
        // After destroy no callback is kept and touches are no longer reported, even if the view
        // still receives events.
        touchActive = false;
        clickCallback = null;
        touchCallback = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        EvvitraGameManager.getInstance().setEvvitraGameAction(event, touchActive);
        // Both callbacks measure from the same last touch, whichever of them moves it.
        long last = lastTouchTime;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                AppUtil.log(tag, "ACTION_MOVE:");
                if (clickCallback != null && touchActive) {
                    long current = System.currentTimeMillis();
                    // Example: with an interval of 50, a down at 1000 and a move at 1060 report 60
                    // to each callback and set lastTouchTime to 1060; a move at 1080 then reports
                    // nothing.
                    if (current - last >= touchInterval) {
                        clickCallback.onTouch((int) (current - last));
                        lastTouchTime = current;
                    }
                }
                if (touchCallback != null && touchActive) {
                    long current = System.currentTimeMillis();
                    if (current - last >= touchInterval) {
                        touchCallback.onEvvitraTouch((int) (current - last));
                        lastTouchTime = current;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                AppUtil.log(tag, "ACTION_DOWN:" + touchActive);
                // A down only resets the clock, so the first report measures from the press.
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                AppUtil.log(tag, "ACTION_UP:");
                if (clickCallback != null && touchActive) {
                    long current = System.currentTimeMillis();
                    // On release any time that has passed is reported, however short, with no
                    // interval check.
                    if (current - last > 0) {
                        clickCallback.onTouch((int) (current - last));
                        lastTouchTime = current;
                    }
                }
                if (touchCallback != null && touchActive) {
                    long current = System.currentTimeMillis();
                    if (current - last > 0) {
                        touchCallback.onEvvitraTouch((int) (current - last));
                        lastTouchTime = current;
                    }
                    // Sent on each release while touch is active and a touch callback is set, even
                    // when no time was reported.
                    touchCallback.onEvvitraUp();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public final void setTouchCallback(EvvitraTouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public final void setClickCallback(int taskTime, EvvitraClickCallback clickCallback) {
        // taskTime is divided by 100 with integer division: 5000 gives 50 ms between drag reports,
        // and anything below 100 gives 0.
        touchInterval = taskTime / 100;
        this.clickCallback = clickCallback;
    }
}
