/*
 * Interstitial callbacks covering request result, show result, click and close, each keyed by ad
 * id, with failures giving a code and message.
 */
package evvitra.cn.inter.spot;

/**
 * 插屏广告回调
 */
public interface EvvitraSpotViewListener {

    void onSpotRequestSuccess(String adId, int resWduration, int resWgray, int resWgame);

    void onSpotRequestFailed(String adId, int errorCode, String errorMsg);

    void onSpotShowSuccess(String adId);

    void onSpotShowFailed(String adId, int errorCode, String errorMsg);

    void onSpotClicked(String adId);

    void onSpotClosed(String adId);
}
