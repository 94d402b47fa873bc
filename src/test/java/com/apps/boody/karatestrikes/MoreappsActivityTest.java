/*
 * Checks MoreappsActivity under Robolectric. A tagged entry opens its store page through an
 * ACTION_VIEW intent, and returning to the screen cancels the timer held in
 * MainActivity.countDownTimer. Back and Up both finish the screen and start MainActivity.
 */
package com.apps.boody.karatestrikes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MoreappsActivityTest {
    @Test
    public void eachEntryOpensItsStorePage() {
        MoreappsActivity activity = Robolectric.buildActivity(MoreappsActivity.class).setup().get();
        // Entries are found by view tag. The entry tagged 2 must open the store page for the
        // expected app id.
        activity.findViewById(android.R.id.content).findViewWithTag("2").performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.apps.boody.kickboxingstrikes", store.getDataString());
    }

    @Test
    public void comingBackCancelsTheMainTimer() {
        boolean[] finished = {false};
        // A one-second timer that records whether it ran out. Left alone, it would finish within
        // the two seconds idled below.
        MainActivity.countDownTimer = new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                finished[0] = true;
            }
        }.start();
        try {
            ActivityController<MoreappsActivity> controller = Robolectric.buildActivity(MoreappsActivity.class).setup();
            // Pausing and resuming stands for coming back to the screen; by then the timer must
            // have been cancelled.
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(finished[0]);
        } finally {
            // The field is static and outlives the test, so it is cleared even when an assertion
            // fails.
            MainActivity.countDownTimer = null;
        }
    }

    @Test
    public void backAndUpCloseTheScreenAndOpenTheMainScreen() {
        MoreappsActivity activity = Robolectric.buildActivity(MoreappsActivity.class).setup().get();
        activity.onBackPressed();
        // Back must finish this screen as well as start MainActivity.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity = Robolectric.buildActivity(MoreappsActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
