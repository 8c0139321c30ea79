/*
 * Both methods identify the game by String id; only finishing adds a duration.
 */
package evvitra.cn.game.game.inter;

/**
 * 游戏开始与结束回调，playedTime 为游戏时长（毫秒）
 */
public interface EvvitraGamePlayCallback {

    void startGame(String gameId);

    void finishGame(String gameId, long playedTime);
}
