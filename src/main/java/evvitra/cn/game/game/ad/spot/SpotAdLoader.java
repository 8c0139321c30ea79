package evvitra.cn.game.game.ad.spot;

import android.app.Activity;
import android.view.ViewGroup;

import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;

// issue 9 fills this
public class SpotAdLoader {

    private static SpotAdLoader instance;

    public static synchronized SpotAdLoader getInstance() {
        if (instance == null) {
            instance = new SpotAdLoader();
        }
        return instance;
    }

    public SpotAdLoader setContainer(ViewGroup container) {
        return this;
    }

    public SpotAdLoader prepare() {
        return this;
    }

    public SpotAdLoader load(Activity activity, GameAdJavaBean adJavaBean, EvvitraSpotViewListener listener) {
        return this;
    }
}
