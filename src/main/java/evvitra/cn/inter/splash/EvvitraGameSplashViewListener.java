/*
 * Extends the splash callbacks with a success that hands over the ad View itself, plus
 * onSplashToActivity.
 */
package evvitra.cn.inter.splash;

import android.view.View;

/**
 * 游戏内开屏广告回调：广告视图交给游戏页面展示
 */
public interface EvvitraGameSplashViewListener extends EvvitraSplashViewListener {

    void onSplashRequestSuccess(String adId, View view);

    void onSplashToActivity(String adId);
}
