/*
 * Routes in-game rewarded video either to the game's own loading and playing or to a host-supplied
 * loader, and relays video events to a host listener. A single instance from init() holds three
 * references. The host loader decides isAutoLoad() and whether LoadAd and showAd do anything. The
 * host listener is where each on* method forwards its event, and the event is dropped when no
 * listener is set. The exposure callback is kept for the host loader to report back to.
 */
package evvitra.cn.game.reward.manager;

import android.app.Activity;

import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * 游戏内激励视频：默认由游戏自动加载与播放；宿主设置自己的加载器后，由宿主加载、播放广告并回调给游戏页面。
 * 游戏的广告事件同时转发给宿主注册的监听（视频缓存完成即 onRewardVideoCached）。
 */
public class EvvitraAdRewardVideoManager {

    /** 宿主自己的激励视频加载器 */
    public interface HostLoader {
        void LoadAd(Activity activity, String tagId, GameAdJavaBean adJavaBean);

        void showAd(Activity activity, String tagId);
    }

    /**
     * Created lazily by the synchronized init(), so every caller shares one set of the three
     * references.
     */
    private static EvvitraAdRewardVideoManager instance;
    private HostLoader hostLoader;
    private EvvitraRewardViewListener exposureCallBack;
    private EvvitraRewardViewListener listener;

    /**
     * Returns the shared instance, creating it on the first call. Nothing here resets it.
     */
    public static synchronized EvvitraAdRewardVideoManager init() {
        if (instance == null) {
            instance = new EvvitraAdRewardVideoManager();
        }
        return instance;
    }

    /** 宿主加载器，null 时恢复自动加载 */
    public void setHostLoader(HostLoader hostLoader) {
        this.hostLoader = hostLoader;
    }

    public boolean isAutoLoad() {
        return hostLoader == null;
    }

    /** 宿主监听，接收游戏的激励视频事件 */
    public void setAdListener(EvvitraRewardViewListener listener) {
        this.listener = listener;
    }

    /** 游戏页面的回调：宿主加载的广告把事件报给它 */
    public void setExposureCallBack(EvvitraRewardViewListener exposureCallBack) {
        this.exposureCallBack = exposureCallBack;
    }

    public EvvitraRewardViewListener getExposureCallBack() {
        return exposureCallBack;
    }

    /**
     * Like showAd, this does nothing while isAutoLoad() is true; both pass their arguments
     * unchanged to the host loader.
     */
    public void LoadAd(Activity activity, String tagId, GameAdJavaBean adJavaBean) {
        if (hostLoader != null) {
            hostLoader.LoadAd(activity, tagId, adJavaBean);
        }
    }

    public void showAd(Activity activity, String tagId) {
        if (hostLoader != null) {
            hostLoader.showAd(activity, tagId);
        }
    }

    public void onRewardVideoRequestFailed(String adid, int code, String msg) {
        if (listener != null) {
            listener.onRewardVideoRequestFailed(adid, code, msg);
        }
    }

    public void onRewardVideoPlayFailed(String adid, int code, String msg) {
        if (listener != null) {
            listener.onRewardVideoPlayFailed(adid, code, msg);
        }
    }

    /**
     * The only forwarder here whose listener method has a different name: a loaded video is
     * reported as cached.
     */
    public void onRewardVideoLoadVideo(String adid) {
        if (listener != null) {
            listener.onRewardVideoCached(adid);
        }
    }

    public void onRewardVideoPlayStart(String adid) {
        if (listener != null) {
            listener.onRewardVideoPlayStart(adid);
        }
    }

    public void onRewardVideoClicked(String adid) {
        if (listener != null) {
            listener.onRewardVideoClicked(adid);
        }
    }

    /**
     * Forwarded as soon as it arrives; nothing here checks that play start came first or that
     * finish follows.
     */
    public void onRewardVideoVerify(String adid) {
        if (listener != null) {
            listener.onRewardVideoVerify(adid);
        }
    }

    public void onRewardVideoFinish(String adid) {
        if (listener != null) {
            listener.onRewardVideoFinish(adid);
        }
    }

    public void onRewardVideoClosed(String adid) {
        if (listener != null) {
            listener.onRewardVideoClosed(adid);
        }
    }
}
