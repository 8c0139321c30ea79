/*
 * Drives the game centre through Robolectric against a stub server: tests open the launcher's
 * game-list entry, wait for the grids to fill, tap games and read the intents that would start the
 * player. await alternates running the main looper with short real sleeps, so both posted UI work
 * and server replies can land; the player and reward tests use it too. openGameList and
 * tapFirstGame are also reused there to reach a running game. Tests read fragment state through
 * the static EvvitraFragment.instance, so it is read only after the screen has been built.
 */
package evvitra.cn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norrifen.Launch;
import com.norrifen.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.EvvitraFragment;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.game.EvvitraJsActivity;
import evvitra.cn.game.game.inter.EvvitraGameInfosCallback;
import evvitra.cn.game.game.javabean.GameListJavaBean;
import evvitra.cn.game.reward.interfaces.EvvitraMediaIdCallBack;
import stubs.server.GameSite;
import stubs.server.StubServer;

/** Jobs 7 to 9: the game centre's setup, the game list from the launcher, the game info list. */
@RunWith(RobolectricTestRunner.class)
public class GameCentreTest {

    @Before
    public void setUp() {
        // Started before each test, since every screen here loads its data from the stub server.
        StubServer.start();
    }

    @After
    public void tearDown() {
        // GameSite.down is static, so a test that takes the server down would leave later tests
        // failing without this reset.
        GameSite.down = false;
    }

    /** Runs the main looper until the value is there (not null, not false). */
    public static <T> T await(Callable<T> value) throws Exception {
        // At most 300 rounds with a 10 ms sleep each, so a value that never comes fails after
        // roughly three seconds or more.
        for (int i = 0; i < 300; i++) {
            // Runs main-looper work due in the next 10 ms of looper time; the sleep below lets
            // background work such as server replies progress in real time.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            T found = value.call();
            // Boolean.FALSE counts as not there, so conditions can be passed as lambdas returning
            // boolean; e.g. a condition returning false keeps polling, while a found ViewHolder or
            // TRUE is returned as is.
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            Thread.sleep(10);
        }
        fail("timed out");
        // Never reached because fail throws; the return only satisfies Java's rule for methods
        // with a result.
        return null;
    }

