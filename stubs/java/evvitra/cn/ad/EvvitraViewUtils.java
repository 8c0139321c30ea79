/*
 * Every ad format takes the same path: request tracking is submitted, then on the main thread the
 * request-success and receive events fire before the coloured block is attached and its show,
 * click and close events are reported through the base manager. The listener arguments are not
 * used.
 */
package evvitra.cn.ad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import stubs.ads.Placeholder;

/**
 * Stand-in for the adapter of the SDK's own ad source "vl" (its ad server and renderer are not
 * available here): it answers every splash, banner and interstitial request with a plain
 * placeholder ad (stubs.ads.Placeholder) and reports its events like the other adapters.
 */
public class EvvitraViewUtils extends EvvitraBaseViewManager {

    public static final int COLOR = Color.rgb(0x2E, 0x6B, 0xE6);
    public Activity activity;
    public String placementId;
    public MulAdData.DataBean primaryBean;
    public MulAdData.DataBean secondaryBean;
    private Dialog spotDialog;

    public EvvitraViewUtils(Activity activity, boolean nested, MulAdData.DataBean dataBean,
                            MulAdData.DataBean parentDataBean, int adScalingModel) {
        this.activity = activity;
        this.primaryBean = dataBean;
        this.secondaryBean = parentDataBean;
        placementId = "V_" + (dataBean == null ? null : dataBean.getSlotid());
    }

    /** Submits the request tracking, then reports the placeholder ad as received on the main thread. */
    private void request(Runnable show) {
        EvvitraMultUtils.submitMulADBehavior(null, primaryBean.getReq_tracking(),
                secondaryBean == null ? null : secondaryBean.getReq_tracking());
        Placeholder.MAIN.post(() -> {
            getRequestSucceed(placementId, primaryBean, secondaryBean, 0);
            getReceiveAd(placementId);
            show.run();
        });
    }

    @Override
    public void getSplash(ViewGroup contentView, TextView skipView, int maxShowTime, int minShowTime,
                          boolean useNativeClick, EvvitraSplashViewListener listener) {
        if (EvvitraMultUtils.isSplashNotReady(primaryBean, activity, placementId, contentView, listener)) {
            return;
        }
        request(() -> contentView.addView(Placeholder.splash(activity, COLOR, "开屏广告 " + placementId, maxShowTime,
                () -> getShow(placementId), () -> getClick(placementId),
                () -> getClose(placementId), () -> getClose(placementId))));
    }

    @Override
    public void getBannerView(ViewGroup container, int width, int height, EvvitraBannerViewListener listener) {
        request(() -> {
            View[] banner = new View[1];
            banner[0] = Placeholder.view(activity, COLOR, "横幅广告 " + placementId, "关闭",
                    v -> getClick(placementId), v -> {
                        container.removeView(banner[0]);
                        getClose(placementId);
                    });
            container.addView(banner[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
            getShow(placementId);
        });
    }

    @Override
    public void getSpot(int width, int height, EvvitraSpotViewListener listener) {
        request(() -> {
            spotDialog = new Dialog(activity);
            spotDialog.setContentView(Placeholder.view(activity, COLOR, "插屏广告 " + placementId, "关闭",
                    v -> getClick(placementId), v -> spotDialog.dismiss()));
            spotDialog.setOnShowListener(d -> getShow(placementId));
            spotDialog.setOnDismissListener(d -> getClose(placementId));
            spotDialog.show();
        });
    }
}
