/*
 * Base class for ad-network adapters that load splash, banner and interstitial ads. The getBase*
 * entry points store the rotation manager and the caller's listener, then call the matching hook;
 * this class leaves the hooks empty for subclasses to override. Subclasses report outcomes through
 * the protected get* methods, which forward to whichever listeners are set. On a request or show
 * failure these first ask the manager for the next ad source and report failure only when none is
 * left. A splash that fails or closes also sends the user on to the target class.
 */
package evvitra.cn.base.mananger;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.manager.splash.SplashManager;

/**
 * 各广告平台开屏、横幅、插屏等适配器的基类：保存轮询管理类与回调，
 * 请求失败时换下一个广告源，最后一个也失败时回调失败
 */
public abstract class EvvitraBaseViewManager {

    /** 开屏默认最长、最短展示时间（毫秒） */
    public static final int SPLASH_MAX_SHOW_TIME = 5000;
    public static final int SPLASH_MIN_SHOW_TIME = 0;

    /**
     * Drives the fallback: it is asked for the next ad source when this adapter fails, and it is
     * null after onDestroy.
     */
    private EvvitraMultiManager multiManager;
    /**
     * If its context is an Activity, that Activity is used to jump to targetClass after the
     * splash.
     */
    private ViewGroup splashContainer;
    private Class<?> targetClass;
    /**
     * Decides whether a final splash failure still jumps on to targetClass.
     */
    private boolean autoJumpWhenFailed;
    /**
     * Only the listener for the ad kind this adapter was started with gets set; the get* callbacks
     * test each one for null and report only to those that are set.
     */
    private EvvitraSplashViewListener splashListener;
    private EvvitraBannerViewListener bannerListener;
    private EvvitraSpotViewListener spotListener;

    public void getBaseSplash(ViewGroup container, EvvitraMultiManager manager, TextView skipView, int width, int height,
                              Class<?> targetClass, boolean autoJumpWhenFailed, EvvitraSplashViewListener listener) {
        // Stored before the hook runs, so failures reported from inside it already see the manager
        // and the listener.
        this.multiManager = manager;
        this.splashContainer = container;
        this.targetClass = targetClass;
        this.autoJumpWhenFailed = autoJumpWhenFailed;
        this.splashListener = listener;
        // The splash is always requested with the default 5000 ms maximum, the 0 ms minimum and no
        // native click.
        getSplash(container, skipView, SPLASH_MAX_SHOW_TIME, SPLASH_MIN_SHOW_TIME, false, listener);
    }

    public void getBaseBannerView(ViewGroup container, EvvitraMultiManager manager, int width, int height,
                                  EvvitraBannerViewListener listener) {
        this.multiManager = manager;
        this.bannerListener = listener;
        getBannerView(container, width, height, listener);
    }

    public void getBaseSpot(EvvitraMultiManager manager, int width, int height, EvvitraSpotViewListener listener) {
        this.multiManager = manager;
        this.spotListener = listener;
        getSpot(width, height, listener);
    }

    /**
     * Empty hooks from here on: an adapter overrides only the formats its network supports, and
     * the other calls do nothing.
     */
    public void getSplash(ViewGroup contentView, TextView skipView, int maxShowTime, int minShowTime,
                          boolean useNativeClick, EvvitraSplashViewListener listener) {
    }

    public void getNative(int width, int height, EvvitraNativeViewListener listener, NativeAdStatusChangeListener statusListener) {
    }

    public void getNativeSelfRender(int width, int height, EvvitraNativeViewListener listener, NativeAdStatusChangeListener statusListener) {
    }

    public void getBannerView(ViewGroup container, int width, int height, EvvitraBannerViewListener listener) {
    }

    public void getDraw(int width, int height, int count, EvvitraDrawViewListener listener) {
    }

    public void getSpot(int width, int height, EvvitraSpotViewListener listener) {
    }

    public void loadSplash(int width, int height, TextView skipView, Class<?> cls, boolean useNativeClick, EvvitraSplashViewListener listener) {
    }

    public void showSplash(ViewGroup contentView) {
    }

    public void loadBannerView(int width, int height, EvvitraSplashViewListener listener) {
    }

    public void showBannerView(ViewGroup container, EvvitraSplashViewListener listener) {
    }

    public void loadSpot(int width, int height, EvvitraSpotViewListener listener) {
    }

