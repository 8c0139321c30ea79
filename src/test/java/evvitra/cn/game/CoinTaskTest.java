/*
 * Tests, under Robolectric, the coin in the game player that fills with play time, the claiming of
 * its coins, and the hang-up reward callbacks, all with the system WebView selected. Each test
 * opens a game through the GameCentreTest or RewardCentreTest helpers. It starts the game through
 * the page's EvvitraAndroid JavaScript interface, then sends touches whose length is forged by
 * moving the page's lastTouchTime back. Settings live in the EvvitraGameManager singleton and in
 * statics such as EvvitraGameUtil.missionList, so setUp and tearDown put the manager back around
 * every test.
 */
package evvitra.cn.game;

import static evvitra.cn.game.GameCentreTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import evvitra.cn.game.core.EvvitraGameConfigBuilder;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.EvvitraFragment;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.game.EvvitraGameWebView;
import evvitra.cn.game.reward.EvvitraRewardFragment;
import evvitra.cn.game.reward.RewardDialog;
import evvitra.cn.game.reward.interfaces.EvvitraCustomRewardCallBack;
import evvitra.cn.game.reward.user.GameMissionListV2;
import evvitra.cn.game.utils.EvvitraGameUtil;

/** Job 12: the play-time coin task and the hang-up reward in the player with the system web view. */
@RunWith(RobolectricTestRunner.class)
public class CoinTaskTest {

    @Before
    public void setUp() {
        // Starts from the same state as the reward centre tests, then turns XWebview off so the
        // player exposes the system WebView in its webView field.
        new RewardCentreTest().setUp();
        EvvitraGameManager.getInstance().setXWebview(false);
    }

    @After
    public void tearDown() {
        // Restores XWebview and clears the config builder and the custom reward callback, so no
        // later test inherits the hang-up settings or the counting callback.
        EvvitraGameManager.getInstance().setXWebview(true);
        EvvitraGameManager.getInstance().setEvvitraGameConfigBuilder(null);
        EvvitraGameManager.getInstance().setEvvitraCustomRewardCallBack(null);
    }

    private static EvvitraGameActivity play(Intent game) {
        // Builds the player from the tapped game's intent, then calls evvitraGameStartGame on the
        // interface registered as "EvvitraAndroid", as the page itself would, so the game is
        // started before any touch is sent.
        EvvitraGameActivity player = Robolectric.buildActivity(EvvitraGameActivity.class, game).setup().get();
        ((EvvitraGameActivity.EvvitraJavaScriptinterface) Shadows.shadowOf(player.webView)
                .getJavascriptInterface("EvvitraAndroid")).evvitraGameStartGame();
        return player;
    }

