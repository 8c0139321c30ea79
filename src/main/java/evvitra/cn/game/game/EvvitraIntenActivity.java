/*
 * Full-screen host for a splash scene from SplashManager. onCreate configures the shared manager
 * with no target page, no automatic jump on failure, screen-sized images and this layout's
 * container, then asks it to show the scene. The activity closes itself when the request fails,
 * when the show fails or when the splash is closed; the success and click callbacks only build a
 * message.
 */
package evvitra.cn.game.game;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import evvitra.cn.game.R;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.manager.splash.SplashManager;

public class EvvitraIntenActivity extends FragmentActivity {
    public String tag = "EvvitraIntenActivity";
    public FrameLayout splashContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evvitra_inten);

        splashContainer = findViewById(R.id.evvitra_splashAdContainer);
        // With no target class and no automatic jump, leaving this screen depends on the finish
        // calls in the listener below.
        SplashManager.getInstance().setTargetClass(null);//设置跳转页面
        SplashManager.getInstance().setAutoJumpToTargetWhenShowFailed(false);//设置当展示失败时是否自动跳转打开页面
        // The container fills the screen and is not laid out yet, so the screen's size is asked for.
        SplashManager.getInstance().setImageAcceptedSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        SplashManager.getInstance().setSplashViewContainer(splashContainer);//设置展示的容器view
        SplashManager.getInstance().setAdScalingModel(4098);
        SplashManager.getInstance().showSplashScene(this, "scene", new EvvitraSplashViewListener() {
            @Override
            public void onSplashRequestSuccess(String adnName, int originPrice, int finishPrice) {
                String msg = "onRequestSuccess: adId:" + adnName + "," + originPrice + "," + finishPrice;
            }

            @Override
            public void onSplashRequestFailed(String adnName, int errorCode, String errorMsg) {
                String msg = "onSplashRequestFailed: adId:" + adnName + "," + errorCode + "," + errorMsg;
                // Finishing here and in the two callbacks below keeps the user from being left on
                // an empty container.
                finish();
            }

            @Override
            public void onSplashShowSuccess(String adnName) {
                String msg = "onSplashShowSuccess: adId:" + adnName;
            }

            @Override
            public void onSplashShowFailed(String adnName, int errorCode, String errorMsg) {
                String msg = "onSplashShowFailed: adId:" + adnName + "," + errorCode + "," + errorMsg;
                finish();
            }

            @Override
            public void onSplashClicked(String adnName) {
                String msg = "onSplashClicked: adId:" + adnName;
            }

            @Override
            public void onSplashClosed(String adnName) {
                String msg = "onSplashClosed: adId:" + adnName;
                finish();
            }
        });
    }
}
