/*
 * Checks the settings screen's local behaviour: restoring a session from preferences, back
 * handling while the preview is open, the rating and link dialogs, and the limits on the
 * cancellation reason. open() reaches Set through the launcher's entry and returns the controller,
 * so a test can also drive pause and resume.
 */
package com.norrifen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.norrifen.App;
import com.norrifen.Launch;
import com.norrifen.R;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SetTest {

    private App app() {
        return App.getInstance();
    }

    /** Set as the launcher opens it. */
    private ActivityController<Set> open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Launch.launcherIntent()).setup().get();
        main.findViewById(R.id.entry_set).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Set.class, intent).setup();
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idles the main looper so that the dialog or intent a button leads to exists before the next
     * read.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void sessionComesBackFromPreferences() {
        app().prefs.put(app(), "uid", "0123456789abcdef0123456789abcdef");
        app().prefs.put(app(), "token", "token-a");
        app().prefs.put(app(), "rate", Boolean.TRUE);
        // Run again by hand because the application was created before the preferences were
        // written; a second onCreate reads them back.
        app().onCreate();
        assertEquals(2, app().loginStatus);
        assertEquals("token-a", app().token);
        assertTrue(app().rated);
        Set set = open().get();
        assertEquals(View.VISIBLE, set.logoutButton.getVisibility());
        assertEquals("已打好评", set.rateText.getText().toString());
    }

    @Test
    public void backClosesThePreviewFirstThenTheScreen() {
        Set set = open().get();
        // Opening the preview also records an analytics event named after the row.
        set.findViewById(R.id.manyajiang_row).performClick();
        assertEquals(View.VISIBLE, set.previewImage.getVisibility());
        assertTrue(MobclickAgent.events.contains("manyajiang"));
        // The first back press only hides the preview; the second, with nothing open, finishes the
        // screen.
        set.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, set.previewImage.getVisibility());
        assertFalse(set.isFinishing());
        set.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(set.isFinishing());
    }

    @Test
    public void rateOpensTheMarketAndThanksOnReturn() {
        ActivityController<Set> controller = open();
        Set set = controller.get();
        set.findViewById(R.id.rate_row).performClick();
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        Intent market = nextStarted();
        assertEquals("market://details?id=com.norrifen", market.getDataString());
        // Pause followed by resume stands for leaving to the market and coming back; the thanks,
        // the rated flag, the stored preference and the row text are all checked only after it.
        controller.pause().resume();
        assertEquals("非常感谢您的五星好评！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(app().rated);
        assertTrue(app().prefs.get(app()).getBoolean("rate", false));
        assertEquals("已打好评", set.rateText.getText().toString());
    }

    /**
     * The sister-app row offers a direct download on the positive button and the market on the
     * negative, which also records an event naming the market kind; qq_row's positive button opens
     * qqGroupUrl.
     */
    @Test
    public void sisterAppAndQqGroupOpenTheirLinks() {
        Set set = open().get();
        set.findViewById(R.id.paint).performClick();
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://downloads.example:51702/paint.apk", shadowOf(set).getNextStartedActivity().getDataString());
        set.findViewById(R.id.paint).performClick();
        click(latest(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("market://details?id=com.norrifen.paint", nextStarted().getDataString());
        assertTrue(MobclickAgent.events.contains("downPaintApp {kind=market}"));
        set.findViewById(R.id.qq_row).performClick();
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(set.qqGroupUrl, shadowOf(set).getNextStartedActivity().getDataString());
    }

    /**
     * A fresh session starts logged out, so the logout button is hidden and calling logout anyway
     * only shows an alert.
     */
    @Test
    public void logoutWhileLoggedOutAlerts() {
        Set set = open().get();
        assertEquals(View.GONE, set.logoutButton.getVisibility());
        set.logout(null);
        assertEquals("您尚未登录", shadowOf(latest()).getMessage().toString());
    }

    /**
     * Steps through the first confirmation to the reason dialog. An empty reason or one of 100
     * characters shows a toast and leaves the dialog open, while 99 characters moves on to the
     * final confirmation.
     */
    @Test
    public void cancellationReasonMustBeOneTo99Characters() {
        app().loginStatus = 2;
        Set set = open().get();
        set.findViewById(R.id.zhanghaozhuxiao).performClick();
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog reason = latest();
        click(reason, DialogInterface.BUTTON_POSITIVE);
        assertEquals("请填写注销理由", ShadowToast.getTextOfLatestToast());
        assertTrue(reason.isShowing());
        char[] long100 = new char[100];
        Arrays.fill(long100, 'a');
        ((EditText) shadowOf(reason).getView()).setText(new String(long100));
        click(reason, DialogInterface.BUTTON_POSITIVE);
        assertEquals("请勿超过100个字符！", ShadowToast.getTextOfLatestToast());
        assertTrue(reason.isShowing());
        ((EditText) shadowOf(reason).getView()).setText(new String(long100, 0, 99));
        click(reason, DialogInterface.BUTTON_POSITIVE);
        assertEquals("最后确认：确定注销本账号吗？", shadowOf(latest()).getMessage().toString());
    }
}
