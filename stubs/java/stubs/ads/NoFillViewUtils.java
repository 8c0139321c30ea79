package stubs.ads;

import android.view.ViewGroup;
import android.widget.TextView;

import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;

/**
 * Stand-in for the app's adapters of outside ad networks whose SDKs are not available here: every
 * request reports "no ad" (code 102) on the main thread, so the waterfall goes on to its next source.
 */
public class NoFillViewUtils extends EvvitraBaseViewManager {

    public static final int NO_FILL = 102;
    public final String placementId;

    public NoFillViewUtils(String network, MulAdData.DataBean dataBean) {
        placementId = network + "_" + (dataBean == null ? null : dataBean.getSlotid());
    }

    private void noFill() {
        Placeholder.MAIN.post(() -> getRequestFailed(placementId, NO_FILL, "暂无广告"));
    }

    @Override
    public void getSplash(ViewGroup contentView, TextView skipView, int maxShowTime, int minShowTime,
                          boolean useNativeClick, EvvitraSplashViewListener listener) {
        noFill();
    }

    @Override
    public void getBannerView(ViewGroup container, int width, int height, EvvitraBannerViewListener listener) {
        noFill();
    }

    @Override
    public void getSpot(int width, int height, EvvitraSpotViewListener listener) {
        noFill();
    }
}