    public void showSpot(EvvitraSpotViewListener listener) {
    }

    public void loadContent(EvvitraContentViewListener listener) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * 换下一个广告源后不再向本适配器的回调报告
     */
    public void onDestroy() {
        // Clearing these makes toNextAD return false and turns every callback below into a no-op.
        multiManager = null;
        splashListener = null;
        bannerListener = null;
        spotListener = null;
    }

    /**
     * 还有广告源时请求下一个并返回 true
     */
    private boolean toNextAD() {
        // Falls back only while the manager reports more sources; without a manager, the failure
        // goes straight to the listeners.
        if (multiManager != null && !multiManager.isLastRequest()) {
            multiManager.getAdData();
            return true;
        }
        return false;
    }

    private void jumpWhenSplashEnds(boolean jump) {
        if (splashContainer != null && splashContainer.getContext() instanceof Activity) {
            // Does nothing unless the container's context is an Activity; the jump flag is passed
            // through to SplashManager.
            SplashManager.goToTargetClass((Activity) splashContainer.getContext(), targetClass, jump);
        }
    }

    protected void getRequestFailed(String adId, int code, String msg) {
        AppUtil.log("EvvitraBaseViewManager", "request failed " + adId + " " + code + " " + msg);
        // Once the next source has been requested, this adapter stays silent, so the caller sees
        // only the final outcome.
        if (toNextAD()) {
            return;
        }
        if (splashListener != null) {
            splashListener.onSplashRequestFailed(adId, code, msg);
            // After a final splash failure, the jump follows autoJumpWhenFailed.
            jumpWhenSplashEnds(autoJumpWhenFailed);
        }
        if (bannerListener != null) {
            bannerListener.onBannerRequestFailed(adId, code, msg);
        }
        if (spotListener != null) {
            spotListener.onSpotRequestFailed(adId, code, msg);
        }
    }

    protected void getPlayFailedToNextAD(String adId, int code, String msg) {
        AppUtil.log("EvvitraBaseViewManager", "show failed " + adId + " " + code + " " + msg);
        // Show failures fall back the same way as request failures.
        if (toNextAD()) {
            return;
        }
        if (splashListener != null) {
            splashListener.onSplashShowFailed(adId, code, msg);
            jumpWhenSplashEnds(autoJumpWhenFailed);
        }
        if (bannerListener != null) {
            bannerListener.onBannerShowFailed(adId, code, msg);
        }
        if (spotListener != null) {
            spotListener.onSpotShowFailed(adId, code, msg);
        }
    }

    protected void getRequestSucceed(String adId, MulAdData.DataBean dataBean, MulAdData.DataBean parentDataBean, int isTemp) {
        if (splashListener != null) {
            // Listeners get the ad id, with zero for the other values.
            splashListener.onSplashRequestSuccess(adId, 0, 0);
        }
        if (bannerListener != null) {
            bannerListener.onBannerRequestSuccess(adId, 0, 0);
        }
        if (spotListener != null) {
            spotListener.onSpotRequestSuccess(adId, 0, 0, 0);
        }
    }

    protected void getReceiveAd(String adId) {
        // Only logged; no listener is told.
        AppUtil.log("EvvitraBaseViewManager", "ad received " + adId);
    }

    protected void getShow(String adId) {
        if (splashListener != null) {
            splashListener.onSplashShowSuccess(adId);
        }
        if (bannerListener != null) {
            bannerListener.onBannerShowSuccess(adId);
        }
        if (spotListener != null) {
            spotListener.onSpotShowSuccess(adId);
        }
    }

    protected void getClick(String adId) {
        if (splashListener != null) {
            splashListener.onSplashClicked(adId);
        }
        if (bannerListener != null) {
            bannerListener.onBannerClicked(adId);
        }
        if (spotListener != null) {
            spotListener.onSpotClicked(adId);
        }
    }

    protected void getClose(String adId) {
        if (splashListener != null) {
            splashListener.onSplashClosed(adId);
            // A closed splash always jumps on, whatever autoJumpWhenFailed says.
            jumpWhenSplashEnds(true);
        }
        if (bannerListener != null) {
            bannerListener.onBannerClose(adId);
        }
        if (spotListener != null) {
            spotListener.onSpotClosed(adId);
        }
    }
}
