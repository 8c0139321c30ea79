/*
 * Tests the splash, reward-video, banner and interstitial managers against slots served by the
 * stub ad server. Each slot's source list is tried in order until one delivers; tests check which
 * listener calls come and in what order, which source each names, and which tracking entries reach
 * the server. Every listener is a recording proxy that appends one event per call to a shared
 * list, read by prefix, by count or as a sequence of method names. The main looper is advanced by
 * hand for countdowns and close timers, and Launch.await is used to wait for slower outcomes.
 */
package evvitra.cn.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrifen.Launch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.game.game.EvvitraIntenActivity;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.manager.banner.BannerManager;
import evvitra.cn.manager.splash.SplashManager;
import evvitra.cn.manager.spot.SpotManager;
import evvitra.cn.manager.video.VideoManager;
import stubs.server.AdSite;
import stubs.server.StubServer;

/** Jobs 16 to 20: the splash, reward-video, banner and interstitial waterfalls. */
@RunWith(RobolectricTestRunner.class)
public class AdWaterfallTest {

    /**
     * Synchronized so calls from other threads can append; streams over it lock it by hand, as
     * iterating a synchronized list needs.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        StubServer.start();
        AdSite.tracked.clear();
        // Initialised before each test, ahead of any manager call.
        EvvitraBaseADManager.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // The container becomes the activity's content so ads placed in it are attached to a
        // window.
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        // The splash and video managers are singletons, so their state is dropped between tests.
        SplashManager.getInstance().onDestroy();
        VideoManager.getInstance().onDestroy();
    }

    /** A listener of one type that records each call as "method [arguments]". */
    private <T> T recorder(Class<T> type) {
        // Every method of the interface lands here and gets null back, so listener methods must
        // return void or an object type; a null for a primitive result would throw on unboxing.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // E.g. a call with the one argument "V_v2002" is stored as "onSplashClosed [V_v2002]";
            // a call with no arguments gets "null" after the space.
            events.add(method.getName() + " " + Arrays.toString(args));
            return null;
        }));
    }

    private boolean saw(String event) {
        synchronized (events) {
            return events.stream().anyMatch(e -> e.startsWith(event));
        }
    }

    private static void advance(long millis) {
        // Moves the main looper's clock forward and runs every task due by then, such as
        // countdowns and close delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (String e : events) {
            // Each entry has a space after the name, as recorder always writes one.
            names.add(e.substring(0, e.indexOf(' ')));
        }
        return names;
    }

    @Test
    public void splashViewSkipsTheEmptySourceAndShowsTheNext() throws Exception {
        SplashManager.getInstance().setSplashViewContainer(container);
        SplashManager.getInstance().showSplashView(activity, "2002", recorder(EvvitraSplashViewListener.class));
        Launch.await(() -> saw("onSplashShowSuccess"));
        // The ad view is the container's first child; the click is recorded before the close.
        container.getChildAt(0).performClick();
        // Five seconds of looper time run the splash out, which closes it.
        advance(5000);
        assertEquals(Arrays.asList("onSplashRequestSuccess", "onSplashShowSuccess", "onSplashClicked", "onSplashClosed"), names());
        // The fourth event, the close, names the source that showed.
        assertTrue(events.get(3).contains("V_v2002"));
        Launch.await(() -> AdSite.tracked.contains("slot=2002&sdk=vl"));
    }

    @Test
    public void intenActivityShowsTheKuaishouSplashOfItsSceneAndFinishesWhenItCloses() throws Exception {
        EvvitraIntenActivity screen = Robolectric.buildActivity(EvvitraIntenActivity.class).setup().get();
        // Waits until the screen's splash container holds one ad view.
        Launch.await(() -> screen.splashContainer.getChildCount() == 1);
        ShadowLooper.idleMainLooper();
        // Still open after the posted work runs; it finishes only when the splash closes after
        // five seconds.
        assertFalse(screen.isFinishing());
        advance(5000);
        assertTrue(screen.isFinishing());
        Launch.await(() -> AdSite.tracked.contains("slot=2001&sdk=ks"));
    }

    @Test
    public void rewardVideoLoadsFromKuaishouThenPlaysEndsAndCloses() throws Exception {
        VideoManager.getInstance().getEvviTraVideoView(activity, "1401", recorder(EvvitraRewardViewListener.class));
        Launch.await(() -> saw("onRewardVideoCached"));
        // Ready once cached; after the close below it is no longer ready, so each load serves one
        // show.
        assertTrue(VideoManager.getInstance().isReady());
        VideoManager.getInstance().showVideo();
        ShadowLooper.idleMainLooper();
        // The video plays in a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Three seconds of looper time play the video through to its close.
        advance(3000);
        assertEquals(Arrays.asList("onRewardVideoCached", "onRewardVideoPlayStart", "onRewardVideoFinish",
                "onRewardVideoVerify", "onRewardVideoClosed"), names());
        assertTrue(events.get(0).contains("K_5140101"));
        assertFalse(VideoManager.getInstance().isReady());
        Launch.await(() -> AdSite.tracked.contains("slot=1401&sdk=ks"));
    }

    @Test
    public void bannerAndInterstitialShowTheOwnSourceAfterAnEmptyOne() throws Exception {
        BannerManager.initBanner().setBannerContainer(container).showBannerView(activity, "3001", recorder(EvvitraBannerViewListener.class));
        Launch.await(() -> saw("onBannerShowSuccess"));
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        banner.performClick();
        // Child 1 of the banner is its close control; closing removes the banner from the
        // container.
        banner.getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("onBannerRequestSuccess", "onBannerShowSuccess", "onBannerClicked", "onBannerClose"), names());

        events.clear();
        SpotManager.initSpot().showSpotView(activity, "4001", recorder(EvvitraSpotViewListener.class));
        Launch.await(() -> saw("onSpotShowSuccess"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The interstitial is the dialog's content; its first child is the ad view, whose child 1
        // closes the dialog.
        ViewGroup spot = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup ad = (ViewGroup) spot.getChildAt(0);
        ad.performClick();
        ad.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("onSpotRequestSuccess", "onSpotShowSuccess", "onSpotClicked", "onSpotClosed"), names());
        Launch.await(() -> AdSite.tracked.containsAll(Arrays.asList("slot=3001&sdk=vl", "slot=4001&sdk=vl")));
    }

    @Test
    public void aSecondBannerManagerLeavesTheWaterfallOfTheFirstAlone() throws Exception {
        BannerManager.initBanner().setBannerContainer(container).showBannerView(activity, "3001", recorder(EvvitraBannerViewListener.class));
        // A second initBanner call with its own container must not touch the first waterfall.
        BannerManager.initBanner().setBannerContainer(new FrameLayout(activity));
        // Waits for either outcome, so a broken first waterfall shows as a failed assertion rather
        // than a timeout.
        Launch.await(() -> saw("onBannerShowSuccess") || saw("onBannerRequestFailed"));
        // Exactly two events: no failure and nothing from the second manager.
        assertEquals(Arrays.asList("onBannerRequestSuccess", "onBannerShowSuccess"), names());
    }

    @Test
    public void aListOfEmptySourcesEndsInOneFailureFromTheLast() throws Exception {
        SplashManager.getInstance().setSplashViewContainer(container);
        SplashManager.getInstance().showSplashView(activity, "2009", recorder(EvvitraSplashViewListener.class));
        VideoManager.getInstance().getEvviTraVideoView(activity, "1409", recorder(EvvitraRewardViewListener.class));
        BannerManager.initBanner().setBannerContainer(new FrameLayout(activity)).showBannerView(activity, "3009", recorder(EvvitraBannerViewListener.class));
        SpotManager.initSpot().showSpotView(activity, "4009", recorder(EvvitraSpotViewListener.class));
        // One event per manager; after the extra idle the count is still four, so no manager
        // reports twice.
        Launch.await(() -> events.size() == 4);
        ShadowLooper.idleMainLooper();
        assertEquals(4, events.size());
        // Each failure names the last source tried, with code 102.
        assertTrue(events.contains("onSplashRequestFailed [jd_j2009, 102, 暂无广告]"));
        assertTrue(events.contains("onRewardVideoRequestFailed [hy_h1409, 102, 暂无广告]"));
        assertTrue(events.contains("onBannerRequestFailed [hy_h3009, 102, 暂无广告]"));
        assertTrue(events.contains("onSpotRequestFailed [csj_c4009, 102, 暂无广告]"));
    }

    private long count(String event) {
        synchronized (events) {
            return events.stream().filter(e -> e.startsWith(event)).count();
        }
    }

    /** Slot 5001 is one "mammut" entry whose nested list holds the own source. */
    @Test
    public void aSecondShowAfterANestedSourceStartsAgainFromTheOuterList() throws Exception {
        SplashManager splash = SplashManager.getInstance();
        splash.setSplashViewContainer(container);
        BannerManager banner = BannerManager.initBanner().setBannerContainer(new FrameLayout(activity));
        SpotManager spot = SpotManager.initSpot();
        for (int i = 1; i <= 2; i++) {
            splash.showSplashView(activity, "5001", recorder(EvvitraSplashViewListener.class));
            VideoManager.getInstance().getEvviTraVideoView(activity, "5001", recorder(EvvitraRewardViewListener.class));
            banner.showBannerView(activity, "5001", recorder(EvvitraBannerViewListener.class));
            spot.showSpotView(activity, "5001", recorder(EvvitraSpotViewListener.class));
            // Copied into an effectively final local, as the lambda below cannot read the loop
            // variable.
            long shows = i;
            // By the end of round i every manager has succeeded i times, so the second show
            // succeeded again after the first used the nested list.
            Launch.await(() -> count("onSplashShowSuccess") == shows && count("onRewardVideoCached") == shows
                    && count("onBannerShowSuccess") == shows && count("onSpotShowSuccess") == shows);
        }
        // No failure at all across both rounds.
        assertFalse(events.stream().anyMatch(e -> e.contains("Failed")));
    }

    @Test
    public void anEmptySourceListReachesTheListenerAsAFailure() throws Exception {
        SplashManager.getInstance().setSplashViewContainer(container);
        SplashManager.getInstance().showSplashView(activity, "5002", recorder(EvvitraSplashViewListener.class));
        VideoManager.getInstance().getEvviTraVideoView(activity, "5002", recorder(EvvitraRewardViewListener.class));
        BannerManager.initBanner().setBannerContainer(new FrameLayout(activity)).showBannerView(activity, "5002", recorder(EvvitraBannerViewListener.class));
        SpotManager.initSpot().showSpotView(activity, "5002", recorder(EvvitraSpotViewListener.class));
        Launch.await(() -> events.size() == 4);
        // With no source to try, the slot id itself is named in the failure.
        assertTrue(events.containsAll(Arrays.asList("onSplashRequestFailed [5002, 102, 暂无广告]",
                "onRewardVideoRequestFailed [5002, 102, 暂无广告]", "onBannerRequestFailed [5002, 102, 暂无广告]",
                "onSpotRequestFailed [5002, 102, 暂无广告]")));
    }

    /** Slot 5003: a "mammut" entry whose nested list is empty, then the own source. */
    @Test
    public void anEmptyNestedListGoesOnWithTheOuterList() throws Exception {
        SplashManager.getInstance().setSplashViewContainer(container);
        SplashManager.getInstance().showSplashView(activity, "5003", recorder(EvvitraSplashViewListener.class));
        VideoManager.getInstance().getEvviTraVideoView(activity, "5003", recorder(EvvitraRewardViewListener.class));
        BannerManager.initBanner().setBannerContainer(new FrameLayout(activity)).showBannerView(activity, "5003", recorder(EvvitraBannerViewListener.class));
        Launch.await(() -> saw("onSplashShowSuccess") && saw("onRewardVideoCached") && saw("onBannerShowSuccess"));
        // Every event names the own source, so the empty nested list was passed over.
        assertTrue(events.stream().allMatch(e -> e.contains("V_v5003")));
    }

    @Test
    public void emptySlotIdMissingContainerAndUnknownSlotGiveTheirCodes() throws Exception {
        SplashManager splash = SplashManager.getInstance();
        // Called before any container is set, so it fails with code 11.
        splash.showSplashView(activity, "2002", recorder(EvvitraSplashViewListener.class));
        splash.setSplashViewContainer(container);
        splash.showSplashView(activity, "", recorder(EvvitraSplashViewListener.class));
        VideoManager.getInstance().getEvviTraVideoView(activity, "", recorder(EvvitraRewardViewListener.class));
        BannerManager.initBanner().showBannerView(activity, "3001", recorder(EvvitraBannerViewListener.class));
        BannerManager.initBanner().setBannerContainer(container).showBannerView(activity, "", recorder(EvvitraBannerViewListener.class));
        SpotManager.initSpot().showSpotView(activity, "", recorder(EvvitraSpotViewListener.class));
        SpotManager.initSpot().showSpotView(null, "4001", recorder(EvvitraSpotViewListener.class));
        // These failures are reported before each call returns: the list is read with no wait and
        // matches the call order.
        assertEquals(Arrays.asList("onSplashShowFailed [2002, 11, 广告未添加布局容器]", "onSplashShowFailed [, 10, 广告位ID无效]",
                "onRewardVideoRequestFailed [, 10, 广告位ID无效]", "onBannerShowFailed [3001, 10, 广告位ID无效]",
                "onBannerShowFailed [, 10, 广告位ID无效]", "onSpotShowFailed [, 10, 广告位ID无效]",
                "onSpotShowFailed [4001, 11, 广告未添加布局容器]"), events);

        events.clear();
        // A slot with no configured list is reported later, hence the wait.
        splash.showSplashView(activity, "9999", recorder(EvvitraSplashViewListener.class));
        Launch.await(() -> events.size() == 1);
        assertEquals("onSplashShowFailed [9999, 20, 没有配置发送列表]", events.get(0));
    }
}
