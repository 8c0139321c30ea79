/*
 * Routes a request failure to whichever ad listener type the object implements.
 */
package evvitra.cn.base.utils;

import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * 把请求失败交给各类广告的回调
 */
public class RequestListenerUtil {

    public static void setRequestListenerError(String adId, int code, String msg, Object listener) {
        // Checked in the order splash, banner, spot, reward, so an object implementing several
        // gets only the first match; null or any other type gets no call.
        if (listener instanceof EvvitraSplashViewListener) {
            ((EvvitraSplashViewListener) listener).onSplashRequestFailed(adId, code, msg);
        } else if (listener instanceof EvvitraBannerViewListener) {
            ((EvvitraBannerViewListener) listener).onBannerRequestFailed(adId, code, msg);
        } else if (listener instanceof EvvitraSpotViewListener) {
            ((EvvitraSpotViewListener) listener).onSpotRequestFailed(adId, code, msg);
        } else if (listener instanceof EvvitraRewardViewListener) {
            ((EvvitraRewardViewListener) listener).onRewardVideoRequestFailed(adId, code, msg);
        }
    }
}
