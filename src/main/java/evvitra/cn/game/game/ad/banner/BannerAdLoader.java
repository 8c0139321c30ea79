package evvitra.cn.game.game.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;

// issue 9 fills this
public class BannerAdLoader {

    private static BannerAdLoader instance;

    public static synchronized BannerAdLoader getInstance() {
        if (instance == null) {
            instance = new BannerAdLoader();
        }
        return instance;
    }

    public BannerAdLoader setSize(int width, int height) {
        return this;
    }

    public BannerAdLoader setContainer(ViewGroup container) {
        return this;
    }

    public BannerAdLoader load(Activity activity, GameAdJavaBean adJavaBean, EvvitraBannerViewListener listener) {
        return this;
    }

    public void release() {
    }
}
