/*
 * Application object that holds the signed-in session, client details and the version-check result
 * for the whole process, and offers toast, dialog and app-store helpers. onCreate stores the
 * instance for getInstance and reloads the session fields from the preferences file through Prefs.
 * It also starts the ad and game managers. getInstance returns null until onCreate has run, and
 * screens read and write the public fields directly.
 */
package com.norrifen;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.game.core.EvvitraGameManager;

/**
 * 应用：会话、客户端信息与通用提示
 */
public class App extends Application {

	/**
	 * Filled by the version check in MainActivity; they stay false and empty until a reply
	 * arrives.
	 */
	public static boolean versionChecked = false;
	public static boolean latestVersion = false;
	public static String updateInfo = "";

	private static App instance;

	/**
	 * Set in onCreate to 2 when a uid is stored and to 0 otherwise.
	 */
	public int loginStatus;
	public String uid = "";
	public String token = "";
	public int idNumber;
	public int memberStatus;
	public int userScore;
	public String nickname = "";
	public int replyCount;
	public boolean rated;
	public boolean hidePaint;

	/**
	 * Sent to the server by the version check.
	 */
	public String clientVersion = "1.8.8";
	public String clientChannel = "official";
	public String deviceName = Build.MODEL;
	public String osVersion = Build.VERSION.RELEASE;

	public final Prefs prefs = new Prefs();

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Keys read here must match the ones written with Prefs.put; a missing key falls back to
		// an empty string, 0 or false.
		SharedPreferences sp = prefs.get(this);
		uid = sp.getString("uid", "");
		token = sp.getString("token", "");
		idNumber = sp.getInt("idnumber", 0);
		memberStatus = sp.getInt("huiyuan", 0);
		rated = sp.getBoolean("rate", false);
		loginStatus = uid.length() > 0 ? 2 : 0;
		EvvitraBaseADManager.getInstance().init(this);
		// The game manager gets its media id here, before MainActivity or RewardCentre call it.
		EvvitraGameManager.getInstance().init(this).setMediaID(getString(R.string.game_media_id));
	}

	public void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public void showLongToast(Context context, String message, int ms) {
		// Toast has only two lengths, so ms just picks one: 3000 gives LENGTH_LONG, while 2000 or
		// less gives LENGTH_SHORT.
		Toast.makeText(context, message, ms > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public void showHint(Context context, String message) {
		showToast(context, message);
	}

	/**
	 * Uses the default title 提示 with the logo icon and one OK button that only dismisses the
	 * dialog.
	 */
	public void showAlert(Context context, String message) {
		showTitledAlert(context, "提示", message);
	}

	public void showTitledAlert(Context context, String title, String message) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setIcon(R.drawable.logosmall)
				.setMessage(message)
				.setPositiveButton("确定", null)
				.show();
	}

	public void openMarket() {
		openMarket(getPackageName());
	}

	public void openPaintMarket() {
		openMarket("com.norrifen.paint");
	}

	public void openTuseMarket() {
		openMarket("com.norrifen.tuse");
	}

	private void openMarket(String packageName) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
			// Needed because startActivity is called on the application context, not on an
			// activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Throwable e) {
			showToast(this, "未找到应用市场");
		}
	}

	/**
	 * 偏好设置
	 */
	public static class Prefs {

		/**
		 * Every key lives in the one private file named sketch.
		 */
		public SharedPreferences get(Context context) {
			return context.getSharedPreferences("sketch", Context.MODE_PRIVATE);
		}

		public void put(Context context, String key, Object value) {
			SharedPreferences.Editor editor = get(context).edit();
			// Booleans and Integers keep their type; anything else, including a Long or null, is
			// stored through String.valueOf, so null becomes the text null.
			if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			} else if (value instanceof Integer) {
				editor.putInt(key, (Integer) value);
			} else {
				editor.putString(key, String.valueOf(value));
			}
			// apply writes to disk in the background, but reads through get see the new value at
			// once.
			editor.apply();
		}

		public void remove(Context context, String key) {
			get(context).edit().remove(key).apply();
		}
	}
}
