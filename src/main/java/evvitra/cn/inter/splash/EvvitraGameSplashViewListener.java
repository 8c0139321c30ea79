package evvitra.cn.inter.splash;

import android.view.View;

// issue 9 fills this
public interface EvvitraGameSplashViewListener extends EvvitraSplashViewListener {

    void onSplashRequestSuccess(String adid, View view);

    void onSplashToActivity(String adid);
}
