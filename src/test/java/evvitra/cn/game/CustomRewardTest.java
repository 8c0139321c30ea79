/*
 * Tests the custom reward centre opened from the launcher, its promo card EvvitraTopPullActivity,
 * the more-games list EvvitraCustomListActivity, the client custom data calls of
 * EvvitraGameManager, and which URLs EvvitraWebActivity loads. Item data comes from StubServer,
 * started before each test, and exposure reports are read back through GameSite.reports.
 * openCentre drives the launcher entry, then waits on the static fragment instance until both
 * items are laid out. The item and text helpers pick views from the centre it built. Static state
 * is cleared first, so each test sees only its own fragment, recent-games list and client custom
 * data.
 */
package evvitra.cn.game;

import static evvitra.cn.game.GameCentreTest.await;
import static evvitra.cn.game.RewardCentreTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norrifen.Launch;
import com.norrifen.activity.MainActivity;
import com.norrifen.activity.RewardCentre;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.custom.fragment.CustomIntentKeys;
import evvitra.cn.game.custom.fragment.EvvitraCustomListActivity;
import evvitra.cn.game.custom.fragment.EvvitraRewardCustomFragment;
import evvitra.cn.game.custom.fragment.EvvitraTopPullActivity;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.game.EvvitraWebActivity;
import evvitra.cn.game.reward.custom.EvvitraClientCustomManager;
import evvitra.cn.game.reward.interfaces.EvvitraGameClientCustomCallBack;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.utils.EvvitraGameUtil;
import stubs.server.GameSite;
import stubs.server.StubServer;

