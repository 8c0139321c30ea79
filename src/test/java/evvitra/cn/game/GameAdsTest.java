/*
 * Tests the four ad kinds the game page can ask for through the EvvitraAndroid interface: banner,
 * splash, interstitial spot and reward video. Each request gets ad JSON built by ad(), and each
 * test checks up to three records. The first is the EVVITRA_JSSDK_EVENT calls the player runs on
 * the page, kept by the PageWebView shadow. The second is the calls the ad managers relay to their
 * listeners, kept in relayed by recorder proxies. The third is the tracking URLs that reach
 * AdSite. setUp starts StubServer, clears the records, installs the proxies and opens the first
 * game; tearDown removes host loaders and destroys the splash and video managers.
 */
package evvitra.cn.game;

import static evvitra.cn.game.GameCentreTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import evvitra.cn.game.game.EvvitraFragment;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.game.reward.manager.EvvitraAdBannerManager;
import evvitra.cn.game.reward.manager.EvvitraAdRewardVideoManager;
import evvitra.cn.game.reward.manager.EvvitraAdSplashManager;
import evvitra.cn.game.reward.manager.EvvitraAdSpotManager;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.manager.splash.SplashManager;
import evvitra.cn.manager.video.VideoManager;
import stubs.server.AdSite;
import stubs.server.StubServer;