    /** The launcher's game-list entry, as the user taps it: the game list screen it opens. */
    public static EvvitraJsActivity openGameList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Launch.launcherIntent()).setup().get();
        main.findViewById(R.id.entry_game_list).performClick();
        // Robolectric only records the started intent, so the next screen is built from it by hand
        // below.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(EvvitraJsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EvvitraJsActivity.class, next).setup().get();
    }

    /** Taps the first game of a grid once it has filled: the intent that opens the player. */
    public static Intent tapFirstGame(final Activity screen, final RecyclerView grid) throws Exception {
        // The holder stays null until the adapter is set and the grid has laid out its first row,
        // so waiting on it also waits for the data.
        RecyclerView.ViewHolder first = await(() -> grid.findViewHolderForAdapterPosition(0));
        first.itemView.performClick();
        // Read from the screen passed in, since the started intent is recorded on the activity
        // whose context started it.
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void launcherEntryOpensTheGameListWhoseGridsFillFromTheServerAndATapOpensTheGame() throws Exception {
        EvvitraJsActivity screen = openGameList();
        // Read after openGameList so it holds the fragment of the screen just built.
        EvvitraFragment list = EvvitraFragment.instance;
        await(() -> list.topRecycler.getAdapter() != null && list.showRecycler.getAdapter() != null);
        assertEquals(3, list.topRecycler.getAdapter().getItemCount());
        assertEquals(3, list.showRecycler.getAdapter().getItemCount());
        assertEquals(View.GONE, list.retryLayout.getVisibility());

        // The show grid's first entry is game 104 in the stub data, hence the expected URL and id.
        Intent game = tapFirstGame(screen, list.showRecycler);
        assertEquals(EvvitraGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("http://api.game.example/play/104", game.getStringExtra("urlString"));
        assertEquals("104", game.getStringExtra("gameId"));
    }

    @Test
    public void whenTheServerFailsTheRetryPanelShowsAndATapLoadsAgain() throws Exception {
        // Set before the screen opens so the very first load fails.
        GameSite.down = true;
        openGameList();
        EvvitraFragment list = EvvitraFragment.instance;
        await(() -> list.retryLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.retryText.getVisibility());
        // A failed load leaves the grid with no adapter at all rather than an empty one.
        assertTrue(list.topRecycler.getAdapter() == null);

        list.retryText.performClick();
        // Checked without waiting: the spinner must show at once on the tap, before any reply.
        assertEquals(View.VISIBLE, list.progressBar.getVisibility());
        // The server is still down, so the reload fails again and the retry text returns with the
        // spinner hidden.
        await(() -> list.retryText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.progressBar.getVisibility());

        GameSite.down = false;
        list.retryText.performClick();
        assertEquals(View.VISIBLE, list.progressBar.getVisibility());
        await(() -> list.retryLayout.getVisibility() == View.GONE);
        assertEquals(3, list.topRecycler.getAdapter().getItemCount());
    }

    @Test
    public void anUnknownMediaGetsEmptyGrids() throws Exception {
        // The manager is a shared singleton, so this media id holds for the screen opened next.
        EvvitraGameManager.getInstance().setMediaID("m-unknown");
        openGameList();
        EvvitraFragment list = EvvitraFragment.instance;
        await(() -> list.topRecycler.getAdapter() != null);
        // An unknown media id still gives adapters, but with no items, unlike a server failure.
        assertEquals(0, list.topRecycler.getAdapter().getItemCount());
        assertEquals(0, list.showRecycler.getAdapter().getItemCount());
    }

    @Test
    public void fragmentsAreHandedOutByScene() {
        // One slot for either outcome, so each assertion reads the result of the call just made;
        // the callbacks run before the call returns, as nothing waits here.
        final AtomicReference<Object> got = new AtomicReference<>();
        EvvitraMediaIdCallBack callBack = new EvvitraMediaIdCallBack() {
            @Override
            public void evvitraGetFragmentSuccess(Fragment fragment) {
                got.set(fragment);
            }

            @Override
            public void evvitraGetFragmentFail(String msg) {
                got.set(msg);
            }
        };
        EvvitraGameManager manager = EvvitraGameManager.getInstance();
        assertEquals("m1001", manager.getMediaID());
        manager.getEvvitraNomalFragment(callBack);
        assertTrue(got.get() instanceof EvvitraFragment);

        manager.getEvvitraRewardFragment("no_such_scene", callBack);
        assertEquals("mediaID is null", got.get());
        // After the unknown scene even the plain fragment fails with the same message, so the
        // failed lookup carries over until a known scene is asked for.
        manager.getEvvitraNomalFragment(callBack);
        assertEquals("mediaID is null", got.get());

        manager.getEvvitraRewardFragment("game_centre", callBack);
        assertTrue(got.get() instanceof Fragment);
        // The known scene brings the media id back to its earlier value.
        assertEquals("m1001", manager.getMediaID());
    }

    @Test
    public void gameInfoListHidesTheClickUrlsAndHasGameAndStartH5GameOpenTheChosenGame() throws Exception {
        final AtomicReference<List<GameListJavaBean.ListBean.OthersBean>> got = new AtomicReference<>();
        EvvitraGameManager manager = EvvitraGameManager.getInstance();
        manager.getGameInfoList(new EvvitraGameInfosCallback() {
            // Left empty, so a failed request shows up only as the await below timing out.
            @Override
            public void onFailure(IOException e) {
            }

            @Override
            public void gameInfoList(List<GameListJavaBean.ListBean.OthersBean> gameInfos) {
                got.set(gameInfos);
            }
        });
        List<GameListJavaBean.ListBean.OthersBean> games = await(got::get);
        assertEquals(6, games.size());
        assertEquals("101", games.get(0).getId());
        assertEquals("开心消消", games.get(0).getName());
        for (GameListJavaBean.ListBean.OthersBean game : games) {
            // Every game in the info list has an empty click URL.
            assertEquals("", game.getClk_url());
        }

        assertFalse(manager.hasGame("999"));
        assertFalse(manager.hasGame(""));
        assertTrue(manager.hasGame("105"));
        // Built without the launcher intent, as it only serves as the context that starts the
        // player.
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        manager.startH5Game(host, "105");
        Intent game = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(game);
        assertEquals(EvvitraGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("http://api.game.example/play/105", game.getStringExtra("urlString"));
        assertEquals("105", game.getStringExtra("gameId"));
    }
}
