/*
 * Routes in-game banner ads either to the game's own loading or to a host-supplied loader, and
 * relays banner events to a host listener. A single instance from init() holds three references.
 * The host loader decides isAutoLoad() and whether LoadAd does anything. The host listener is
 * where each on* method forwards its event, and the event is dropped when no listener is set. The
 * exposure callback is stored by the game page for a host loader to report back to.
 */
package evvitra.cn.game.reward.manager;

import android.app.Activity;
import android.view.ViewGroup;

import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;

/**
 * 游戏内横幅广告：默认由游戏自动加载；宿主设置自己的加载器后，由宿主加载广告并回调给游戏页面。
 * 游戏的广告事件同时转发给宿主注册的监听。
 */
public class EvvitraAdBannerManager {

    /** 宿主自己的横幅加载器；广告返回后把事件报给 getExposureCallBack()（游戏在 LoadAd 之后才设置它） */
    public interface HostLoader {
        void LoadAd(Activity activity, ViewGroup container, String tagId, GameAdJavaBean adJavaBean);
    }

    /**
     * Created lazily by the synchronized init(), so every caller shares one set of the three
     * references.
     */
    private static EvvitraAdBannerManager instance;
    private HostLoader hostLoader;
    private EvvitraBannerViewListener exposureCallBack;
    private EvvitraBannerViewListener listener;

    /**
     * Returns the shared instance, creating it on the first call. Nothing here resets it, so the
     * settings last for the life of the process.
     */
    public static synchronized EvvitraAdBannerManager init() {
        if (instance == null) {
            instance = new EvvitraAdBannerManager();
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

    /** 宿主监听，接收游戏的横幅事件 */
    public void setAdListener(EvvitraBannerViewListener listener) {
        this.listener = listener;
    }

    /** 游戏页面的回调：宿主加载的广告把事件报给它 */
    public void setExposureCallBack(EvvitraBannerViewListener exposureCallBack) {
        this.exposureCallBack = exposureCallBack;
    }

    public EvvitraBannerViewListener getExposureCallBack() {
        return exposureCallBack;
    }

    /**
     * Does nothing while isAutoLoad() is true; otherwise it passes its arguments unchanged to the
     * host loader.
     */
    public void LoadAd(Activity activity, ViewGroup container, String tagId, GameAdJavaBean adJavaBean) {
        if (hostLoader != null) {
            hostLoader.LoadAd(activity, container, tagId, adJavaBean);
        }
    }

    public void onBannerRequestFailed(String adid, int code, String msg) {
        if (listener != null) {
            listener.onBannerRequestFailed(adid, code, msg);
        }
    }

    public void onBannerRequestSuccess(String adid, int res_wduration, int res_wgray) {
        if (listener != null) {
            listener.onBannerRequestSuccess(adid, res_wduration, res_wgray);
        }
    }

    public void onBannerClicked(String adid) {
        if (listener != null) {
            listener.onBannerClicked(adid);
        }
    }

    public void onBannerClose(String adid) {
        if (listener != null) {
            listener.onBannerClose(adid);
        }
    }

    public void onBannerShowFailed(String adid, int code, String msg) {
        if (listener != null) {
            listener.onBannerShowFailed(adid, code, msg);
        }
    }

    public void onBannerShowSuccess(String adid) {
        if (listener != null) {
            listener.onBannerShowSuccess(adid);
        }
    }
}
