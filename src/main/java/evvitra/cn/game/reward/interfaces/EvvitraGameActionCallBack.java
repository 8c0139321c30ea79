/*
 * Passes each game-page touch event on, together with an open flag.
 */
package evvitra.cn.game.reward.interfaces;

import android.view.MotionEvent;

/**
 * 游戏页面的触摸事件
 */
public interface EvvitraGameActionCallBack {

    void evvitraTouchEvent(MotionEvent event, boolean isOpen);
}
