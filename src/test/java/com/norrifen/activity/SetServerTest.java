/*
 * Covers the settings jobs that reach the app's server: feedback, version check, reply marker,
 * logout, account cancellation and the privacy-policy picture. Each test starts logged in by
 * writing session fields directly onto the App singleton, and reads the server's side from
 * AppSite's lists by their last entry. The dialog helpers read the newest AlertDialog and idle the
 * main looper after every button click, so whatever dialog or toast the click leads to is already
 * up.
 */
package com.norrifen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrifen.App;
import com.norrifen.Launch;
import com.norrifen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import stubs.server.AppSite;

/** The settings jobs that talk to the app's server, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SetServerTest {

    private static final String UID = "0123456789abcdef0123456789abcdef";

    @Before
    public void logIn() {
        Launch.servers();
        App app = App.getInstance();
        // 2 is the status App.onCreate sets when it finds a stored uid and token.
        app.loginStatus = 2;
        app.uid = UID;
        app.token = "token-a";
        app.idNumber = 1234;
    }

    private static Set open() {
        return Robolectric.buildActivity(Set.class).setup().get();
    }

    /** The launcher, as the app starts; its start-up requests answer while the test waits. */
    private static void launch() {
        // The activity is dropped at once; the tests need only the App fields its start-up
        // requests fill in, such as replyCount and the version flags.
        Robolectric.buildActivity(MainActivity.class, Launch.launcherIntent()).setup();
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns an empty string when there is no dialog or no message, so await conditions can call
     * equals or length without a null check.
     */
    private static String message(AlertDialog dialog) {
        return dialog == null || shadowOf(dialog).getMessage() == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    /**
     * First pass: the row shows the last server reply, the negative button leads on to the input,
     * and confirming that input while empty sends nothing. The second pass types a text and checks
     * each field the server received.
     */
    @Test
    public void feedbackShowsTheLastReplyThenSendsTheText() {
        Set set = open();
        set.findViewById(R.id.suggest_row).performClick();
        Launch.await(() -> message(latest()).equals("感谢反馈，问题已在新版本修复。"));
        click(latest(), DialogInterface.BUTTON_NEGATIVE);
        AlertDialog input = latest();
        int before = AppSite.suggestions.size();
        click(input, DialogInterface.BUTTON_POSITIVE);
        assertEquals(before, AppSite.suggestions.size());

        set.suggest(null);
        // Comparing against the earlier input dialog makes sure this is the reply dialog from the
        // second call, not the old dialog still on top.
        Launch.await(() -> latest() != input && message(latest()).length() > 0);
        click(latest(), DialogInterface.BUTTON_NEGATIVE);
        ((EditText) shadowOf(latest()).getView()).setText("线条太粗");
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        Launch.await(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = AppSite.suggestions.get(AppSite.suggestions.size() - 1);
        assertEquals(UID, sent.get("uid"));
        assertTrue(sent.get("keywords").startsWith("线条太粗"));
        // idNumber 1234 from the setup arrives as the string "1234".
        assertEquals("1234", sent.get("idnumber"));
        assertTrue(sent.get("spare").startsWith("1.8.8_!@!_"));
    }

    /**
     * With client version 1.8.0 the server's answer at launch names a newer version, so the row
     * offers a download on the positive button and the market on the negative. After relaunching
     * with 1.8.8 the row reports the app as current and hides the negative button.
     */
    @Test
    public void versionRowTellsWhatTheServerAnsweredAtStart() {
        App.getInstance().clientVersion = "1.8.0";
        launch();
        Launch.await(() -> App.versionChecked && !App.latestVersion && App.updateInfo.length() > 0);
        Set set = open();
        set.findViewById(R.id.version_row).performClick();
        assertTrue(message(latest()).contains("最新版本V1.8.8"));
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://downloads.example:51702/sketch.apk", shadowOf(set).getNextStartedActivity().getDataString());
        set.findViewById(R.id.version_row).performClick();
        click(latest(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("market://details?id=com.norrifen", shadowOf(set.getApplication()).getNextStartedActivity().getDataString());

        App.getInstance().clientVersion = "1.8.8";
        launch();
        Launch.await(() -> App.latestVersion);
        set.findViewById(R.id.version_row).performClick();
        assertTrue(message(latest()).contains("当前版本是最新版"));
        assertEquals(View.GONE, latest().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    /**
     * One launch uses the setup's uid and token and a second uses another pair; the row text
     * carries the reply marker only while the server reports one reply. Set is opened only after
     * each count has arrived.
     */
    @Test
    public void feedbackRowMarksTheReplyThatTheServerHolds() {
        launch();
        Launch.await(() -> App.getInstance().replyCount == 1);
        assertEquals("提点建议/问题反馈（有回复）", open().suggestText.getText().toString());
        App.getInstance().uid = "fedcba9876543210fedcba9876543210";
        App.getInstance().token = "token-b";
        launch();
        Launch.await(() -> App.getInstance().replyCount == 0);
        assertEquals("提点建议/问题反馈", open().suggestText.getText().toString());
    }

    /**
     * While logged out, feedback opens the input dialog titled with the hint, and a toast warns
     * that replies need a logged-in session.
     */
    @Test
    public void feedbackWhileLoggedOutOpensTheInputWithTheHint() {
        App.getInstance().loginStatus = 0;
        open().suggest(null);
        assertEquals("请输入您要反馈的建议或问题~~", shadowOf(ShadowAlertDialog.getLatestDialog()).getTitle().toString());
        assertEquals("如需回复，请在登录状态反馈哦~~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellationReachesTheServer() {
        Set set = open();
        // Called directly with the reason, skipping the confirmation dialogs that SetTest walks
        // through.
        set.requestAccountCancel("不再使用");
        Launch.await(() -> message(latest()).startsWith("发送成功"));
        assertEquals("不再使用", AppSite.cancellations.get(AppSite.cancellations.size() - 1).get("reason"));
    }

    @Test
    public void logoutEndsTheSessionAndHidesTheRows() {
        App.getInstance().uid = "fedcba9876543210fedcba9876543210";
        App.getInstance().token = "token-b";
        // Stored first, so the empty uid read afterwards shows that logout cleared it.
        App.getInstance().prefs.put(App.getInstance(), "uid", App.getInstance().uid);
        Set set = open();
        set.findViewById(R.id.logout).performClick();
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        Launch.await(() -> set.logoutButton.getVisibility() == View.GONE);
        assertEquals(View.GONE, set.accountLayout.getVisibility());
        assertEquals(0, App.getInstance().loginStatus);
        assertEquals("", App.getInstance().prefs.get(set).getString("uid", ""));
        // The read defaults to -1, so a 0 shows that logout wrote the key.
        assertEquals(0, App.getInstance().prefs.get(set).getInt("huiyuan", -1));
    }

    @Test
    public void privacyPolicyShowsThePictureFromTheDownloadHost() throws Exception {
        Set set = open();
        set.findViewById(R.id.banquan_row).performClick();
        Intent intent = shadowOf(set).getNextStartedActivity();
        Webview web = Robolectric.buildActivity(Webview.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.webview_title)).getText().toString());
        String url = shadowOf(web.webView).getLastLoadedUrl();
        assertEquals("http://downloads.example:51702/sketch/privatepolicy.png", url);
        // Fetches the URL from the server to check that it really serves a picture, not just that
        // the page points at it.
        try (InputStream in = new URL(url).openStream()) {
            byte[] head = in.readNBytes(4);
            // A PNG file starts with one non-ASCII byte followed by the letters PNG, so bytes 1 to
            // 3 are compared.
            assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        }
        web.findViewById(R.id.webview_back).performClick();
        assertTrue(web.isFinishing());
    }
}
