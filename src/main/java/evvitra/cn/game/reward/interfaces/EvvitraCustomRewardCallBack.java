/*
 * Receives an idle reward's outcome: success with a time, or plain failure.
 */
package evvitra.cn.game.reward.interfaces;

/**
 * 挂机奖励回调：达到时长时成功，闲置超时时失败
 */
public interface EvvitraCustomRewardCallBack {

    void evvitraCustomRewardSuccess(int rewardTime);

    void evvitraCustomRewardFail();
}
