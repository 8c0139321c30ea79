/*
 * Wraps one SharedPreferences file, "config" by default or one named by the caller, with a single
 * editor created up front. putString commits at once and synchronously, so each write has been
 * attempted on disk before the call returns.
 */
package evvitra.cn.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public SpUtil(Context context) {
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public SpUtil(Context context, String spName) {
        prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public final String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public final void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }
}
