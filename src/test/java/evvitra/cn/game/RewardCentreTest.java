/*
 * Opens the reward centre from the launcher against the stub server and checks the user panel, the
 * recommended, new and recent game lists, the category tabs, the retry panel after a server
 * failure, and the withdrawal flow. The centre's fragment, its cached mission and game lists and
 * the game cache are static, so setUp clears them before each test, and tearDown restores the
 * server switches and the custom-reward flag. Helpers open the centre, follow each started intent
 * into a freshly built screen and count list items. The ActivityController in host lets a test
 * pause and resume the centre to make it reload.
 */
package evvitra.cn.game;

import static evvitra.cn.game.GameCentreTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrifen.Launch;
import com.norrifen.activity.MainActivity;
import com.norrifen.activity.RewardCentre;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.game.GameCacheManager;
import evvitra.cn.game.reward.EvvitraGameListActivity;
import evvitra.cn.game.reward.EvvitraGameRecentListActivity;
import evvitra.cn.game.reward.EvvitraGetCashActivity;
import evvitra.cn.game.reward.EvvitraRewardFragment;
import evvitra.cn.game.reward.EvvitraUserCashActivity;
import evvitra.cn.game.reward.GameListFragment;
import evvitra.cn.game.utils.EvvitraGameUtil;
import stubs.server.GameCentreState;
import stubs.server.GameSite;
import stubs.server.StubServer;

