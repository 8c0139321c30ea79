/*
 * Process-wide static cache for game-session state; clear resets the accumulated time to zero.
 */
package evvitra.cn.game.game;

/**
 * 游戏过程中的缓存：金币任务累计的游戏时长
 */
public class GameCacheManager {

    /**
     * 金币任务已累计的游戏时长（毫秒）
     */
    public static int currentTime = 0;

    public static void clear() {
        currentTime = 0;
    }
}
