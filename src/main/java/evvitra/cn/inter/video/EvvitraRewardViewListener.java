/*
 * Rewarded-video callbacks for request failure, caching, play start, click, verify, finish and
 * close, plus a separate playback failure; each one carries the ad id.
 */
package evvitra.cn.inter.video;

/**
 * 激励视频广告回调
 */
public interface EvvitraRewardViewListener {

    void onRewardVideoRequestFailed(String adId, int errorCode, String errorMsg);

    void onRewardVideoCached(String adId);

    void onRewardVideoPlayStart(String adId);

    void onRewardVideoClicked(String adId);

    void onRewardVideoVerify(String adId);

    void onRewardVideoFinish(String adId);

    void onRewardVideoClosed(String adId);

    void onRewardVideoPlayFailed(String adId, int errorCode, String errorMsg);
}
