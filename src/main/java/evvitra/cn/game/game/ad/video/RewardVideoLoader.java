package evvitra.cn.game.game.ad.video;

import android.app.Activity;

import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

// issue 9 fills this
public class RewardVideoLoader {

    private static RewardVideoLoader instance;

    public static synchronized RewardVideoLoader getInstance() {
        if (instance == null) {
            instance = new RewardVideoLoader();
        }
        return instance;
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }

    public void release() {
    }

    public void prepare() {
    }

    public void load(Activity activity, String orientation, GameAdJavaBean adJavaBean, EvvitraRewardViewListener listener) {
    }
}