/** Job 11: the ads that the game page asks for through EvvitraAndroid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameAdsTest.PageWebView.class)
public class GameAdsTest {

    /** The page's WebView, keeping every EVVITRA_JSSDK_EVENT call the player makes on it. */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        /**
         * Static because Robolectric creates the shadow itself, so the test can reach the record
         * only through the class; synchronized because the test reads it while the player adds to
         * it.
         */
        static final List<String> events = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Only page events are kept, with the prefix cut off, so
            // "javascript:EVVITRA_JSSDK_EVENT.onSpotClicked()" is kept as "onSpotClicked()"; the
            // super call keeps the shadow's own behaviour.
            if (script.startsWith("javascript:EVVITRA_JSSDK_EVENT.")) {
                events.add(script.substring("javascript:EVVITRA_JSSDK_EVENT.".length()));
            }
            super.evaluateJavascript(script, callback);
        }
    }

    /**
     * The tracking steps an ad can report. ad() gives each one a URL that names the ad kind and
     * the step.
     */
    private static final String[] TRACKING = {"sdk_req", "sdk_bid_resp", "sdk_resp", "render_ad", "imp", "clk", "video_cache_done", "video_play_done"};
    /**
     * Each listener call as "name [args]". It is an instance field, so JUnit's new instance per
     * test starts it empty.
     */
    private final List<String> relayed = Collections.synchronizedList(new ArrayList<>());
    private EvvitraGameActivity player;
    private EvvitraGameActivity.EvvitraJavaScriptinterface page;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AdSite.tracked.clear();
        PageWebView.events.clear();
        // Every manager's listener is a recorder proxy, so all relayed calls land in relayed.
        EvvitraAdBannerManager.init().setAdListener(recorder(EvvitraBannerViewListener.class));
        EvvitraAdSplashManager.init().setAdListener(recorder(EvvitraSplashViewListener.class));
        EvvitraAdSpotManager.init().setAdListener(recorder(EvvitraSpotViewListener.class));
        EvvitraAdRewardVideoManager.init().setAdListener(recorder(EvvitraRewardViewListener.class));
        player = Robolectric.buildActivity(EvvitraGameActivity.class, GameCentreTest.tapFirstGame(GameCentreTest.openGameList(),
                EvvitraFragment.instance.topRecycler)).setup().get();
        // The page here is the WebView at index 0 inside xWebView, since XWebview is left on. Its
        // EvvitraAndroid interface is what the page itself would call.
        page = (EvvitraGameActivity.EvvitraJavaScriptinterface) shadowOf((WebView) player.xWebView.getChildAt(0)).getJavascriptInterface("EvvitraAndroid");
    }

    @After
    public void tearDown() {
        // Host loaders are cleared so only the test that set them uses them; the two manager
        // singletons are destroyed so no splash or video carries over.
        EvvitraAdSplashManager.init().setHostLoader(null);
        EvvitraAdRewardVideoManager.init().setHostLoader(null);
        SplashManager.getInstance().onDestroy();
        VideoManager.getInstance().onDestroy();
    }

    private <T> T recorder(Class<T> type) {
        // Every call on the proxy is recorded by name and Arrays.toString of its arguments, which
        // gives "null" for no arguments. It returns null, which suits void methods.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            relayed.add(method.getName() + " " + Arrays.toString(args));
            return null;
        }));
    }

    /** The relayed calls without their arguments. */
    private List<String> relays() {
        List<String> names = new ArrayList<>();
        for (String call : relayed) {
            // Cuts at the first space, so "onBannerClicked [x]" becomes "onBannerClicked"; calls
            // without arguments still have the space before "null".
            names.add(call.substring(0, call.indexOf(' ')));
        }
        return names;
    }

    /** The page's ad: its vsdk, its tag id (the app's slot) and a tracking URL on the stand-in server for each step. */
    private static String ad(String kind, String tagid, String vsdk) {
        StringBuilder tracking = new StringBuilder();
        for (String step : TRACKING) {
            tracking.append(tracking.length() == 0 ? "" : ",").append('"').append(step)
                    .append("\":[\"http://adconfig.example/track?ad=").append(kind).append("&ev=").append(step).append("\"]");
        }
        return "{\"vsdk\":\"" + vsdk + "\",\"tagid\":\"" + tagid + "\",\"tracking_data\":{" + tracking + "}}";
    }

    private static Set<String> tracked(String kind) {
        // A TreeSet drops repeated reports and ignores their order, so the comparison is on which
        // steps arrived.
        Set<String> steps = new TreeSet<>();
        synchronized (AdSite.tracked) {
            for (String query : AdSite.tracked) {
                // Only queries for this kind count, and the step name is whatever follows "&ev=".
                if (query.startsWith("ad=" + kind + "&ev=")) {
                    steps.add(query.substring(("ad=" + kind + "&ev=").length()));
                }
            }
        }
        return steps;
    }

    private static void assertTracked(String kind, String... steps) throws Exception {
        Set<String> expected = new TreeSet<>(Arrays.asList(steps));
        // First waits until every expected step has arrived, then checks equality, so an extra
        // step such as clk on a video also fails the test.
        await(() -> tracked(kind).containsAll(expected));
        assertEquals(expected, tracked(kind));
    }

    private static void advance(long millis) {
        // idleFor moves the paused main looper's clock forward and runs the delayed tasks that
        // fall due, such as the splash's time on screen or the video's play time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void clickAndClose(View ad) {
        // Clicks the ad, then its second child, which the close events that follow show to be the
        // close control.
        ad.performClick();
        ((ViewGroup) ad).getChildAt(1).performClick();
    }

    @Test
    public void bannerShowsAtTheTopAtTheBottomAndOverTheGame() throws Exception {
        // By where each banner lands, (false, true) puts it at the top, (false, false) at the
        // bottom and (true, false) over the game.
        page.evvitraBannerShow(ad("banner", "3001", "19"), false, true);
        await(() -> player.bannerTopLayout.getChildCount() == 1);
        page.evvitraBannerShow(ad("banner", "3001", "19"), false, false);
        await(() -> player.bannerBottomLayout.getChildCount() == 1);
        page.evvitraBannerShow(ad("banner", "3001", "19"), true, false);
        await(() -> player.bannerCoverLayout.getChildCount() == 1);
        RelativeLayout.LayoutParams cover = (RelativeLayout.LayoutParams) player.bannerCoverLayout.getLayoutParams();
        // The cover banner sits on the bottom edge of its parent.
        assertEquals(RelativeLayout.TRUE, cover.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        clickAndClose(player.bannerCoverLayout.getChildAt(0));
        // Eight events: three request and show pairs, then the click and the close.
        await(() -> PageWebView.events.size() == 8);

        List<String> relays = Arrays.asList("onBannerRequestSuccess", "onBannerShowSuccess", "onBannerRequestSuccess",
                "onBannerShowSuccess", "onBannerRequestSuccess", "onBannerShowSuccess", "onBannerClicked", "onBannerClose");
        assertEquals(relays, relays());
        // The page hears the same names as the listener, each with "()"; the replace turns "[a,
        // b]" into "[a(), b()]".
        assertEquals(relays.toString().replace(",", "(),").replace("]", "()]"), PageWebView.events.toString());
        assertEquals(0, player.bannerCoverLayout.getChildCount());
        // A banner reports clk but none of the video steps.
        assertTracked("banner", "sdk_req", "sdk_bid_resp", "sdk_resp", "render_ad", "imp", "clk");
    }

    @Test
    public void splashShowsOverTheGameAndIsHiddenWhenItCloses() throws Exception {
        page.evvitraGamePlaySplashShow(ad("splash", "2002", "19"));
        await(() -> PageWebView.events.contains("onSplashShowSuccess()"));
        assertEquals(View.VISIBLE, player.splashContainer.getVisibility());
        player.splashContainer.getChildAt(0).performClick();
        // 5000 ms lets the clicked splash run out, after which its container is hidden.
        advance(5000);
        await(() -> player.splashContainer.getVisibility() == View.GONE);
        await(() -> PageWebView.events.size() == 5);
        // onSplashToActivity goes only to the page: five page events against four relayed calls.
        assertEquals(Arrays.asList("onSplashRequestSuccess()", "onSplashShowSuccess()", "onSplashClicked()",
                "onSplashClosed()", "onSplashToActivity()"), PageWebView.events);
        assertEquals(Arrays.asList("onSplashRequestSuccess", "onSplashShowSuccess", "onSplashClicked", "onSplashClosed"), relays());
        assertTracked("splash", "sdk_req", "sdk_bid_resp", "sdk_resp", "render_ad", "imp", "clk");
    }

    @Test
    public void interstitialShowsClickedAndClosed() throws Exception {
        page.evvitraSpotShow(ad("spot", "4001", "19"));
        await(() -> PageWebView.events.contains("onSpotShowSuccess()"));
        // The interstitial shows in a dialog; the ad is the first child of its content view, and
        // closing it dismisses the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickAndClose(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
        await(() -> PageWebView.events.size() == 4);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("onSpotRequestSuccess()", "onSpotShowSuccess()", "onSpotClicked()", "onSpotClosed()"), PageWebView.events);
        assertEquals(Arrays.asList("onSpotRequestSuccess", "onSpotShowSuccess", "onSpotClicked", "onSpotClosed"), relays());
        assertTracked("spot", "sdk_req", "sdk_bid_resp", "sdk_resp", "render_ad", "imp", "clk");
    }

    @Test
    public void rewardVideoLoadsThenPlaysAndThePageHearsItsEvents() throws Exception {
        // Loading alone sends onLoadVideo. Showing then opens a dialog, and 3000 ms of looper time
        // plays the video through.
        page.evvitraRewardVideoLoading(ad("video", "1401", "19"));
        await(() -> PageWebView.events.contains("onLoadVideo()"));
        page.evvitraRewardVideoShow(ad("video", "1401", "19"));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        advance(3000);
        await(() -> PageWebView.events.size() == 5);
        // The page's names differ from the listener's, for example onRewardVideoCached becomes
        // onLoadVideo. Tracking has both video steps but no clk.
        assertEquals(Arrays.asList("onLoadVideo()", "onVideoPlayStart()", "onVideoFinish()", "onRewardVerify()", "onVideoClosed()"), PageWebView.events);
        assertEquals(Arrays.asList("onRewardVideoCached", "onRewardVideoPlayStart", "onRewardVideoFinish",
                "onRewardVideoVerify", "onRewardVideoClosed"), relays());
        assertTracked("video", "sdk_req", "sdk_bid_resp", "sdk_resp", "video_cache_done", "render_ad", "imp", "video_play_done");
    }

    @Test
    public void anAdOfAnotherVsdkEndsInTheRequestFailedEvent() throws Exception {
        // vsdk 17 instead of 19: each of the four requests fails. The listener gets the tag id,
        // 102 and "暂无广告", and the page gets a failed event, with onSplashToActivity also sent for
        // the splash.
        page.evvitraBannerShow(ad("banner", "b17", "17"), false, true);
        page.evvitraGamePlaySplashShow(ad("splash", "s17", "17"));
        page.evvitraSpotShow(ad("spot", "p17", "17"));
        page.evvitraRewardVideoLoading(ad("video", "v17", "17"));
        await(() -> PageWebView.events.size() == 5);
        assertEquals(Arrays.asList("onBannerShowFailed()", "onSplashRequestFailed()", "onSplashToActivity()",
                "onSpotShowFailed()", "onRequestFailed()"), PageWebView.events);
        assertEquals(Arrays.asList("onBannerRequestFailed [b17, 102, 暂无广告]", "onSplashRequestFailed [s17, 102, 暂无广告]",
                "onSpotRequestFailed [p17, 102, 暂无广告]", "onRewardVideoRequestFailed [v17, 102, 暂无广告]"), relayed);
        assertEquals(View.GONE, player.splashContainer.getVisibility());
        for (String kind : new String[] {"banner", "splash", "spot", "video"}) {
            // A failed request reports only sdk_req and sdk_resp.
            assertTracked(kind, "sdk_req", "sdk_resp");
        }
    }

    @Test
    public void anAdWithoutDataEndsInTheFailedEvent() throws Exception {
        // Empty or null ad data gives failed events for banner, spot and video loading. The show
        // of an empty video adds no fourth event.
        page.evvitraBannerShow("", false, true);
        page.evvitraSpotShow(null);
        page.evvitraRewardVideoLoading("");
        page.evvitraRewardVideoShow("");
        await(() -> PageWebView.events.size() == 3);
        assertEquals(Arrays.asList("onBannerShowFailed()", "onSpotShowFailed()", "onRequestFailed()"), PageWebView.events);
    }

    @Test
    public void withAutoLoadOffTheHostLoadsTheAdAndReportsToThePlayer() throws Exception {
        List<String> asked = new ArrayList<>();
        // The splash loader is a lambda, so it has one method. It reports success through the
        // manager's exposure callback with a new view, which the player puts in its splash
        // container.
        EvvitraAdSplashManager.init().setHostLoader((Activity activity, String tagId, GameAdJavaBean ad) -> {
            asked.add("splash " + tagId);
            EvvitraAdSplashManager.init().getExposureCallBack().onSplashRequestSuccess(tagId, new View(activity));
        });
        // The video loader answers both LoadAd and showAd through the manager's exposure callback.
        EvvitraAdRewardVideoManager.init().setHostLoader(new EvvitraAdRewardVideoManager.HostLoader() {
            @Override
            public void LoadAd(Activity activity, String tagId, GameAdJavaBean ad) {
                asked.add("video " + tagId);
                EvvitraAdRewardVideoManager.init().getExposureCallBack().onRewardVideoCached(tagId);
            }

            @Override
            public void showAd(Activity activity, String tagId) {
                asked.add("show " + tagId);
                EvvitraAdRewardVideoManager.init().getExposureCallBack().onRewardVideoPlayStart(tagId);
            }
        });
        page.evvitraGamePlaySplashShow(ad("splash", "h1", "19"));
        page.evvitraRewardVideoLoading(ad("video", "h2", "19"));
        page.evvitraRewardVideoShow(ad("video", "h2", "19"));
        await(() -> PageWebView.events.size() == 3);
        // The player asks the host loaders in request order, with each ad's tag id.
        assertEquals(Arrays.asList("splash h1", "video h2", "show h2"), asked);
        assertEquals(Arrays.asList("onSplashRequestSuccess()", "onLoadVideo()", "onRewardVideoPlayStart()"), PageWebView.events);
        assertEquals(View.VISIBLE, player.splashContainer.getVisibility());
        assertEquals(1, player.splashContainer.getChildCount());
        // On this path the recorder listeners hear nothing, yet the page still gets its three
        // events.
        assertEquals(Collections.emptyList(), relayed);
    }
}
