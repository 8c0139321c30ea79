/*
 * Routes in-game interstitial ads either to the game's own loading or to a host-supplied loader,
 * and relays interstitial events to a host listener. A single instance from init() holds three
 * references. The host loader decides isAutoLoad() and whether LoadAd does anything. The host
 * listener is where each on* method forwards its event, and the event is dropped when no listener
 * is set. The exposure callback is kept for the host loader to report back to.
 */
package evvitra.cn.game.reward.manager;

import android.app.Activity;
import android.view.ViewGroup;

import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;

/**
 * 游戏内插屏广告：默认由游戏自动加载；宿主设置自己的加载器后，由宿主加载广告并回调给游戏页面。
 * 游戏的广告事件同时转发给宿主注册的监听。
 */
public class EvvitraAdSpotManager {

    /** 宿主自己的插屏加载器；广告返回后把事件报给 getExposureCallBack()（游戏在 LoadAd 之后才设置它） */
    public interface HostLoader {
        void LoadAd(Activity activity, ViewGroup container, String tagId, GameAdJavaBean adJavaBean);
    }

    /**
     * Created lazily by the synchronized init(), so every caller shares one set of the three
     * references.
     */
    private static EvvitraAdSpotManager instance;
    private HostLoader hostLoader;
    private EvvitraSpotViewListener exposureCallBack;
    private EvvitraSpotViewListener listener;

    public static synchronized EvvitraAdSpotManager init() {
        if (instance == null) {
            instance = new EvvitraAdSpotManager();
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

    /** 宿主监听，接收游戏的插屏事件 */
    public void setAdListener(EvvitraSpotViewListener listener) {
        this.listener = listener;
    }

    /** 游戏页面的回调：宿主加载的广告把事件报给它 */
    public void setExposureCallBack(EvvitraSpotViewListener exposureCallBack) {
        this.exposureCallBack = exposureCallBack;
    }

    public EvvitraSpotViewListener getExposureCallBack() {
        return exposureCallBack;
    }

    /**
     * Does nothing while isAutoLoad() is true; otherwise the container, tag id and ad bean pass
     * unchanged to the host loader.
     */
    public void LoadAd(Activity activity, ViewGroup container, String tagId, GameAdJavaBean adJavaBean) {
        if (hostLoader != null) {
            hostLoader.LoadAd(activity, container, tagId, adJavaBean);
        }
    }

    /**
     * Carries one more int than the banner and splash success events, passed through as res_wgame.
     */
    public void onSpotRequestSuccess(String adid, int res_wduration, int res_wgray, int res_wgame) {
        if (listener != null) {
            listener.onSpotRequestSuccess(adid, res_wduration, res_wgray, res_wgame);
        }
    }

    public void onSpotRequestFailed(String adid, int code, String msg) {
        if (listener != null) {
            listener.onSpotRequestFailed(adid, code, msg);
        }
    }

    public void onSpotShowFailed(String adid, int code, String msg) {
        if (listener != null) {
            listener.onSpotShowFailed(adid, code, msg);
        }
    }

    public void onSpotClicked(String adid) {
        if (listener != null) {
            listener.onSpotClicked(adid);
        }
    }

    public void onSpotClosed(String adid) {
        if (listener != null) {
            listener.onSpotClosed(adid);
        }
    }

    public void onSpotShowSuccess(String adid) {
        if (listener != null) {
            listener.onSpotShowSuccess(adid);
        }
    }
}
