package evvitra.cn.game.reward.manager;

import android.app.Activity;
import android.view.ViewGroup;

import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;

// issue 9 fills this
public class EvvitraAdSpotManager {

    private static EvvitraAdSpotManager instance;

    public static synchronized EvvitraAdSpotManager init() {
        if (instance == null) {
            instance = new EvvitraAdSpotManager();
        }
        return instance;
    }

    public boolean isAutoLoad() {
        return true;
    }

    public void setExposureCallBack(EvvitraSpotViewListener listener) {
    }

    public void LoadAd(Activity activity, ViewGroup container, String tagId, GameAdJavaBean adJavaBean) {
    }

    public void onSpotRequestSuccess(String adid, int res_wduration, int res_wgray, int res_wgame) {
    }

    public void onSpotRequestFailed(String adid, int code, String msg) {
    }

    public void onSpotShowFailed(String adid, int code, String msg) {
    }

    public void onSpotClicked(String adid) {
    }

    public void onSpotClosed(String adid) {
    }

    public void onSpotShowSuccess(String adid) {
    }
}
