/*
 * Starts the entry activity under Robolectric with the launcher's intent, checks that it finished
 * initialising, and checks that clicking its settings entry starts Set.
 */
package com.norrifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norrifen.activity.MainActivity;
import com.norrifen.activity.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherEntryOpensTheLauncherAndItsSettingsEntry() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Launch.launcherIntent()).setup().get();
        assertTrue(main.isInited);
        main.findViewById(R.id.entry_set).performClick();
        // Takes the next recorded start from the queue, or null if the click started nothing; a
        // null here would fail at getComponent.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Set.class.getName(), next.getComponent().getClassName());
    }
}
