/*
 * Routes in-game splash ads either to the game's own loading or to a host-supplied loader, and
 * relays splash events to a host listener. A single instance from init() holds three references.
 * The host loader decides isAutoLoad() and whether LoadAd does anything. The host listener is
 * where each on* method forwards its event, and the event is dropped when no listener is set. The
 * exposure callback is kept for the host loader to report back to.
 */
package evvitra.cn.game.reward.manager;

import android.app.Activity;

import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.inter.splash.EvvitraGameSplashViewListener;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;

/**
 * 游戏内开屏广告：默认由游戏自动加载；宿主设置自己的加载器后，由宿主加载广告，
 * 把广告视图与事件回调给游戏页面（onSplashRequestSuccess(String, View)、onSplashToActivity）。
 * 游戏的广告事件同时转发给宿主注册的监听。
 */
public class EvvitraAdSplashManager {

    /** 宿主自己的开屏加载器 */
    public interface HostLoader {
        /**
         * Unlike the banner and spot loaders, it takes no container, because the ad view goes back
         * through the exposure callback.
         */
        void LoadAd(Activity activity, String tagId, GameAdJavaBean adJavaBean);
    }

    /**
     * Created lazily by the synchronized init(), so every caller shares the same references.
     */
    private static EvvitraAdSplashManager instance;
    private HostLoader hostLoader;
    /**
     * Typed differently from the host listener below: this is the game-side splash listener, while
     * listener holds the host-facing one.
     */
    private EvvitraGameSplashViewListener exposureCallBack;
    private EvvitraSplashViewListener listener;

    public static synchronized EvvitraAdSplashManager init() {
        if (instance == null) {
            instance = new EvvitraAdSplashManager();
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

    /** 宿主监听，接收游戏的开屏事件 */
    public void setAdListener(EvvitraSplashViewListener listener) {
        this.listener = listener;
    }

    /** 游戏页面的回调：宿主加载的广告把视图与事件报给它 */
    public void setExposureCallBack(EvvitraGameSplashViewListener exposureCallBack) {
        this.exposureCallBack = exposureCallBack;
    }

    public EvvitraGameSplashViewListener getExposureCallBack() {
        return exposureCallBack;
    }

    /**
     * Does nothing while isAutoLoad() is true; otherwise it passes its arguments unchanged to the
     * host loader.
     */
    public void LoadAd(Activity activity, String tagId, GameAdJavaBean adJavaBean) {
        if (hostLoader != null) {
            hostLoader.LoadAd(activity, tagId, adJavaBean);
        }
    }

    public void onSplashClicked(String adid) {
        if (listener != null) {
            listener.onSplashClicked(adid);
        }
    }

    public void onSplashClosed(String adid) {
        if (listener != null) {
            listener.onSplashClosed(adid);
        }
    }

    public void onSplashShowSuccess(String adid) {
        if (listener != null) {
            listener.onSplashShowSuccess(adid);
        }
    }

    public void onSplashRequestFailed(String adid, int code, String msg) {
        if (listener != null) {
            listener.onSplashRequestFailed(adid, code, msg);
        }
    }

    public void onSplashShowFailed(String adid, int code, String msg) {
        if (listener != null) {
            listener.onSplashShowFailed(adid, code, msg);
        }
    }

    public void onSplashRequestSuccess(String adid, int res_wduration, int res_wgray) {
        if (listener != null) {
            listener.onSplashRequestSuccess(adid, res_wduration, res_wgray);
        }
    }
}
