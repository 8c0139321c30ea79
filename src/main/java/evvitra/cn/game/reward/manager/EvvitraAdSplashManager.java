package evvitra.cn.game.reward.manager;

import android.app.Activity;

import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.inter.splash.EvvitraGameSplashViewListener;

// issue 9 fills this
public class EvvitraAdSplashManager {

    private static EvvitraAdSplashManager instance;

    public static synchronized EvvitraAdSplashManager init() {
        if (instance == null) {
            instance = new EvvitraAdSplashManager();
        }
        return instance;
    }

    public boolean isAutoLoad() {
        return true;
    }

    public void setExposureCallBack(EvvitraGameSplashViewListener listener) {
    }

    public void LoadAd(Activity activity, String tagId, GameAdJavaBean adJavaBean) {
    }

    public void onSplashClicked(String adid) {
    }

    public void onSplashClosed(String adid) {
    }

    public void onSplashShowSuccess(String adid) {
    }

    public void onSplashRequestFailed(String adid, int code, String msg) {
    }

    public void onSplashShowFailed(String adid, int code, String msg) {
    }

    public void onSplashRequestSuccess(String adid, int res_wduration, int res_wgray) {
    }
}
