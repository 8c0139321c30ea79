/*
 * Runs the game player reached by tapping the first game of the game list, with a shadowed WebView
 * that records the debugging switch. Tests drive the page by calling the recorded WebViewClient
 * and the JavaScript bridge directly, then wait for the stub server's report entries and check
 * their fields. The game manager is a singleton, so its web view choice, config builder and click
 * view are set per test and put back in tearDown. The player's ActivityController is kept in a
 * static field so a test can later take the activity through pause, stop and destroy.
 */
package evvitra.cn.game;

import static evvitra.cn.game.GameCentreTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.Map;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.game.core.EvvitraGameConfigBuilder;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.EvvitraFragment;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.game.EvvitraJsActivity;
import stubs.server.GameSite;
import stubs.server.StubServer;

/** Job 10: the game player, opened by a tap in the game list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GamePlayerTest.DebugWebView.class)
public class GamePlayerTest {

    /** WebView, keeping what the player last asked of web contents debugging. */
    @Implements(WebView.class)
    public static class DebugWebView extends ShadowWebView {
        /**
         * Boxed so null can mean the player never called the switch; setUp resets it to null.
         */
        static Boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            // Replaces the platform method, so the argument is only kept.
            debugging = enabled;
        }
    }

    @Before
    public void setUp() {
        StubServer.start();
        // Cleared so awaitReport sees only the reports of the current test.
        GameSite.reports.clear();
        DebugWebView.debugging = null;
    }

    @After
    public void tearDown() {
        // Puts back the manager settings tests change, as the singleton outlives each test; the
        // first test relies on the X web view being chosen.
        EvvitraGameManager.getInstance().setXWebview(true);
        EvvitraGameManager.getInstance().setEvvitraGameConfigBuilder(null);
        EvvitraGameManager.getInstance().setClickView(null, null);
    }

    /**
     * Overwritten by each openFirstGame, so it holds the latest player.
     */
    private static ActivityController<EvvitraGameActivity> player;

    private static EvvitraGameActivity openFirstGame() throws Exception {
        EvvitraJsActivity screen = GameCentreTest.openGameList();
        // The top grid's first entry is game 101, which every test here then plays.
        Intent game = GameCentreTest.tapFirstGame(screen, EvvitraFragment.instance.topRecycler);
        player = Robolectric.buildActivity(EvvitraGameActivity.class, game).setup();
        return player.get();
    }

    private static Map<String, String> awaitReport(String kind) throws Exception {
        // Returns null while no report of that kind exists so await keeps polling; the first
        // report of the kind is returned.
        List<Map<String, String>> found = await(() -> GameSite.reports(kind).isEmpty() ? null : GameSite.reports(kind));
        return found.get(0);
    }

    /** The page's bridge, as the player registered it. */
    private static EvvitraGameActivity.EvvitraJavaScriptinterface bridge(WebView view) {
        // Looked up under the name the player registered; the cast throws if another object sits
        // under it.
        return (EvvitraGameActivity.EvvitraJavaScriptinterface) Shadows.shadowOf(view).getJavascriptInterface("EvvitraAndroid");
    }

    @Test
    public void theGamePlaysThroughTheX5WebViewAndReportsPageStartAndStop() throws Exception {
        EvvitraGameActivity player = openFirstGame();
        // FALSE, not null: the player turned web contents debugging off explicitly.
        assertEquals(Boolean.FALSE, DebugWebView.debugging);
        assertEquals(View.VISIBLE, player.xWebView.getVisibility());
        assertEquals(View.GONE, player.webView.getVisibility());
        // The X web view is a container whose first child is the WebView that loads the game.
        WebView page = (WebView) player.xWebView.getChildAt(0);
        ShadowWebView shadow = Shadows.shadowOf(page);
        assertEquals("http://api.game.example/play/101", shadow.getLastLoadedUrl());

        shadow.getWebViewClient().onPageStarted(page, "http://api.game.example/play/101", null);
        shadow.getWebViewClient().onPageFinished(page, "http://api.game.example/play/101");
        // Finished twice on purpose; the count check further down shows only one page report is
        // sent.
        shadow.getWebViewClient().onPageFinished(page, "http://api.game.example/play/101");
        Map<String, String> gamepage = awaitReport("gamepage");
        assertEquals("101", gamepage.get("vgid"));
        assertEquals("m1001", gamepage.get("vmedia"));

        bridge(page).evvitraGameStartGame();
        assertEquals("101", awaitReport("gstart").get("vgid"));
        assertEquals("2_5.8", bridge(page).evvitraSdkVersion());

        // Moves the start 5000 ms back, so the stop report gives 5 whole seconds of play.
        player.playStartTime -= 5000;
        player.menu.closeButton.performClick();
        assertTrue(player.isFinishing());
        Map<String, String> gstop = awaitReport("gstop");
        assertEquals("101", gstop.get("vgid"));
        assertEquals("5", gstop.get("vplay"));
        assertEquals(1, GameSite.reports("gamepage").size());
        // Qualified to reach the static controller, as the local variable of the same name hides
        // it.
        GamePlayerTest.player.pause().stop().destroy();
        // Going through destroy also destroys the game's WebView.
        assertTrue(Shadows.shadowOf(page).wasDestroyCalled());
    }

    @Test
    public void withTheSystemWebViewTheMenuRefreshesAndTurnsTheSoundOffAndOn() throws Exception {
        EvvitraGameManager.getInstance().setXWebview(false);
        EvvitraGameActivity player = openFirstGame();
        assertEquals(Boolean.FALSE, DebugWebView.debugging);
        assertEquals(View.VISIBLE, player.webView.getVisibility());
        assertEquals(View.GONE, player.xWebView.getVisibility());
        ShadowWebView shadow = Shadows.shadowOf(player.webView);
        assertEquals("http://api.game.example/play/101", shadow.getLastLoadedUrl());

        shadow.getWebViewClient().onPageStarted(player.webView, "http://api.game.example/play/101", null);
        shadow.getWebViewClient().onPageFinished(player.webView, "http://api.game.example/play/101");
        assertEquals("101", awaitReport("gamepage").get("vgid"));

        // Loads another page first, so the refresh check below proves the game URL is loaded again
        // rather than the current page.
        player.webView.loadUrl("about:blank");
        player.menu.refreshButton.performClick();
        assertEquals("http://api.game.example/play/101", shadow.getLastLoadedUrl());

        player.menu.voiceButton.performClick();
        // Waited for because the script may be evaluated after the click returns; the first click
        // sends the close-play call, the second the auto-play call.
        await(() -> "javascript:evvitra_Game_Sdk.evvitraClosePlay()".equals(shadow.getLastEvaluatedJavascript()));
        player.menu.voiceButton.performClick();
        await(() -> "javascript:evvitra_Game_Sdk.evvitraAutoPlay()".equals(shadow.getLastEvaluatedJavascript()));

        bridge(player.webView).evvitraGameStartGame();
        awaitReport("gstart");
        // Starting the game switches touch on for the system web view.
        assertTrue(player.webView.touchActive);
        // Back leaves the game and sends the stop report, as the close button does.
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("101", awaitReport("gstop").get("vgid"));
    }

    @Test
    public void theHostsClickViewSitsInsideItsMargins() throws Exception {
        View click = new View(RuntimeEnvironment.getApplication());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(40, 30);
        // Margins left 4, top 6, right 10, bottom 2 around a 40 by 30 view.
        params.setMargins(4, 6, 10, 2);
        click.setLayoutParams(params);
        EvvitraGameManager.getInstance().setClickView(click, null);
        EvvitraGameActivity player = openFirstGame();
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measured and laid out by hand so the click view has bounds to read.
        player.slideView.measure(unspecified, unspecified);
        player.slideView.layout(0, 0, player.slideView.getMeasuredWidth(), player.slideView.getMeasuredHeight());
        // Only the left and top margins place it: left 4, top 6, right 4 plus 40 is 44, bottom 6
        // plus 30 is 36.
        assertEquals(new Rect(4, 6, 44, 36), new Rect(click.getLeft(), click.getTop(), click.getRight(), click.getBottom()));
    }

    @Test
    public void userMessageAnswersTheConfigIdElseTheDeviceIdElseTheKeptUuid() throws Exception {
        EvvitraGameActivity player = openFirstGame();
        EvvitraGameActivity.EvvitraJavaScriptinterface page = bridge((WebView) player.xWebView.getChildAt(0));
        String uuid = page.evvitraUserMessage();
        // 36 characters, the length of a hyphenated UUID string; the second call returns the same
        // value, so it is kept.
        assertEquals(36, uuid.length());
        assertEquals(uuid, page.evvitraUserMessage());

        // Each step adds a source that wins over the previous one: first none, then a device id,
        // then a config user id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        // Re-initialised so the base manager reads the device id just set.
        EvvitraBaseADManager.getInstance().init(RuntimeEnvironment.getApplication());
        player = openFirstGame();
        page = bridge((WebView) player.xWebView.getChildAt(0));
        // The fixed value expected for device id "abc" replaces the kept UUID.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", page.evvitraUserMessage());

        EvvitraGameManager.getInstance().setEvvitraGameConfigBuilder(new EvvitraGameConfigBuilder.Builder().setUserId("user-7").builder());
        player = openFirstGame();
        // The config user id is answered as given, ahead of both other sources.
        assertNotEquals(uuid, bridge((WebView) player.xWebView.getChildAt(0)).evvitraUserMessage());
        assertEquals("user-7", bridge((WebView) player.xWebView.getChildAt(0)).evvitraUserMessage());
    }
}
