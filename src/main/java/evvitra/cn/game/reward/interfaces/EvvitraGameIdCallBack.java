/*
 * Reports the id of the game that was opened.
 */
package evvitra.cn.game.reward.interfaces;

/**
 * 打开的游戏 id
 */
public interface EvvitraGameIdCallBack {

    void onShowGameId(String gameId);
}
