/*
 * Shared holder for custom reward data keyed by media id. loadClientCustomData fetches and parses
 * the data, keeping the bean only when its list has entries. setExposured reports one exposure for
 * the loaded bean. reset clears mediaId, the bean and the flag so the next exposure counts again.
 */
package evvitra.cn.game.reward.custom;

import android.content.Context;

import com.google.gson.Gson;

import evvitra.cn.base.network.HttpUtils;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.HttpCallBack;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.reward.interfaces.EvvitraGameClientCustomCallBack;

/**
 * 自定义奖励数据：从游戏中心取回 RewardCustomBean 交给回调；曝光只上报一次（reset 后重新计）
 */
public class EvvitraClientCustomManager {

    private static EvvitraClientCustomManager instance;

    public String mediaId;
    public RewardCustomBean rewardCustomBean;
    public boolean exposured;

    public static synchronized EvvitraClientCustomManager getInstance() {
        if (instance == null) {
            instance = new EvvitraClientCustomManager();
        }
        return instance;
    }

    public void reset() {
        mediaId = null;
        rewardCustomBean = null;
        exposured = false;
    }

    public void loadClientCustomData(String mediaId, Context context, final EvvitraGameClientCustomCallBack callBack) {
        // Stored before the request. If this load fails, an earlier bean stays while setExposured
        // would report this new id.
        this.mediaId = mediaId;
        String url = "http://api.gamecenter.example/custom?vmedia=" + mediaId + "&vdid=" + EvvitraGameManager.getInstance().getVdid();
        HttpUtils.getInstance().get(url, null, true, new HttpCallBack() {
            @Override
            public void onSuccess(String body, String unique) {
                RewardCustomBean bean;
                try {
                    // Gson parse errors are RuntimeExceptions and end as a failure callback; an
                    // empty body parses to null and is rejected below.
                    bean = new Gson().fromJson(body, RewardCustomBean.class);
                } catch (RuntimeException e) {
                    callBack.evvitraGameClientFail("data error: " + e.getMessage());
                    return;
                }
                if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
                    callBack.evvitraGameClientFail("no custom data");
                    return;
                }
                rewardCustomBean = bean;
                callBack.evvitraGameClientSuccess(bean);
            }

            @Override
            public void onFail(int statusCode, String errorMsg, String unique) {
                callBack.evvitraGameClientFail(statusCode + ":" + errorMsg);
            }
        });
    }

    public void setExposured() {
        // Does nothing before a successful load or after the first report. A new load does not
        // clear the flag; only reset does.
        if (rewardCustomBean == null || exposured) {
            return;
        }
        // The flag is set before submitting, so later calls never resend, whatever the submit's
        // outcome.
        exposured = true;
        EvvitraHttpUtil.submitBehavior("http://api.game.example/gm/cexpose?vdid=" + EvvitraGameManager.getInstance().getVdid()
                + "&vmedia=" + mediaId + "&vrnd=" + EvvitraGameManager.getInstance().getVrnd());
    }
}
