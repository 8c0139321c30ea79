/*
 * Opens the paint screen the way the launcher does, then its colour picker dialog, and works the
 * dialog with touches routed through its window as a finger's would be. The palettes live in two
 * Room databases held in PaletteDatabase statics, which are closed and cleared after each test.
 * Palette counts are awaited because the list the dialog shows follows the database with a delay.
 */
package com.norrifen.pallette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norrifen.Launch;
import com.norrifen.R;
import com.norrifen.activity.MainActivity;
import com.norrifen.activity.PaintActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.colorpicker.ColorPickerDialog;
import app.colorpicker.PaletteEntry;

/** The colour picker as the paint screen opens it, on real Room databases. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    private PaintActivity paint;

    @Before
    public void openPaintScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Launch.launcherIntent()).setup().get();
        main.findViewById(R.id.entry_paint).performClick();
        paint = Robolectric.buildActivity(PaintActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Closing alone would leave the statics pointing at closed databases, so they are also set to
     * null.
     */
    @After
    public void closeDatabases() {
        for (PaletteDatabase db : new PaletteDatabase[] {PaletteDatabase.preset, PaletteDatabase.custom}) {
            // A test may never open one of the two databases.
            if (db != null) {
                db.close();
            }
        }
        PaletteDatabase.preset = null;
        PaletteDatabase.custom = null;
    }

    @Test
    public void planeAndHueBarThenRgbBarsAfterTheToggleSetTheColour() {
        ColorPickerDialog dialog = openPicker();
        // the old-colour swatch shows the paint screen's colour that the picker was opened with
        assertEquals(paint.paintColor, ((ColorDrawable) dialog.oldColorView.getBackground()).getColor());
        // The plane's top-right corner gives full saturation and full brightness, which here
        // yields pure red.
        touch(dialog, dialog.plane, 1, 0);
        assertEquals(0xffff0000, dialog.selectedColor);
        // Halfway along the hue bar is hue 180 degrees; at full saturation and brightness that is
        // cyan, with red 0 and green and blue 255, as the text line shows.
        touch(dialog, dialog.hueBar, 0.5f, 0.5f);
        assertEquals(0xff00ffff, dialog.selectedColor);
        assertEquals("红:0     绿:255     蓝:255", dialog.rgbTextView.getText().toString());
        // the RGB bars lie under the plane: they take touches only once toggled in
        dialog.toggleTextView.performClick();
        // Advances the main looper clock by 400 ms so the toggle's delayed work finishes before
        // the label and bars are used.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("RGB", dialog.toggleTextView.getText().toString());
        // Dragging red to its maximum adds red 255 to cyan's green and blue 255, giving white.
        touch(dialog, dialog.redBar, 1, 0.5f);
        assertEquals(0xffffffff, dialog.selectedColor);
    }

    /**
     * Defaults are written only on the first open, so the second open finds the same count. A new
     * colour goes to index 0, a tap selects a cell's colour, a long press deletes it, and a burst
     * of sixteen is trimmed back to 21.
     */
    @Test
    public void customPaletteGetsDefaultsOnceAddsDeletesSelectsAndKeepsTwentyOne() {
        ColorPickerDialog first = openPicker();
        List<Integer> defaults = colors(paint.getResources().getIntArray(R.array.default_palette_colors));
        Launch.await(() -> first.paletteAdapter.getItemCount() == defaults.size());
        assertEquals(defaults.size(), custom().getColors().size());
        first.dismiss();
        ShadowLooper.idleMainLooper();
        ColorPickerDialog picker = openPicker();
        assertEquals(defaults.size(), custom().getColors().size());

        touch(picker, picker.plane, 1, 0);
        picker.addButton.performClick();
        assertEquals(Integer.valueOf(0xffff0000), custom().getColors().get(0));
        Launch.await(() -> picker.paletteAdapter.getItemCount() == defaults.size() + 1 && cell(picker, 1) != null);
        cell(picker, 1).performClick();
        // Cell positions follow the DAO's order, so cell 1 shows colour 1 of the list.
        assertEquals((int) custom().getColors().get(1), picker.selectedColor);
        // Read before the long press, so its absence can be checked afterwards.
        int deleted = custom().getColors().get(2);
        cell(picker, 2).performLongClick();
        assertFalse(custom().getColors().contains(deleted));

        // One change in flight at a time: the dialog trims one row per list it sees, so a stale
        // second list of the same overfull palette would trim one row too many.
        Launch.await(() -> picker.paletteAdapter.getItemCount() == defaults.size());
        // Sixteen distinct opaque colours, 0xff000100 to 0xff00010f.
        int[] more = new int[16];
        for (int i = 0; i < 16; i++) {
            more[i] = 0xff000100 + i;
        }
        // Written directly through the DAO, so only the dialog's reaction to the changed list can
        // trim it.
        custom().insert(PaletteEntry.fromColors(more));
        Launch.await(() -> picker.paletteAdapter.getItemCount() == 21);
        assertEquals(21, custom().getColors().size());
        // The first default colour is among the rows dropped to get back to 21.
        assertFalse(custom().getColors().contains(defaults.get(0)));
    }

    @Test
    public void confirmKeepsTheColourInTheRecentPaletteAndHandsItToThePaintScreen() {
        ColorPickerDialog dialog = openPicker();
        touch(dialog, dialog.plane, 1, 0);
        dialog.confirmTextView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0xffff0000, paint.paintColor);
        // The preset database holds exactly the confirmed colour afterwards.
        assertEquals(Arrays.asList(0xffff0000), PaletteDatabase.getPresetDatabase(paint).paletteDao().getColors());
        assertNull(paint.getSupportFragmentManager().findFragmentByTag("color"));
    }

    @Test
    public void eyedropperButtonHandsOverToThePaintScreen() {
        ColorPickerDialog dialog = openPicker();
        dialog.pickerButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(paint.picking);
        assertNull(paint.getSupportFragmentManager().findFragmentByTag("color"));
    }

    private ColorPickerDialog openPicker() {
        paint.findViewById(R.id.paint_color_button).performClick();
        // Lets the fragment transaction commit so the lookup by tag finds the dialog; the lookup
        // returns null if no dialog is shown.
        ShadowLooper.idleMainLooper();
        return (ColorPickerDialog) paint.getSupportFragmentManager().findFragmentByTag("color");
    }

    private app.colorpicker.PaletteDao custom() {
        return PaletteDatabase.getCustomDatabase(paint).paletteDao();
    }

    private static View cell(ColorPickerDialog dialog, int position) {
        RecyclerView.ViewHolder holder = dialog.paletteRecycler.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A finger put down on the view's middle and dragged to that fraction of its size. */
    private static void touch(ColorPickerDialog dialog, View view, float fx, float fy) {
        // Events enter at the dialog's decor view and are hit-tested down like real touches, so a
        // view covered by another one does not receive them.
        View window = dialog.getDialog().getWindow().getDecorView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Down at the view's centre, then move and up at the target. For fx 1 and fy 0 on a 200 by
        // 100 view at (10, 40), down lands at (110, 90) and the move and up at (210, 40).
        float[][] points = {{0.5f, 0.5f}, {fx, fy}, {fx, fy}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // All three events share one down time and event time, with no meta keys pressed.
            MotionEvent event = MotionEvent.obtain(now, now, actions[i],
                    at[0] + points[i][0] * view.getWidth(), at[1] + points[i][1] * view.getHeight(), 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Boxes the resource's int array so its size and first entry can be checked against the DAO's
     * lists.
     */
    private static List<Integer> colors(int[] values) {
        Integer[] boxed = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
            boxed[i] = values[i];
        }
        return Arrays.asList(boxed);
    }
}
