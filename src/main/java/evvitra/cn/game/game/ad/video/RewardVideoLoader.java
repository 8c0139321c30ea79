/*
 * Requests a rewarded video for a game page, which later polls and plays it. An own-SDK vsdk
 * stores the shared VideoManager and asks it for the video. isReady and show act on that stored
 * manager until release clears it.
 */
package evvitra.cn.game.game.ad.video;

import android.app.Activity;
import android.text.TextUtils;

import evvitra.cn.game.game.ad.banner.BannerAdLoader;
import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.manager.video.VideoManager;

/**
 * 游戏激励视频加载：vsdk 为 19 的广告交给应用自己的 VideoManager（tagid 为广告位，游戏的屏幕方向为视频方向）；
 * 其他 vsdk 属于外部广告网络，本应用未接入，回调“暂无广告”。
 */
public class RewardVideoLoader {

    private static RewardVideoLoader instance;
    private VideoManager manager;

    public static synchronized RewardVideoLoader getInstance() {
        if (instance == null) {
            instance = new RewardVideoLoader();
        }
        return instance;
    }

    /**
     * Returns false before any own-SDK load and after release. A non-own load leaves any earlier
     * manager in place, so this still reflects that manager.
     */
    public boolean isReady() {
        return manager != null && manager.isReady();
    }

    public void show() {
        if (manager != null) {
            manager.showVideo();
        }
    }

    /** 放开上一条视频；应用的 VideoManager 由游戏页面自己销毁 */
    public void release() {
        manager = null;
    }

    /** 外部广告网络无需准备：本应用未接入 */
    public void prepare() {
    }

    public void load(Activity activity, String orientation, GameAdJavaBean adJavaBean, EvvitraRewardViewListener listener) {
        if (BannerAdLoader.OWN_SDK.equals(adJavaBean.getVsdk())) {
            manager = VideoManager.getInstance();
            // Only a non-empty, all-digit string is applied: "1" becomes 1, while "landscape" or
            // "-1" is skipped. A digit string past int range, such as "3000000000", passes this
            // check and parseInt throws.
            if (!TextUtils.isEmpty(orientation) && TextUtils.isDigitsOnly(orientation)) {
                manager.setVideoOrientation(Integer.parseInt(orientation));
            }
            manager.getEvviTraVideoView(activity, adJavaBean.getTagid(), listener);
        } else {
            listener.onRewardVideoRequestFailed(adJavaBean.getTagid(), 102, "暂无广告");
        }
    }
}
