/*
 * Splash callbacks from request to close, each keyed by ad id; success reports originPrice and
 * finishPrice, and each failure gives a code and message.
 */
package evvitra.cn.inter.splash;

/**
 * 开屏广告回调
 */
public interface EvvitraSplashViewListener {

    void onSplashRequestSuccess(String adId, int originPrice, int finishPrice);

    void onSplashRequestFailed(String adId, int errorCode, String errorMsg);

    void onSplashShowSuccess(String adId);

    void onSplashShowFailed(String adId, int errorCode, String errorMsg);

    void onSplashClicked(String adId);

    void onSplashClosed(String adId);
}