/** Jobs 14 and 15: the reward centre from the launcher, its lists, and the withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class RewardCentreTest {

    /**
     * Kept so tests can pause and resume the centre, which is when it refreshes the recent list
     * and the balance.
     */
    static ActivityController<RewardCentre> host;

    @Before
    public void setUp() {
        StubServer.start();
        // Static state of the fragment and the cached lists would otherwise carry the user and
        // lists of one test into the next.
        EvvitraRewardFragment.instance = null;
        EvvitraRewardFragment.isChange = false;
        EvvitraGameUtil.missionList = null;
        EvvitraGameUtil.gameList = null;
        GameCacheManager.clear();
    }

    @After
    public void tearDown() {
        GameSite.down = false;
        // Zero restores normal mission answers after a test that made the server refuse the user.
        GameCentreState.missionError = 0;
        EvvitraGameManager.getInstance().setRewardCustom(false);
    }

    /** The launcher's reward-centre entry, as the user taps it: the centre once its user has come. */
    static EvvitraRewardFragment openCentre(boolean awaitUser) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Launch.launcherIntent()).setup().get();
        main.findViewById(R.id.entry_reward_centre).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(RewardCentre.class.getName(), next.getComponent().getClassName());
        host = Robolectric.buildActivity(RewardCentre.class, next).setup();
        EvvitraRewardFragment centre = EvvitraRewardFragment.instance;
        // Tests with a failing or refusing server pass false, as the user name would never arrive
        // and the wait would time out.
        if (awaitUser) {
            // Both are needed: the user name shows the mission answer has landed, the tabs that
            // the game list has.
            await(() -> centre.userNameText.getText().length() > 0 && centre.tabLayout.getTabCount() > 0);
        }
        return centre;
    }

    static int count(RecyclerView list) {
        // Throws if the list has no adapter yet, so call it only once the list has been filled.
        return list.getAdapter().getItemCount();
    }

    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // The intent is taken from the given activity, the one whose click started it.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void tapCash(EvvitraRewardFragment centre) {
        // Moves the recorded last click 2000 ms back so a tap soon after an earlier one is not
        // ignored.
        centre.lastClickTime -= 2000;
        centre.getCashText.performClick();
    }

    @Test
    public void theCentreShowsTheUserAndTheServersListsAndItsMoreEntriesOpenTheRecentAndNewGames() throws Exception {
        EvvitraRewardFragment centre = openCentre(true);
        assertTrue(centre.userNameText.getText().toString().startsWith("玩家"));
        // 5000 coins show as about 0.50, the same rate as the 3000-coin record later shown as
        // 0.30.
        assertEquals("5000金币", centre.userGoldText.getText().toString());
        assertEquals("约0.50元", centre.userCashText.getText().toString());
        assertEquals("精品推荐", centre.recommendTitle.getText().toString());
        assertEquals(3, count(centre.recommendRecycler));
        assertEquals("新品尝新", centre.newTitle.getText().toString());
        assertEquals(3, count(centre.newRecycler));
        // Hidden while no game has been played.
        assertEquals(View.GONE, centre.recentLayout.getVisibility());

        assertEquals(4, centre.tabLayout.getTabCount());
        assertEquals(4, centre.topTabLayout.getTabCount());
        assertEquals("益智", centre.tabLayout.getTabAt(1).getText().toString());
        GameListFragment second = (GameListFragment) ((EvvitraRewardFragment.CategoryPagerAdapter) centre.viewPager.getAdapter()).getItem(1);
        // Waits until the second page's view exists; its list stays without an adapter until its
        // tab is chosen.
        await(() -> second.recyclerView);
        assertEquals(null, second.recyclerView.getAdapter());
        centre.tabLayout.getTabAt(1).select();
        assertEquals(1, centre.viewPager.getCurrentItem());
        // Filled as soon as its tab is chosen, without a wait.
        assertEquals(2, count(second.recyclerView));

        Intent game = GameCentreTest.tapFirstGame(centre.getActivity(), centre.recommendRecycler);
        assertEquals(EvvitraGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("http://api.game.example/play/101", game.getStringExtra("urlString"));
        // Pausing and resuming makes the centre reload its recent list, which now holds the game
        // just opened.
        host.pause().resume();
        assertEquals(View.VISIBLE, centre.recentLayout.getVisibility());
        assertEquals(1, count(centre.recentRecycler));

        centre.getView().findViewById(R.id.tv_recent_more).performClick();
        EvvitraGameRecentListActivity recent = follow(host.get(), EvvitraGameRecentListActivity.class);
        assertEquals(1, count(recent.fragment.recyclerView));
        centre.newMoreText.performClick();
        EvvitraGameListActivity newGames = follow(host.get(), EvvitraGameListActivity.class);
        assertEquals(3, newGames.tabLayout.getTabCount());
        // The new-games screen has three tabs, starting with the category that is second in the
        // centre.
        assertEquals("益智", newGames.tabLayout.getTabAt(0).getText().toString());
    }

    @Test
    public void aRefusedUserAnswerIsNeitherShownNorCached() throws Exception {
        // The server refuses the user, with the custom-reward flag set for this case.
        GameCentreState.missionError = GameCentreState.CODE_NO_USER;
        EvvitraGameManager.getInstance().setRewardCustom(true);
        EvvitraRewardFragment centre = openCentre(false);
        await(() -> centre.tabLayout.getTabCount() == 4);
        // Real sleep then idle, so a late user reply would have landed before checking that it
        // left nothing behind.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(EvvitraGameUtil.missionList);
        // Nothing was saved either, so a later load finds no mission list.
        assertNull(EvvitraGameUtil.loadMissionList(centre.getActivity()));
    }

    @Test
    public void theCategoryPagesComeBackWhenTheCentresViewIsRebuilt() throws Exception {
        EvvitraRewardFragment centre = openCentre(true);
        assertEquals(4, centre.viewPager.getChildCount());
        // Detach and attach destroy and rebuild the fragment's view, which must rebuild the four
        // category pages too.
        host.get().getSupportFragmentManager().beginTransaction().detach(centre).commitNow();
        host.get().getSupportFragmentManager().beginTransaction().attach(centre).commitNow();
        await(() -> centre.tabLayout.getTabCount() == 4);
        await(() -> centre.viewPager.getChildCount() == 4);
    }

    @Test
    public void whenTheServerFailsTheRetryPanelShowsAndATapLoadsTheLists() throws Exception {
        GameSite.down = true;
        // false because the user never arrives while the server is down.
        EvvitraRewardFragment centre = openCentre(false);
        await(() -> centre.retryLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, centre.retryText.getVisibility());
        GameSite.down = false;
        centre.retryText.performClick();
        // Shown at once on the tap, before the reply.
        assertEquals(View.VISIBLE, centre.progressBar.getVisibility());
        await(() -> centre.retryLayout.getVisibility() == View.GONE);
        await(() -> centre.tabLayout.getTabCount() == 4);
        assertEquals(3, count(centre.recommendRecycler));
    }

    @Test
    public void withdrawalBindsAnAccountFirstThenKeepsTheMinimumAndBalanceAndLowersTheBalance() throws Exception {
        EvvitraRewardFragment centre = openCentre(true);
        tapCash(centre);
        // With no account bound, the first tap asks in a dialog before anything else.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work of the positive button so the bind screen's intent is recorded.
        ShadowLooper.idleMainLooper();
        EvvitraUserCashActivity bind = follow(host.get(), EvvitraUserCashActivity.class);
        bind.findViewById(R.id.btn_bind_ali).performClick();
        // An empty account is refused with a toast and the screen stays open.
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        bind.accountInput.setText("player@example.com");
        bind.findViewById(R.id.btn_bind_ali).performClick();
        // The bind screen finishes once the account is accepted.
        await(bind::isFinishing);
        host.pause().resume();
        // Waits after the resume until the centre has cleared waitingAliBind.
        await(() -> !centre.waitingAliBind);
        assertEquals("player@example.com", EvvitraGameUtil.missionList.getData().getUser().getAli_id());

        tapCash(centre);
        // This time the account is bound, so the tap goes straight to the cash screen.
        EvvitraGetCashActivity cash = follow(host.get(), EvvitraGetCashActivity.class);
        // The balance is there at once, the minimum only after a load, hence the wait.
        assertEquals(5000, cash.coin);
        await(() -> cash.minCoin == 3000);
        // 2999 is below the 3000 minimum and 5001 above the 5000 balance; each is refused with its
        // own toast.
        withdraw(cash, "2999");
        assertEquals("最低提现金额不足", ShadowToast.getTextOfLatestToast());
        withdraw(cash, "5001");
        assertEquals("当前提币数量不足", ShadowToast.getTextOfLatestToast());
        // No record list has been loaded yet, as no withdrawal has gone through.
        assertEquals(null, cash.adapter);

        withdraw(cash, "3000");
        await(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        // 5000 minus 3000 leaves 2000, shown on the screen and kept in coin.
        assertEquals("2000金币", cash.tvUserGold.getText().toString());
        assertEquals(2000, cash.coin);
        await(() -> cash.adapter != null);
        RecyclerView.ViewHolder record = await(() -> cash.recordList.findViewHolderForAdapterPosition(0));
        assertEquals("3000", ((TextView) record.itemView.findViewById(R.id.tv_gold)).getText().toString());
        // 3000 coins shown as 0.30.
        assertEquals("0.30", ((TextView) record.itemView.findViewById(R.id.tv_cash)).getText().toString());
        assertEquals("成功", ((TextView) record.itemView.findViewById(R.id.tv_cash_state)).getText().toString());

        host.pause().resume();
        // After resuming, the centre shows the lowered balance too.
        assertEquals("2000金币", centre.userGoldText.getText().toString());
    }

    private static void withdraw(EvvitraGetCashActivity cash, String coins) {
        // Opens the withdraw dialog; the amount is typed into its input and confirmed.
        cash.tvGetCash.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.evvitra_withdraw_input)).setText(coins);
        dialog.findViewById(R.id.evvitra_withdraw_confirm).performClick();
    }
}
