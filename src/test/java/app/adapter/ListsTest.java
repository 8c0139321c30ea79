/*
 * Drives the launcher's sketch grid, the video list and the paint screen's brush list through real
 * activities under Robolectric, while AppSite records which pictures were asked for. row(),
 * picture() and stars() return null or -1 instead of throwing, so they can sit inside Launch.await
 * conditions that keep polling until the screen catches up. opened() turns a click on a launcher
 * entry into the Intent each screen is built with.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norrifen.Launch;
import com.norrifen.R;
import com.norrifen.activity.MainActivity;
import com.norrifen.activity.PaintActivity;
import com.norrifen.activity.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.AppSite;
import stubs.server.StubServer;

/** The launcher's sketch grid, and the video and paint screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ListsTest {

    @Before
    public void server() {
        StubServer.start();
        // Glide outlives each test's application: start from empty caches
        Glide.tearDown();
    }

    @Test
    public void sketchGridShowsBadgesStarsAndTakesThePictureFromTheOriginWhenTheStaticHostFails() {
        // Picture number 6 is made to fail, and the request log is emptied so that only this
        // test's requests are checked.
        AppSite.failingPictures.add(6);
        AppSite.pictureRequests.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Launch.launcherIntent()).setup().get();
        RecyclerView grid = main.findViewById(R.id.sketch_rv);
        // Idles the main looper until both pictures are set, so the requests checked below have
        // already been made; Launch.await gives up after ten seconds.
        Launch.await(() -> picture(grid, 3) != null && picture(grid, 5) != null);
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.itemrv_new).getVisibility());
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.itemrv_vip).getVisibility());
        assertEquals(View.GONE, row(grid, 3).findViewById(R.id.itemrv_new).getVisibility());
        assertEquals(View.VISIBLE, row(grid, 3).findViewById(R.id.itemrv_vip).getVisibility());
        // levels 0 to 5: no star row for 0, then as many stars as the level
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.star_rl).getVisibility());
        // Grid position equals level here, so the row at position 3 must show exactly three of the
        // five stars; stars() would return -1 if the row's star group were hidden.
        for (int level = 1; level <= 5; level++) {
            assertEquals(level, stars(row(grid, level)));
        }
        // Number 4 loads from the static host and never reaches the origin, while the failing
        // number 6 is asked of both hosts, so the origin is used only for the picture that failed.
        assertTrue(AppSite.pictureRequests.contains("static.drawhost.example/pic/sketch/example?number=4"));
        assertFalse(AppSite.pictureRequests.contains("origin.drawhost.example/pic/sketch/example?number=4"));
        assertTrue(AppSite.pictureRequests.contains("static.drawhost.example/pic/sketch/exposure?number=6"));
        assertTrue(AppSite.pictureRequests.contains("origin.drawhost.example/pic/sketch/exposure?number=6"));
    }

    /**
     * A phone-sized screen replaces the class's tall one, and the scroll below treats the list's
     * height as one row.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void videoListPlaysTheItemAtRestThroughTheSharedPlayerUntilClosed() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player the screen creates is collected, so a count of one after each scroll shows
        // that the same player is reused and not replaced.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Gives every data source a 60-second length and no preparation delay, so prepare
        // completes as soon as the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, opened(R.id.entry_video)).setup();
        Launch.await(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource("https://media.drawhost.example/video/1.mp4"), players.get(0).getDataSource());
        RecyclerView list = screen.get().findViewById(R.id.video_rv);
        for (int number = 2; number <= 3; number++) {
            // a scroll of two thirds of a row, then the list comes to rest on the next row
            list.smoothScrollBy(0, list.getHeight() * 2 / 3);
            // Two seconds of looper time let the smooth scroll and the settle onto the next row
            // finish before the player is checked.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals(1, players.size());
            assertEquals(DataSource.toDataSource("https://media.drawhost.example/video/" + number + ".mp4"), players.get(0).getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        }
        // Destroying the screen must release the shared player, which leaves its shadow in the END
        // state.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    /**
     * Each tap restyles two rows: the tapped row gets the selected border and pink text, and the
     * row selected before it returns to the plain border and black text.
     */
    @Test
    public void brushChooserMarksTheTappedBrushAndUnmarksTheOneBefore() {
        PaintActivity paint = Robolectric.buildActivity(PaintActivity.class, opened(R.id.entry_paint)).setup().get();
        RecyclerView brushes = paint.findViewById(R.id.paint_rv);
        row(brushes, 1).performClick();
        ShadowLooper.idleMainLooper();
        assertLook(paint, row(brushes, 1), R.drawable.paint_border, R.color.pink);
        row(brushes, 2).performClick();
        ShadowLooper.idleMainLooper();
        assertLook(paint, row(brushes, 2), R.drawable.paint_border, R.color.pink);
        assertLook(paint, row(brushes, 1), R.drawable.paint_border_unselect, R.color.black);
    }

    /** The intent that the launcher's entry starts. */
    private static android.content.Intent opened(int entry) {
        // A throwaway launcher is built only to capture the intent its entry starts, because
        // Robolectric records the start instead of opening the screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Launch.launcherIntent()).setup().get();
        main.findViewById(entry).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The border is checked by the drawable resource it was created from, and the label by its
     * resolved colour value, since getCurrentTextColor returns a colour and not a resource id.
     */
    private static void assertLook(Activity activity, View row, int border, int color) {
        assertEquals(border, shadowOf(row.findViewById(R.id.paintrv_image_border).getBackground()).getCreatedFromResId());
        assertEquals(activity.getColor(color), ((TextView) row.findViewById(R.id.paintrv_tv)).getCurrentTextColor());
    }

    /**
     * Returns null when the position has no bound holder, for example when it is off screen or not
     * yet laid out.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static Object picture(RecyclerView grid, int position) {
        View row = row(grid, position);
        return row == null ? null : ((ImageView) row.findViewById(R.id.picture)).getDrawable();
    }

    /**
     * A level-3 row with its star group shown and three stars visible gives 3; if the whole group
     * is hidden the result is -1, whatever the stars show.
     */
    private static int stars(View row) {
        int shown = 0;
        for (int id : new int[] {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5}) {
            shown += row.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return row.findViewById(R.id.star_rl).getVisibility() == View.VISIBLE ? shown : -1;
    }
}
