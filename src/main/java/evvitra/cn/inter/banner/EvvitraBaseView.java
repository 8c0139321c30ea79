/*
 * Lets the host pass its pause, resume and destroy on to an ad view.
 */
package evvitra.cn.inter.banner;

/**
 * 广告视图的生命周期
 */
public interface EvvitraBaseView {

    void onPause();

    void onResume();

    void onDestroy();
}
