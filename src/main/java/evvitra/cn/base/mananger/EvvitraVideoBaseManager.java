/*
 * Base class for reward-video adapters. initVideoBaseManager must be called first: it stores the
 * rotation manager and the listener, and only then lets the subclass build its view. Subclasses
 * report platform events through the protected get* methods, which pass them on only while the
 * listener is non-null. A request or play failure first goes to toNextAD, and the listener hears
 * it only when the manager is gone or reports the last source. onDestroy clears both references,
 * so later events from this adapter reach no listener.
 */
package evvitra.cn.base.mananger;

import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * 各广告平台激励视频适配器的基类：保存轮询管理类与回调，
 * 请求或播放失败时换下一个广告源，最后一个也失败时回调失败
 */
public abstract class EvvitraVideoBaseManager {

    private EvvitraMultiManager multiManager;
    private EvvitraRewardViewListener videoListener;

    public void initVideoBaseManager(EvvitraMultiManager manager, int width, int height, EvvitraRewardViewListener listener) {
        this.multiManager = manager;
        this.videoListener = listener;
        // This runs after both fields are set, so a subclass that reports a failure during its own
        // init already reaches the manager and the listener.
        initEvvitraMulVideoView(width, height, listener);
    }

    public abstract void initEvvitraMulVideoView(int width, int height, EvvitraRewardViewListener listener);

    public abstract boolean isReady();

    public abstract void onShow();

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * 换下一个广告源后不再向本适配器的回调报告
     */
    public void onDestroy() {
        multiManager = null;
        videoListener = null;
    }

    /**
     * 还有广告源时请求下一个并返回 true
     */
    private boolean toNextAD() {
        // Returns false when the manager is null (after onDestroy) or reports the last request,
        // and that false is what lets the caller pass the failure to the listener.
        if (multiManager != null && !multiManager.isLastRequest()) {
            // getAdData starts the next ad source, so this adapter keeps the failure to itself.
            multiManager.getAdData();
            return true;
        }
        return false;
    }

    protected void getRequestFailed(String adId, int code, String msg) {
        AppUtil.log("EvvitraVideoBaseManager", "request failed " + adId + " " + code + " " + msg);
        // toNextAD runs first and short-circuits the listener call: while sources remain, the
        // failure only logs and the next source takes over.
        if (!toNextAD() && videoListener != null) {
            videoListener.onRewardVideoRequestFailed(adId, code, msg);
        }
    }

    protected void getPlayFailedToNextAD(String adId, int code, String msg) {
        AppUtil.log("EvvitraVideoBaseManager", "play failed " + adId + " " + code + " " + msg);
        if (!toNextAD() && videoListener != null) {
            videoListener.onRewardVideoPlayFailed(adId, code, msg);
        }
    }

    protected void getPlayFailedToNextAD(String adId) {
        // Supplies fixed code 102 and a no-ad-available message for platforms that report no
        // reason.
        getPlayFailedToNextAD(adId, 102, "暂无可用激励视频广告");
    }

    protected void getRequestSucceed(String adId, MulAdData.DataBean dataBean, MulAdData.DataBean parentDataBean, int isTemp) {
        AppUtil.log("EvvitraVideoBaseManager", "request succeed " + adId);
    }

    protected void getReceiveAd(String adId) {
        if (videoListener != null) {
            videoListener.onRewardVideoCached(adId);
        }
    }

    protected void getShow(String adId) {
        if (videoListener != null) {
            videoListener.onRewardVideoPlayStart(adId);
        }
    }

    protected void submitClickMonitor() {
        AppUtil.log("EvvitraVideoBaseManager", "click");
    }

    protected void getClick(String adId) {
        if (videoListener != null) {
            videoListener.onRewardVideoClicked(adId);
        }
    }

    protected void getVideoComplete(String adId) {
        if (videoListener != null) {
            videoListener.onRewardVideoFinish(adId);
        }
    }

    protected void getVideoSkip(String adId, int skipType) {
        // A skip is only logged; the listener gets no call for it.
        AppUtil.log("EvvitraVideoBaseManager", "skip " + adId + " " + skipType);
    }

    protected void getVideoReward(String adId) {
        if (videoListener != null) {
            videoListener.onRewardVideoVerify(adId);
        }
    }

    protected void getClose(String adId) {
        if (videoListener != null) {
            videoListener.onRewardVideoClosed(adId);
        }
    }
}
