/*
 * Routes interstitial ad requests by vsdk. A match with BannerAdLoader.OWN_SDK shows the ad
 * through SpotManager, and anything else reports failure to the listener. No state is kept between
 * calls. setContainer, prepare and load each return the same instance, so they can be chained.
 */
package evvitra.cn.game.game.ad.spot;

import android.app.Activity;
import android.view.ViewGroup;

import evvitra.cn.game.game.ad.banner.BannerAdLoader;
import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.manager.spot.SpotManager;

/**
 * 游戏插屏广告加载：vsdk 为 19 的广告交给应用自己的 SpotManager（tagid 为广告位，插屏在自己的窗口中展示）；
 * 其他 vsdk 属于外部广告网络，本应用未接入，回调“暂无广告”。
 */
public class SpotAdLoader {

    private static SpotAdLoader instance;

    public static synchronized SpotAdLoader getInstance() {
        if (instance == null) {
            instance = new SpotAdLoader();
        }
        return instance;
    }

    /** 应用自己的插屏不用页面容器 */
    public SpotAdLoader setContainer(ViewGroup container) {
        return this;
    }

    /** 外部广告网络无需准备：本应用未接入 */
    public SpotAdLoader prepare() {
        return this;
    }

    public SpotAdLoader load(Activity activity, GameAdJavaBean adJavaBean, EvvitraSpotViewListener listener) {
        if (BannerAdLoader.OWN_SDK.equals(adJavaBean.getVsdk())) {
            // initSpot runs on every load and its result is not kept, so this class has nothing to
            // release afterwards.
            SpotManager.initSpot().showSpotView(activity, adJavaBean.getTagid(), listener);
        } else {
            listener.onSpotRequestFailed(adJavaBean.getTagid(), 102, "暂无广告");
        }
        return this;
    }
}
