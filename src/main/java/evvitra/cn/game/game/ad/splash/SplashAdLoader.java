package evvitra.cn.game.game.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;

// issue 9 fills this
public class SplashAdLoader {

    private static SplashAdLoader instance;

    public static synchronized SplashAdLoader getInstance() {
        if (instance == null) {
            instance = new SplashAdLoader();
        }
        return instance;
    }

    public void resume() {
    }

    public void release() {
    }

    public void prepare() {
    }

    public void setContainer(ViewGroup container) {
    }

    public void load(Activity activity, GameAdJavaBean adJavaBean, EvvitraSplashViewListener listener) {
    }
}
