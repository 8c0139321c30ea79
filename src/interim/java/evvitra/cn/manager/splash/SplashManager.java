package evvitra.cn.manager.splash;

import android.view.ViewGroup;

// Interim compile form, not in the build: javac reads it only while the real class is missing from
// the build (pom.xml: -sourcepath src/interim/java). The real one comes with the ads branch (issue 8), from src/main/java.
public class SplashManager {
    private static SplashManager instance;

    public static synchronized SplashManager getInstance() {
        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }

    public void setAutoJumpToTargetWhenShowFailed(boolean autoJump) {
    }

    public void setSplashViewContainer(ViewGroup container) {
    }

    public void onDestroy() {
    }
}
