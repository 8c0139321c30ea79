package evvitra.cn.ad;

import android.app.Activity;

import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import stubs.ads.Placeholder;

/**
 * Stand-in for the reward-video adapter of the SDK's own ad source "vl" (its ad server and player
 * are not available here): it loads a placeholder video that starts, ends after three seconds and
 * closes (stubs.ads.Placeholder), reporting its events like the other adapters.
 */
public class EvvitraVideoViewUtils extends EvvitraVideoBaseManager {

    public static final long PLAY_MILLIS = 3000;
    public Activity activity;
    public String placementId;
    public MulAdData.DataBean primaryBean;
    private boolean loaded;
    private boolean shown;

    public EvvitraVideoViewUtils(Activity activity, boolean nested, MulAdData.DataBean dataBean,
                                 int orientation, int adScalingModel) {
        this.activity = activity;
        this.primaryBean = dataBean;
        placementId = "V_" + (dataBean == null ? null : dataBean.getSlotid());
    }

    @Override
    public void initEvvitraMulVideoView(int width, int height, EvvitraRewardViewListener listener) {
        if (EvvitraMultUtils.isVideoNotReady(primaryBean, activity, placementId, listener)) {
            return;
        }
        EvvitraMultUtils.submitMulADBehavior(null, primaryBean.getReq_tracking(), null);
        Placeholder.MAIN.post(() -> {
            loaded = true;
            getRequestSucceed(placementId, primaryBean, null, 0);
            getReceiveAd(placementId);
        });
    }

    @Override
    public boolean isReady() {
        return loaded && !shown;
    }

    @Override
    public void onShow() {
        if (!isReady()) {
            getPlayFailedToNextAD(placementId);
            return;
        }
        shown = true;
        Placeholder.video(activity, EvvitraViewUtils.COLOR, "激励视频 " + placementId, PLAY_MILLIS,
                () -> getShow(placementId), () -> getClick(placementId), () -> {
                    getVideoComplete(placementId);
                    getVideoReward(placementId);
                }, () -> getClose(placementId));
    }
}
