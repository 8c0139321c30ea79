/*
 * Performs process-wide setup of the base ad manager and of each ad SDK the app uses, one chaining
 * call per SDK, each returning the shared instance. init must run first, because it stores the
 * Application that setHuoYanAppid, setJDAppId and setTid pass to their SDKs. Each step sits in its
 * own try block, so a step that throws, including an Error, does not stop the ones after it.
 */
package evvitra.cn.manager.core;

import android.app.Application;
import android.text.TextUtils;

import com.selroren.dsp.manager.MhAdManagerHolder;

import f.q.a.a.b_2;

import evvitra.cn.ad.core.EvvitraCnManager;
import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.tt.EvvitraTTManager;

public class EvvitraMulAdManager {
    public static EvvitraMulAdManager instance;
    public Application application;

    /**
     * Synchronized, so concurrent first calls share one lazily created instance.
     */
    public static synchronized EvvitraMulAdManager getInstance() {
        if (null == instance) {
            instance = new EvvitraMulAdManager();
        }
        return instance;
    }

    public EvvitraMulAdManager init(Application application) {
        // Stored before the try blocks, so later setters have the application even if base setup
        // throws.
        this.application = application;
        try {
            // The base manager is initialized first, then given the two strings SdkExistUtils
            // derives from the application.
            EvvitraBaseADManager.getInstance().init(application);
            EvvitraBaseADManager.getInstance().setExistString(SdkExistUtils.getExistString(application));
            EvvitraBaseADManager.getInstance().setThreeExistString(SdkExistUtils.getThreeExistString(application));
        } catch (RuntimeException e) {
            AppUtil.log("EvvitraMulAdManager", "base=" + e.toString());
        } catch (Throwable e) {
            AppUtil.log("EvvitraMulAdManager", "base+" + e.toString());
        }
        try {
            EvvitraCnManager.getInstance().init(application);
        } catch (RuntimeException e) {
            AppUtil.log("EvvitraMulAdManager", "C:" + e.toString());
        } catch (Throwable e) {
            String message = "C+" + e.toString();
        }

        // The static instance is returned, not this. The two are the same object when this came
        // from getInstance.
        return instance;
    }

    /**
     * 设置appid
     */
    public EvvitraMulAdManager setAppid(String appid) {
        // An empty or null id changes nothing.
        if (TextUtils.isEmpty(appid)) {
            return instance;
        }
        try {
            // Stored in the base manager, whose getAppId ContentOpenManager and DrawManager send
            // with their list requests.
            EvvitraBaseADManager.getInstance().setAppId(appid);
        } catch (RuntimeException e) {
            AppUtil.log("EvvitraMulAdManager", "B:" + e.toString());
        } catch (Throwable e) {
            String message = "B+" + e.toString();
        }
        return instance;
    }

    /**
     * 设置huoyanappid
     */
    public EvvitraMulAdManager setHuoYanAppid(String appid) {
        if (TextUtils.isEmpty(appid)) {
            return instance;
        }
        try {
            // Uses the application stored by init, so init must come first.
            MhAdManagerHolder.init(application, appid);
        } catch (RuntimeException e) {
            AppUtil.log("EvvitraMulAdManager", "B:" + e.toString());
        } catch (Throwable e) {
            String message = "B+" + e.toString();
        }
        return instance;
    }

    /**
     * 设置jdappid
     */
    public EvvitraMulAdManager setJDAppId(String jdappid) {
        try {
            if (!TextUtils.isEmpty(jdappid)) {
                // Options are built from the id and a true flag, then passed with the stored
                // application to a_2.a. Any Exception is logged.
                b_2.a_2 builder = new b_2.a_2();
                builder.b(jdappid);
                builder.c(true);
                b_2 options = builder.a();
                f.q.a.a.a_2.a(application, options);
            }

        } catch (Exception e) {
            AppUtil.log("EvvitraMulAdManager", "JD:" + e.toString());
        }
        return instance;
    }

    /**
     * 设置tcappid
     */
    public EvvitraMulAdManager setTcAppId(String tcappid) {
        try {
            TextUtils.isEmpty(tcappid);
        } catch (Exception e) {
            String message = "Throwable+" + e.toString();
        }
        return instance;
    }

    /**
     * 设置头条appid
     */
    public EvvitraMulAdManager setTid(String appid) {
        if (TextUtils.isEmpty(appid)) {
            return instance;
        }
        try {
            // The TT manager is set up with the stored application and this id.
            EvvitraTTManager.getInstance().init(application, appid);
        } catch (RuntimeException e) {
            AppUtil.log("EvvitraMulAdManager", "T:" + e.toString());
        } catch (Throwable e) {
            String message = "T+" + e.toString();
        }
        return instance;
    }
}
