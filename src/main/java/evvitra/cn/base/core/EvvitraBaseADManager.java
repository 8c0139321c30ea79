/*
 * Process-wide holder for ad and game settings: device identifiers, an app id and scene-to-id
 * rules loaded from an asset. init has to run first, as App.onCreate does, to fill the device info
 * and rules. Before that, getDeviceInfo returns null and checkRule finds no rules. checkRule then
 * maps a scene name to an id by rule type and ad type, or accepts a known id as is.
 */
package evvitra.cn.base.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import evvitra.cn.base.utils.AppUtil;

/**
 * 广告与游戏中心的基础管理：设备信息、应用 id 与场景规则
 */
public class EvvitraBaseADManager {

    /** 规则类型：GA 游戏中心，MA 广告位 */
    public enum HttpMethodType {
        GA, MA
    }

    public static boolean IS_TEMP_SPLASH = false;
    public static boolean IS_TEMP_FEED = false;
    public static boolean IS_TEMP_SELFRENDER = false;
    public static boolean IS_TEMP_VIDEO = false;

    private static EvvitraBaseADManager instance;
    private static DeviceInfo deviceInfo;
    private static boolean sdkDebug = false;

    private String appId;
    /** 类型 -> 广告类型 -> 场景 -> id，来自 assets/evvitra_rules.json */
    private Map<String, Map<String, Map<String, String>>> rules = new HashMap<>();

    /**
     * Lazy singleton, synchronized so concurrent first calls get the same instance.
     */
    public static synchronized EvvitraBaseADManager getInstance() {
        if (instance == null) {
            instance = new EvvitraBaseADManager();
        }
        return instance;
    }

    @SuppressLint("HardwareIds")
    public void init(Application application) {
        // Only the Android ID is collected; the other identifiers are left empty.
        deviceInfo = new DeviceInfo(Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID), "", "", "", "");
        try (InputStream in = application.getAssets().open("evvitra_rules.json")) {
            rules = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Map<String, Map<String, String>>>>() { }.getType());
        } catch (Exception e) {
            // A missing or unreadable file is only logged, and rules keep their previous value.
            AppUtil.log("EvvitraBaseADManager", "rules: " + e);
        }
    }

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static boolean isSDKDebug() {
        return sdkDebug;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 按规则把场景转换为 id；id 本身原样返回，未知场景返回 null
     */
    public String checkRule(String sceneId, HttpMethodType type, int adType) {
        if (TextUtils.isEmpty(sceneId) || rules == null || rules.get(type.name()) == null) {
            return null;
        }
        // Ad types are keyed by their decimal string, e.g. adType 3 looks up "3".
        Map<String, String> scenes = rules.get(type.name()).get(String.valueOf(adType));
        if (scenes == null) {
            return null;
        }
        if (scenes.containsKey(sceneId)) {
            return scenes.get(sceneId);
        }
        // e.g. with {"home": "id1"}, "home" gives id1, "id1" gives id1 and "other" gives null.
        return scenes.containsValue(sceneId) ? sceneId : null;
    }
}
