package evvitra.cn.game.reward.manager;

import android.app.Activity;
import android.view.ViewGroup;

import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;

// issue 9 fills this
public class EvvitraAdBannerManager {

    private static EvvitraAdBannerManager instance;

    public static synchronized EvvitraAdBannerManager init() {
        if (instance == null) {
            instance = new EvvitraAdBannerManager();
        }
        return instance;
    }

    public boolean isAutoLoad() {
        return true;
    }

    public void setExposureCallBack(EvvitraBannerViewListener listener) {
    }

    public void LoadAd(Activity activity, ViewGroup container, String tagId, GameAdJavaBean adJavaBean) {
    }

    public void onBannerRequestFailed(String adid, int code, String msg) {
    }

    public void onBannerRequestSuccess(String adid, int res_wduration, int res_wgray) {
    }

    public void onBannerClicked(String adid) {
    }

    public void onBannerClose(String adid) {
    }

    public void onBannerShowFailed(String adid, int code, String msg) {
    }

    public void onBannerShowSuccess(String adid) {
    }
}
