/*
 * Debug-level logging; String.valueOf turns a null message into the text null.
 */
package evvitra.cn.base.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class AppUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
