/*
 * Delivers custom reward data on success, or a message string on failure.
 */
package evvitra.cn.game.reward.interfaces;

import evvitra.cn.game.custom.bean.RewardCustomBean;

/**
 * 自定义奖励数据的回调：拿到数据或失败原因
 */
public interface EvvitraGameClientCustomCallBack {

    void evvitraGameClientSuccess(RewardCustomBean rewardCustomBean);

    void evvitraGameClientFail(String msg);
}
