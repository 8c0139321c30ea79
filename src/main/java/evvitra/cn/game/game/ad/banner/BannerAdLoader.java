/*
 * Single shared loader for in-game banners. Set the size and container first, then call load. load
 * picks its path from the ad's vsdk and keeps the BannerManager it creates so that release can
 * destroy it.
 */
package evvitra.cn.game.game.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.manager.banner.BannerManager;

/**
 * 游戏横幅广告加载：vsdk 为 19 的广告交给应用自己的 BannerManager（tagid 为广告位）；
 * 其他 vsdk 属于外部广告网络，本应用未接入，回调“暂无广告”。
 */
public class BannerAdLoader {

    public static final String OWN_SDK = "19";

    private static BannerAdLoader instance;
    private int width, height;
    private ViewGroup container;
    private BannerManager manager;

    public static synchronized BannerAdLoader getInstance() {
        if (instance == null) {
            instance = new BannerAdLoader();
        }
        return instance;
    }

    /**
     * These values are read only at the next load, so they must be set before calling it.
     */
    public BannerAdLoader setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public BannerAdLoader setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public BannerAdLoader load(Activity activity, GameAdJavaBean adJavaBean, EvvitraBannerViewListener listener) {
        if (OWN_SDK.equals(adJavaBean.getVsdk())) {
            // Each load of this kind builds a fresh manager with the container and size set at
            // that moment.
            manager = BannerManager.initBanner();
            manager.setBannerContainer(container).setImageAcceptedSize(width, height);
            manager.showBannerView(activity, adJavaBean.getTagid(), listener);
        } else {
            // The listener is called synchronously, before load returns.
            listener.onBannerRequestFailed(adJavaBean.getTagid(), 102, "暂无广告");
        }
        return this;
    }

    public void release() {
        if (manager != null) {
            manager.onDestroy();
            // Clearing the field after destroy makes a second release do nothing.
            manager = null;
        }
    }
}
