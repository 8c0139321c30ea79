/*
 * Reads system bar sizes by name from the platform's own resources and the screen height from
 * display metrics, all in pixels.
 */
package evvitra.cn.game.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 状态栏、导航栏与屏幕高度（像素）
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        return systemDimension(context, "status_bar_height");
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // A missing config resource gives id 0, and the answer is then false.
        return id > 0 && resources.getBoolean(id);
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimension(context, "navigation_bar_height");
    }

    /**
     * getIdentifier returns 0 for an unknown name, so a missing dimension yields a height of 0
     * instead of an exception.
     */
    private static int systemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
