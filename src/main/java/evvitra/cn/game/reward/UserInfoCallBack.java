/*
 * Handles the user info response for EvvitraGetCashActivity. On code 0 with data and a non-empty
 * Ali id, it rewrites the balance labels using the same coin-to-yuan rule as the activity and
 * saves the user info. It does not change the activity's coin field, so the withdraw checks keep
 * using the earlier balance.
 */
package evvitra.cn.game.reward;

import android.text.TextUtils;

import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;
import evvitra.cn.game.utils.EvvitraGameUtil;

/**
 * 获取用户信息的回调接口
 */
public final class UserInfoCallBack implements EvvitraNetCallBack {

    public final EvvitraGetCashActivity activity;

    public UserInfoCallBack(EvvitraGetCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object evvitraData) {
        EvvitraGameUserInfo userInfo = (EvvitraGameUserInfo) evvitraData;
        // Without an Ali id the whole response is ignored, both the labels and the stored user
        // info.
        if (userInfo != null && userInfo.getCode() == 0 && userInfo.getData() != null && !TextUtils.isEmpty(userInfo.getData().getAli_id())) {
            int coin = userInfo.getData().getBalance();
            activity.tvUserGold.setText((coin > 0 ? coin : 0) + "金币");
            activity.tvUserCash.setText("约" + String.format("%.2f", (coin > 0 ? (coin * 0.01 * 100.0 / 10000.0) : 0.0)) + "元");
            EvvitraGameUtil.saveUserInfo(activity.getApplicationContext(), userInfo);
        }
    }

    @Override
    public void onFail(int evvitraCode, String evvitraMsg) {

    }
}
