/*
 * Down passes a long, touch and move pass ints, and up passes nothing.
 */
package evvitra.cn.game.game.inter;

/**
 * 挂机模式的触摸回调
 */
public interface EvvitraTouchCallback {

    void onEvvitraDown(long downTime);

    void onEvvitraTouch(int usedTime);

    void onEvvitraMove(int moveTime);

    void onEvvitraUp();
}
