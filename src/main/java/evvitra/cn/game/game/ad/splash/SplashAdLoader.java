/*
 * Routes a game page's splash ad request by vsdk. A vsdk equal to BannerAdLoader.OWN_SDK goes to
 * the shared SplashManager, and any other value fails at once through the listener with code 102.
 * One lazily created instance keeps the last container and manager. Call setContainer and load
 * before resume and release, and release drops both.
 */
package evvitra.cn.game.game.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import evvitra.cn.game.game.ad.banner.BannerAdLoader;
import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.manager.splash.SplashManager;

/**
 * 游戏开屏广告加载：vsdk 为 19 的广告交给应用自己的 SplashManager（容器由游戏页面设置，tagid 为广告位）；
 * 其他 vsdk 属于外部广告网络，本应用未接入，回调“暂无广告”。
 */
public class SplashAdLoader {

    private static SplashAdLoader instance;
    private ViewGroup container;
    private SplashManager manager;

    /**
     * Synchronized, so concurrent first calls still create a single instance, and every caller
     * shares its container and manager.
     */
    public static synchronized SplashAdLoader getInstance() {
        if (instance == null) {
            instance = new SplashAdLoader();
        }
        return instance;
    }

    public void resume() {
        if (manager != null) {
            manager.onResume();
        }
    }

    /**
     * Empties the last set container's views before dropping it; resume then does nothing until
     * the next own-SDK load.
     */
    public void release() {
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
        manager = null;
    }

    /** 外部广告网络无需准备：本应用未接入 */
    public void prepare() {
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void load(Activity activity, GameAdJavaBean adJavaBean, EvvitraSplashViewListener listener) {
        // The constant is on the left, so a null vsdk is compared rather than dereferenced, but a
        // null adJavaBean throws here.
        if (BannerAdLoader.OWN_SDK.equals(adJavaBean.getVsdk())) {
            manager = SplashManager.getInstance();
            manager.showSplashView(activity, adJavaBean.getTagid(), listener);
        } else {
            listener.onSplashRequestFailed(adJavaBean.getTagid(), 102, "暂无广告");
        }
    }
}
