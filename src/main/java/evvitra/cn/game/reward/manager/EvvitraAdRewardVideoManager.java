package evvitra.cn.game.reward.manager;

import android.app.Activity;

import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

// issue 9 fills this
public class EvvitraAdRewardVideoManager {

    private static EvvitraAdRewardVideoManager instance;

    public static synchronized EvvitraAdRewardVideoManager init() {
        if (instance == null) {
            instance = new EvvitraAdRewardVideoManager();
        }
        return instance;
    }

    public boolean isAutoLoad() {
        return true;
    }

    public void setExposureCallBack(EvvitraRewardViewListener listener) {
    }

    public void LoadAd(Activity activity, String tagId, GameAdJavaBean adJavaBean) {
    }

    public void showAd(Activity activity, String tagId) {
    }

    public void onRewardVideoRequestFailed(String adid, int code, String msg) {
    }

    public void onRewardVideoPlayFailed(String adid, int code, String msg) {
    }

    public void onRewardVideoLoadVideo(String adid) {
    }

    public void onRewardVideoPlayStart(String adid) {
    }

    public void onRewardVideoClicked(String adid) {
    }

    public void onRewardVideoVerify(String adid) {
    }

    public void onRewardVideoFinish(String adid) {
    }

    public void onRewardVideoClosed(String adid) {
    }
}
