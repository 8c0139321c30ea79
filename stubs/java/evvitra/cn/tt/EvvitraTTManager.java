package evvitra.cn.tt;

import android.app.Application;
import android.text.TextUtils;

/**
 * Stand-in for the wrapper that starts an outside ad network's SDK (not available here): it only
 * keeps the app id it was started with.
 */
public class EvvitraTTManager {

    private static EvvitraTTManager instance;
    private String appId;

    public static synchronized EvvitraTTManager getInstance() {
        if (instance == null) {
            instance = new EvvitraTTManager();
        }
        return instance;
    }

    public void init(Application application, String appId) {
        if (application == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("application and app id are needed");
        }
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
