/*
 * Four page events; only onTouch carries a value, an int time.
 */
package evvitra.cn.game.game.inter;

/**
 * 游戏页面的点击与触摸回调
 */
public interface EvvitraClickCallback {

    void onTouch(int time);

    void onViewClick();

    void onGameClosed();

    void onGameStart();
}
