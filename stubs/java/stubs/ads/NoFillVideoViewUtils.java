package stubs.ads;

import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * Stand-in for the app's reward-video adapters of outside ad networks whose SDKs are not available
 * here: every request reports "no ad" (code 102) on the main thread, so the waterfall goes on.
 */
public class NoFillVideoViewUtils extends EvvitraVideoBaseManager {

    public final String placementId;

    public NoFillVideoViewUtils(String network, MulAdData.DataBean dataBean) {
        placementId = network + "_" + (dataBean == null ? null : dataBean.getSlotid());
    }

    @Override
    public void initEvvitraMulVideoView(int width, int height, EvvitraRewardViewListener listener) {
        Placeholder.MAIN.post(() -> getRequestFailed(placementId, NoFillViewUtils.NO_FILL, "暂无广告"));
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onShow() {
        getPlayFailedToNextAD(placementId);
    }
}
