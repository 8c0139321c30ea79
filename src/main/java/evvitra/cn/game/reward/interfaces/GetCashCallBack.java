/*
 * Receives the coin count confirmed in the withdraw dialog.
 */
package evvitra.cn.game.reward.interfaces;

/**
 * 提现对话框确认后交回输入的金币数
 */
public interface GetCashCallBack {

    void getCash(int coinNum);
}
