package evvitra.cn.game.reward;

import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.ObjectSaveUtil;
import evvitra.cn.game.reward.javabean.EvvitraGameConfigBean;

/**
 * 保存配置文件的回调接口
 */
public final class SaveConfigCallBack implements EvvitraNetCallBack {

    public final EvvitraGetCashActivity activity;

    public SaveConfigCallBack(EvvitraGetCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object evvitraData) {
        EvvitraGameConfigBean gameConfigBean = (EvvitraGameConfigBean) evvitraData;
        // Code 0 means success. The minimum is applied to the activity first, then the whole
        // config is saved under "evvitra_game_config".
        if (gameConfigBean != null && gameConfigBean.getCode() == 0) {
            activity.setMinCoin(gameConfigBean.getData().getMin_coin_transfer());
            ObjectSaveUtil.saveObject(activity, "evvitra_game_config", gameConfigBean);
        }
    }

    /**
     * A failure is ignored, so minCoin keeps its previous value, 0 by default.
     */
    @Override
    public void onFail(int evvitraCode, String evvitraMsg) {

    }
}