    /** A touch on the page that goes on for the given play time. */
    private static void touch(EvvitraGameWebView page, int ms, boolean lift) {
        page.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moving lastTouchTime back by ms makes the following move look as if ms of play passed
        // since the down; for example, 15000 against a 30000 ms task gives progress 50.
        page.lastTouchTime -= ms;
        page.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 12, 12, 0));
        // Without lift the gesture stays open; with lift an UP ends it, which the hang-up test
        // needs before its idle time can run.
        if (lift) {
            page.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 12, 12, 0));
        }
    }

    @Test
    public void playTimeFillsTheCoinATapClaimsItsCoinsAndTheDailyCapIsKept() throws Exception {
        EvvitraRewardFragment centre = RewardCentreTest.openCentre(true);
        EvvitraGameActivity player = play(GameCentreTest.tapFirstGame(centre.getActivity(), centre.recommendRecycler));
        assertEquals(View.VISIBLE, player.goldView.getVisibility());
        // One coin task takes 30000 ms of play.
        assertEquals(30000, player.oneTaskTime);

        touch(player.webView, 15000, false);
        // 15000 of 30000 ms is half, so the coin's progress reads 50.
        assertEquals(50, player.goldView.progress);
        // A tap while the coin is not yet full: the next 15000 ms still bring rewardProgress to
        // 30000, so this tap did not reset it.
        player.slideView.performClick();
        touch(player.webView, 15000, false);
        assertEquals(30000, player.rewardProgress);
        // The latest dialog is kept so each claim can wait for a dialog newer than the one before
        // it.
        Dialog last = ShadowDialog.getLatestDialog();
        // Three claims: each must open a RewardDialog showing +100 coins, raise the balance from
        // 5000 to 5100, 5200 and then 5300, and reset rewardProgress to 0; another 30000 ms then
        // fills the coin again.
        for (int claim = 1; claim <= 3; claim++) {
            player.slideView.performClick();
            final Dialog before = last;
            // before is a final copy because the lambda needs one; await polls until a different
            // dialog is the latest and returns it.
            last = await(() -> ShadowDialog.getLatestDialog() != before ? ShadowDialog.getLatestDialog() : null);
            assertEquals(RewardDialog.class, last.getClass());
            assertEquals("+100金币", ((TextView) last.findViewById(R.id.evvitra_reward_coin)).getText().toString());
            assertEquals(5000 + 100 * claim, EvvitraGameUtil.missionList.getData().getUser().getBalance());
            assertEquals(0, player.rewardProgress);
            last.findViewById(R.id.evvitra_reward_ok).performClick();
            touch(player.webView, 30000, false);
        }
        // A fourth claim on a full coin meets the daily cap: the toast appears and rewardProgress
        // stays at 30000 instead of being spent.
        player.slideView.performClick();
        await(() -> "今日领取金币已达上限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30000, player.rewardProgress);
        assertEquals(true, EvvitraRewardFragment.isChange);
    }

    @Test
    public void playTimeCarriedIntoTheNextGameShowsInTheCoinsFirstFrame() throws Exception {
        EvvitraRewardFragment centre = RewardCentreTest.openCentre(true);
        Intent game = GameCentreTest.tapFirstGame(centre.getActivity(), centre.recommendRecycler);
        EvvitraGameActivity player = play(game);
        // Half a task is played and the game is closed, then the same intent is played again.
        touch(player.webView, 15000, false);
        player.menu.closeButton.performClick();
        EvvitraGameActivity next = play(game);
        // Runs the posted work of the new player so its saved progress is in place before it is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(50, next.goldView.progress);
        next.goldView.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // One draw on a 100 by 100 bitmap already puts waveY at 50, within 0.5, so the carried
        // time shows in the first frame rather than filling in over later frames.
        assertEquals(50f, next.goldView.waveY, 0.5f);
    }

    @Test
    public void aMissionWithoutTasksOpensTheGameWithoutTheCoin() throws Exception {
        GameCentreTest.openGameList();
        // A mission list whose task array is empty; with it the coin is GONE.
        EvvitraGameUtil.missionList = new Gson().fromJson("{\"code\":0,\"data\":{\"user\":{\"uid\":\"u1\"},\"task\":[]}}", GameMissionListV2.class);
        EvvitraGameActivity player = play(GameCentreTest.tapFirstGame(EvvitraFragment.instance.getActivity(), EvvitraFragment.instance.topRecycler));
        assertEquals(View.GONE, player.goldView.getVisibility());
    }

    @Test
    public void hangUpRewardComesOnceWhenItsTimeIsReachedAndFailsAfterTheIdleTime() throws Exception {
        final AtomicInteger rewarded = new AtomicInteger();
        final AtomicInteger failed = new AtomicInteger();
        EvvitraGameManager.getInstance().setEvvitraCustomRewardCallBack(new EvvitraCustomRewardCallBack() {
            @Override
            public void evvitraCustomRewardSuccess(int ms) {
                rewarded.incrementAndGet();
            }

            @Override
            public void evvitraCustomRewardFail() {
                failed.incrementAndGet();
            }
        });
        // Hang-up on, reward time 10, invalid time 3, and only one reward; the touches below show
        // that 9000 ms is not enough but 11000 ms is.
        EvvitraGameManager.getInstance().setEvvitraGameConfigBuilder(new EvvitraGameConfigBuilder.Builder()
                .setIsHangUpOpen(true).setRewardTime(10).setInvalidTime(3).setIsRewardOne(true).builder());
        GameCentreTest.openGameList();
        EvvitraGameActivity player = play(GameCentreTest.tapFirstGame(EvvitraFragment.instance.getActivity(), EvvitraFragment.instance.topRecycler));

        // A 4000 ms touch is lifted; no failure comes within 1500 ms of idle, but one comes once
        // the idle has run 2500 ms.
        touch(player.webView, 4000, true);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(0, failed.get());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(1, failed.get());

        // 9000 ms brings no reward; 2000 ms more passes the reward time and exactly one reward
        // comes.
        touch(player.webView, 9000, false);
        assertEquals(0, rewarded.get());
        touch(player.webView, 2000, true);
        assertEquals(1, rewarded.get());
        // Another 20000 ms of touch and 5 s of idle bring neither a second reward, as only one is
        // allowed, nor a second failure.
        touch(player.webView, 20000, true);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, rewarded.get());
        assertEquals(1, failed.get());
    }
}