/** Jobs 13 and 16: the custom reward centre, its promo card and more-games list; the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class CustomRewardTest {

    @Before
    public void setUp() {
        StubServer.start();
        // Cleared so a fragment left by an earlier test cannot answer openCentre's wait.
        EvvitraRewardCustomFragment.instance = null;
        // Cleared so the recent-games list is read again rather than reused from an earlier test.
        EvvitraGameUtil.gameList = null;
        // Resets the client custom manager, whose state the exposure test counts on.
        EvvitraClientCustomManager.getInstance().reset();
    }

    /** The launcher's custom-reward entry, as the user taps it: the centre once its items have come. */
    static RewardCentre openCentre() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Launch.launcherIntent()).setup().get();
        // Taps the launcher's custom-reward entry. The started intent must target RewardCentre,
        // and that same intent then builds the centre, as the system would.
        main.findViewById(R.id.entry_custom_reward).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(RewardCentre.class.getName(), next.getComponent().getClassName());
        RewardCentre host = Robolectric.buildActivity(RewardCentre.class, next).setup().get();
        // Waits until the fragment has added the two items the server sends; the tests read
        // item(0) and item(1).
        await(() -> EvvitraRewardCustomFragment.instance.itemsLayout.getChildCount() == 2);
        return host;
    }

    static View item(int index) {
        // Valid only after openCentre, since it reads the current static fragment instance.
        return EvvitraRewardCustomFragment.instance.itemsLayout.getChildAt(index);
    }

    static TextView text(View parent, int id) {
        return parent.findViewById(id);
    }

    @Test
    public void theCentreShowsItsItemsFromTheServer() throws Exception {
        RewardCentre host = openCentre();
        TextView title = text(item(0), R.id.evvitra_custom_title);
        // The first item shows its title in the colour from its setting, with its description, its
        // button text and a more-games link.
        assertEquals("今日推荐", title.getText().toString());
        assertEquals(Color.parseColor("#E91E63"), title.getCurrentTextColor());
        assertEquals("每天一款好玩的小游戏", text(item(0), R.id.evvitra_custom_desc).getText().toString());
        assertEquals("去看看", text(item(0), R.id.evvitra_custom_in).getText().toString());
        assertEquals("更多游戏", text(item(0), R.id.evvitra_custom_more).getText().toString());
        assertEquals("竞速挑战", text(item(1), R.id.evvitra_custom_title).getText().toString());
        // The second item has no more-games list, so its link is GONE.
        assertEquals(View.GONE, text(item(1), R.id.evvitra_custom_more).getVisibility());
        // Its button starts the promo card with the item's ListBean as a serializable extra under
        // LIST_BEAN; that item's game id is 105.
        text(item(1), R.id.evvitra_custom_in).performClick();
        Intent card = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(EvvitraTopPullActivity.class.getName(), card.getComponent().getClassName());
        RewardCustomBean.ListBean bean = (RewardCustomBean.ListBean) card.getSerializableExtra(CustomIntentKeys.LIST_BEAN);
        assertEquals("105", bean.getSetting().getGame().getId());
    }

    @Test
    public void clientCustomDataReachesItsCallbackAndItsExposureIsReportedOnce() throws Exception {
        // Holds either the bean or the failure message, so one await serves both callbacks.
        final AtomicReference<Object> got = new AtomicReference<>();
        EvvitraGameClientCustomCallBack callBack = new EvvitraGameClientCustomCallBack() {
            @Override
            public void evvitraGameClientSuccess(RewardCustomBean bean) {
                got.set(bean);
            }

            @Override
            public void evvitraGameClientFail(String msg) {
                got.set(msg);
            }
        };
        EvvitraGameManager manager = EvvitraGameManager.getInstance();
        // Baseline count of cexpose reports, since the server's list may hold reports from earlier
        // tests.
        int before = GameSite.reports("cexpose").size();
        // One exposure call is made before the data is loaded and two more after it; together they
        // may add only one cexpose report.
        manager.setClientCustomExposured();
        manager.getClientCustomData("game_centre", RuntimeEnvironment.getApplication(), callBack);
        RewardCustomBean bean = (RewardCustomBean) await(got::get);
        assertEquals(2, bean.getList().size());
        assertEquals("立即开玩", bean.getList().get(0).getSetting().getButton().getText());
        // The first item's setting has a button text and two more games.
        assertEquals(2, bean.getList().get(0).getSetting().getMore_game_list().size());

        manager.setClientCustomExposured();
        manager.setClientCustomExposured();
        await(() -> GameSite.reports("cexpose").size() > before);
        // The pause gives any extra report time to arrive before the count is checked against
        // exactly one more.
        Thread.sleep(300);
        assertEquals(before + 1, GameSite.reports("cexpose").size());
        // The one new report carries vmedia m1001.
        assertEquals("m1001", GameSite.reports("cexpose").get(before).get("vmedia"));

        // Cleared so the await waits for the new result; a media key with no data reaches the fail
        // callback with "no custom data".
        got.set(null);
        EvvitraClientCustomManager.getInstance().loadClientCustomData("no_such_media", RuntimeEnvironment.getApplication(), callBack);
        assertEquals("no custom data", await(got::get));
    }

    @Test
    public void thePromoCardShowsTheGameOpensItAndClosesOnSwipeUpOrBack() throws Exception {
        EvvitraGameRewardListBean.ListBean.GameBean earlier = new EvvitraGameRewardListBean.ListBean.GameBean();
        earlier.id = "101";
        // Game 101 is stored as played earlier, then the in-memory list is dropped so the centre
        // reads what was stored.
        EvvitraGameUtil.saveGame(RuntimeEnvironment.getApplication(), earlier);
        EvvitraGameUtil.gameList = null;
        RewardCentre host = openCentre();
        text(item(0), R.id.evvitra_custom_in).performClick();
        final EvvitraTopPullActivity card = follow(host, EvvitraTopPullActivity.class);
        assertEquals("今日推荐", card.titleText.getText().toString());
        assertEquals(Color.parseColor("#E91E63"), card.titleText.getCurrentTextColor());
        assertEquals("小鸟快飞", card.nameText.getText().toString());
        assertEquals("点一点，带小鸟飞过水管", card.detailText.getText().toString());
        assertEquals("立即开玩", card.actionButton.getText().toString());
        // The action button's background is a GradientDrawable filled with the button colour from
        // the setting.
        assertEquals(Color.parseColor("#4CAF50"), ((GradientDrawable) card.actionButton.getBackground()).getColor().getDefaultColor());
        // Both images load after the card is shown, so the test waits for their bitmaps.
        await(() -> card.bigImage.bitmap != null && card.smallImage.bitmap != null);

        // Playing from the card starts EvvitraGameActivity with the game's URL and id, here 103,
        // as extras.
        card.actionButton.performClick();
        Intent game = Shadows.shadowOf(card).getNextStartedActivity();
        assertEquals(EvvitraGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("http://api.game.example/play/103", game.getStringExtra("urlString"));
        assertEquals("103", game.getStringExtra("gameId"));
        // Dropped again so loadGameList reads the stored list. The newest game, 103, comes first
        // and the earlier 101 second.
        EvvitraGameUtil.gameList = null;
        assertEquals("103", EvvitraGameUtil.loadGameList(card).get(0).getId());
        assertEquals("101", EvvitraGameUtil.loadGameList(card).get(1).getId());

        long t = SystemClock.uptimeMillis();
        // A swipe up on finishLayout: down at y 600, move to 300, up at 100, all within 100 ms,
        // finishes the card.
        card.finishLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        card.finishLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        card.finishLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(card.isFinishing());

        // A second card from the same item is closed with its back button instead.
        text(item(0), R.id.evvitra_custom_in).performClick();
        EvvitraTopPullActivity again = follow(host, EvvitraTopPullActivity.class);
        again.findViewById(R.id.back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aPromoCardWithoutATitleOpensAndCloses() {
        // An anonymous ListBean whose initializer sets only an empty SettingBean. The card still
        // opens without a title, and back finishes it.
        Intent untitled = new Intent().putExtra(CustomIntentKeys.LIST_BEAN, new RewardCustomBean.ListBean() {{ setting = new SettingBean(); }});
        EvvitraTopPullActivity card = Robolectric.buildActivity(EvvitraTopPullActivity.class, untitled).setup().get();
        card.findViewById(R.id.back).performClick();
        assertTrue(card.isFinishing());
    }

    @Test
    public void theMoreGamesListShowsItsGamesAndOpensOne() throws Exception {
        RewardCentre host = openCentre();
        text(item(0), R.id.evvitra_custom_more).performClick();
        EvvitraCustomListActivity list = follow(host, EvvitraCustomListActivity.class);
        // The list shows the first item's two more games, and tapping the first one opens
        // play/101.
        assertEquals(2, list.customFragment.recyclerView.getAdapter().getItemCount());
        Intent game = GameCentreTest.tapFirstGame(list, list.customFragment.recyclerView);
        assertEquals(EvvitraGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("http://api.game.example/play/101", game.getStringExtra("urlString"));

        // With an empty setting there is no list to show, and the activity is already finishing
        // after setup.
        Intent none = new Intent().putExtra(CustomIntentKeys.LIST_BEAN, new RewardCustomBean.ListBean() {{ setting = new SettingBean(); }});
        assertTrue(Robolectric.buildActivity(EvvitraCustomListActivity.class, none).setup().get().isFinishing());
    }

    @Test
    public void theWebPageScreenLoadsOnlyItsHttpUrl() {
        EvvitraWebActivity page = Robolectric.buildActivity(EvvitraWebActivity.class,
                new Intent().putExtra("EvvitraUrl", "https://www.studio.example/")).setup().get();
        // An https address is loaded as given.
        assertEquals("https://www.studio.example/", Shadows.shadowOf(page.webView).getLastLoadedUrl());
        page = Robolectric.buildActivity(EvvitraWebActivity.class,
                new Intent().putExtra("EvvitraUrl", "file:///sdcard/a.html")).setup().get();
        // A file address is not loaded at all, so the WebView has no last loaded URL.
        assertNull(Shadows.shadowOf(page.webView).getLastLoadedUrl());
    }
}
