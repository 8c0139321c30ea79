/*
 * Callbacks that carry one banner ad from request result through show, click and close, each keyed
 * by its ad id.
 */
package evvitra.cn.inter.banner;

/**
 * 横幅广告回调
 */
public interface EvvitraBannerViewListener {

    void onBannerRequestSuccess(String adId, int resWduration, int resWgray);

    void onBannerRequestFailed(String adId, int errorCode, String errorMsg);

    void onBannerShowSuccess(String adId);

    void onBannerShowFailed(String adId, int errorCode, String errorMsg);

    void onBannerClicked(String adId);

    void onBannerClose(String adId);
}
