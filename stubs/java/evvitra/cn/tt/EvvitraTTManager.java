package evvitra.cn.tt;

import android.app.Application;

/**
 * Stand-in for the wrapper that starts an outside ad network's SDK (not available here): starting it
 * does nothing.
 */
public class EvvitraTTManager {

    private static EvvitraTTManager instance;

    public static synchronized EvvitraTTManager getInstance() {
        if (instance == null) {
            instance = new EvvitraTTManager();
        }
        return instance;
    }

    public void init(Application application, String appId) {
    }
}
