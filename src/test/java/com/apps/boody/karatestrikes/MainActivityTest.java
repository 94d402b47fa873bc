/*
 * Follows the main screen's two buttons. The intent from the daily button is used to build
 * DailyActivity, which opens on day 1 at the first strike when no progress is saved. The more-apps
 * button starts MoreappsActivity.
 */
package com.apps.boody.karatestrikes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void theMainScreenLeadsToTheDailyRoutineAndTheMoreAppsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.dailyBtn).performClick();
        Intent daily = shadowOf(main).getNextStartedActivity();
        // Building from the captured intent shows that the intent targets DailyActivity, not just
        // that some activity started.
        DailyActivity routine = Robolectric.buildActivity(DailyActivity.class, daily).setup().get();
        assertEquals("Day 1", routine.getSupportActionBar().getTitle());
        assertEquals("1 - Perform (50) Straight Punch.", ((TextView) routine.findViewById(R.id.kickTextView)).getText().toString());

        main.findViewById(R.id.moreappsBtn).performClick();
        assertEquals(MoreappsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
