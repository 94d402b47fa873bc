/*
 * Drives DailyActivity under Robolectric through its daily cycle: strikes counted by taps, and a
 * finished day locked for 24 hours and reopened by the countdown, by coming back or by a rewarded
 * video. It also covers the reset menu, Google sign-in with server sync, the leaderboard and ad
 * retries. Tests set up a state by editing the Saves preferences before start() and read those
 * preferences back as the record of what the activity stored. Consistent fixtures pair userDay
 * with a secureValue of 100 times that day. Time moves only when a test idles the main looper,
 * which runs the activity's timers, posted ad loads and sign-in callbacks.
 */
package com.apps.boody.karatestrikes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DailyActivityTest {
    /**
     * One day in milliseconds, 86,400,000: the span a finished day stays locked in these tests.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Set by start(). Lifecycle tests pause and resume the latest activity through it.
     */
    private ActivityController<DailyActivity> controller;

    /**
     * Nulls the static instance fields cached by FirebaseAuth and FirebaseFirestore before each
     * test, so a signed-in user or a document from an earlier test is not reused.
     */
    @Before
    public void freshServices() {
        ReflectionHelpers.setStaticField(FirebaseAuth.class, "instance", null);
        ReflectionHelpers.setStaticField(FirebaseFirestore.class, "instance", null);
    }

    /**
     * The file the activity keeps its progress in. Robolectric gives each test a new application,
     * so the file starts empty and every key falls back to the activity's default.
     */
    private SharedPreferences saves() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Saves", 0);
    }

    private DailyActivity start() {
        // setup() runs create, start, post-create and resume, and makes the window visible. The
        // idle after it runs work the activity posted, such as ad loads, so tests see the settled
        // screen.
        controller = Robolectric.buildActivity(DailyActivity.class).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving the clock. The idleFor
        // calls below are what advance time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The activity collapses a panel by setting its height to 1 and shows it with MATCH_PARENT;
     * the assertions below check these two values.
     */
    private static int height(Activity activity, int id) {
        return activity.findViewById(id).getLayoutParams().height;
    }

    /**
     * Depth-first search for the first TextView, buttons included, whose text equals the given
     * text. Returns null when nothing matches. Dialog buttons are found this way because the tests
     * know them only by label.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void closeDay(DailyActivity activity) {
        // Taps through the open day's remaining strikes until the button reads Finish Day, then
        // taps once more to close the day. This assumes the day is open.
        while (!activity.finishStrikeBtn.getText().equals("Finish Day")) {
            activity.finishStrikeBtn.performClick();
        }
        activity.finishStrikeBtn.performClick();
    }

    private static void signIn(DailyActivity activity, String id, String name) {
        ((ViewGroup) activity.findViewById(R.id.signInGoogleBtn)).getChildAt(0).performClick();
        // The next intent started for a result is the account picker. Answering it with RESULT_OK
        // plus the id and displayName extras is what getSignedInAccountFromIntent turns into a
        // picked account.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("id", id).putExtra("displayName", name));
        // Lets the Firebase sign-in and the activity's callbacks finish before the test looks.
        idle();
    }

    /**
     * Seeds a dailyRoutine document keyed by account id, as if that user had synced before. Only
     * name and day vary between tests.
     */
    private static void putUser(String id, String name, int day) {
        Map<String, Object> user = new HashMap<>();
        user.put("name", name);
        user.put("day", day);
        user.put("current", 0);
        user.put("times", 50);
        user.put("number", 2);
        FirebaseFirestore.getInstance().collection("dailyRoutine").document(id).set(user);
    }

    private static Map<String, Object> serverCopy(String id) {
        // The one-slot array holds the result because the lambda cannot assign a local. The idle
        // runs the success listener; null comes back if the listener never ran or the document is
        // missing.
        Map<String, Object>[] data = new Map[1];
        FirebaseFirestore.getInstance().collection("dailyRoutine").document(id).get()
                .addOnSuccessListener(snapshot -> data[0] = snapshot.getData());
        idle();
        return data[0];
    }

    @Test
    public void opensOnTheSavedDayAndStrike() {
        // Day 3 with secureValue 300. The expected line puts playedStrike, 3, first and
        // strikeTimes, 75, in brackets.
        saves().edit().putInt("userDay", 3).putInt("secureValue", 300).putInt("currentStrike", 5)
                .putInt("playedStrike", 3).putInt("strikeTimes", 75).putInt("strikesNumber", 3).commit();
        DailyActivity activity = start();

        assertEquals("Day 3", activity.getSupportActionBar().getTitle());
        assertEquals("3 - Perform (75) Hook Kick.", text(activity, R.id.kickTextView));
        assertEquals("android.resource://com.apps.boody.karatestrikes/" + R.raw.hookkick, shadowOf(activity.dailyVideoView).getVideoPath());
        // The strike's video starts at once, without a tap.
        assertEquals(ShadowVideoView.START, shadowOf(activity.dailyVideoView).getCurrentVideoState());
        assertEquals("Start", text(activity, R.id.dailyTextPBar));
        assertEquals("Finish Day", text(activity, R.id.finishStrikeBtn));
        assertEquals("no name", text(activity, R.id.nameTextView));
        // With no adVideoCount saved, four rewards are offered.
        assertEquals("(4 rewards left for today)", text(activity, R.id.advideoCountText));
    }

    @Test
    public void eachTapCountsAndTheLastFinishesTheStrike() {
        DailyActivity activity = start();
        View counter = activity.findViewById(R.id.dailyTextPBar);
        // The default strikeTimes is 50, so 49 taps leave the strike one short. Each tap is
        // written to strikeProgres at once.
        for (int i = 0; i < 49; i++) {
            counter.performClick();
        }
        assertEquals("49", text(activity, R.id.dailyTextPBar));
        assertEquals(49, saves().getInt("strikeProgres", 0));

        // The 50th tap completes the strike: strikeProgres is cleared to 0 and currentStrike moves
        // from 0 to 1, the day's second strike.
        counter.performClick();
        assertEquals("2 - Perform (50) Front Kick.", text(activity, R.id.kickTextView));
        assertEquals(0, saves().getInt("strikeProgres", -1));
        assertEquals(1, saves().getInt("currentStrike", 0));
    }

    @Test
    public void theLastStrikeClosesTheDayAndShowsTheInterstitial() {
        DailyActivity activity = start();
        // A fresh day holds the default 2 strikes, so after the first one the button turns into
        // Finish Day. The interstitial loaded during start()'s idle.
        activity.finishStrikeBtn.performClick();
        assertEquals("2 - Perform (50) Front Kick.", text(activity, R.id.kickTextView));
        assertEquals("Finish Day", text(activity, R.id.finishStrikeBtn));
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interlAd");
        assertTrue(interstitial.isLoaded());

        // Closing the day shows the interstitial, which uses it up. It also advances userDay to 2
        // with secureValue 200 and locks the day.
        activity.finishStrikeBtn.performClick();
        assertFalse(interstitial.isLoaded());
        assertEquals(2, saves().getInt("userDay", 0));
        assertEquals(200, saves().getInt("secureValue", 0));
        assertFalse(saves().getBoolean("dayOpenFlag", true));
        assertEquals("You successfully finished day 1", text(activity, R.id.successTextView));
        assertEquals(" for day 2", text(activity, R.id.comebackTextView));
        assertEquals("Watch ad video to open day 2 now", text(activity, R.id.openDayTextView));
        // The strike area collapses and the finished-day panel fills the screen.
        assertEquals(1, height(activity, R.id.dailyRelative));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, height(activity, R.id.finishLinear));
        // One second into the 24-hour countdown the timer reads 23:59:59, and a new interstitial
        // has loaded for the next close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("23:59:59", text(activity, R.id.timerTextView));
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void theCountdownReopensTheDayAfter24Hours() {
        DailyActivity activity = start();
        closeDay(activity);
        // Spends two rewards, so the reopening can be seen restoring the count to four.
        saves().edit().putInt("adVideoCount", 2).commit();
        // A full day passes with the activity in the foreground, so the countdown itself opens the
        // day.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DAY));

        assertTrue(saves().getBoolean("dayOpenFlag", false));
        assertEquals("Day 2", activity.getSupportActionBar().getTitle());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, height(activity, R.id.dailyRelative));
        assertEquals("(4 rewards left for today)", text(activity, R.id.advideoCountText));
    }

    @Test
    public void comingBackOpensTheDayOnlyAfter24Hours() {
        DailyActivity activity = start();
        closeDay(activity);
        // After a pause of one millisecond less than a day, the day is still locked on resume. One
        // more millisecond opens it, so exactly 24 hours is enough.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DAY - 1));
        controller.resume();
        assertFalse(saves().getBoolean("dayOpenFlag", true));

        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        controller.resume();
        assertTrue(saves().getBoolean("dayOpenFlag", false));
        assertEquals("Day 2", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void afterARebootTheLockIsRebuiltFromTheWallClock() {
        // A finished day 2 whose boot-clock stamp lies a day ahead of the current elapsedRealtime,
        // which no stamp from this boot can do. Its wall-clock stamp leaves 1000 ms of the 24
        // hours. While the day is locked, the title shows the finished day, Day 1; one second
        // later day 2 opens.
        saves().edit().putInt("userDay", 2).putInt("secureValue", 200).putBoolean("dayOpenFlag", false)
                .putLong("lastDayTimeBoot", SystemClock.elapsedRealtime() + DAY)
                .putLong("lastDayTimeSystem", System.currentTimeMillis() - DAY + 1000).commit();
        DailyActivity activity = start();
        assertFalse(saves().getBoolean("dayOpenFlag", true));
        assertEquals("Day 1", activity.getSupportActionBar().getTitle());

        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.resume();
        assertTrue(saves().getBoolean("dayOpenFlag", false));
        assertEquals("Day 2", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void aWatchedRewardOpensTheDayAndUsesOneReward() {
        DailyActivity activity = start();
        closeDay(activity);
        // The rewarded video loaded during start(). Watching it opens day 2 at once and spends one
        // of the four rewards.
        activity.adVideoBtn.performClick();

        assertTrue(saves().getBoolean("dayOpenFlag", false));
        assertEquals("Day 2", activity.getSupportActionBar().getTitle());
        assertEquals(3, saves().getInt("adVideoCount", 0));
        assertEquals("(3 rewards left for today)", text(activity, R.id.advideoCountText));

        // The video was used up, so this tap only disables the button and spends nothing. The idle
        // delivers the reloaded video and enables the button again.
        activity.adVideoBtn.performClick();
        assertFalse(activity.adVideoBtn.isEnabled());
        assertEquals(3, saves().getInt("adVideoCount", 0));
        idle();
        assertTrue(activity.adVideoBtn.isEnabled());
    }

    @Test
    public void theLastRewardHidesTheAreaAndANewDayGivesFourAgain() {
        DailyActivity activity = start();
        // Four rounds of closing the day and watching a reward leave 3, 2, 1 and then 0 rewards.
        // The area hides only once none remain.
        for (int left = 3; left >= 0; left--) {
            closeDay(activity);
            activity.adVideoBtn.performClick();
            idle();
            assertEquals(left, saves().getInt("adVideoCount", 4));
            assertEquals(left == 0 ? View.INVISIBLE : View.VISIBLE, activity.findViewById(R.id.adVideoLinear).getVisibility());
        }

        // With no rewards left, only the 24-hour countdown opens the next day, and that new day
        // restores all four rewards.
        closeDay(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DAY));
        assertEquals(4, saves().getInt("adVideoCount", 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adVideoLinear).getVisibility());
    }

    @Test
    public void aPassOverAllStrikesRaisesTheDifficulty() {
        // currentStrike 41 makes this finish end a pass over the strikes. From strikeTimes 100
        // with the default 2 strikes, the step goes to 50 repetitions with 3 strikes.
        saves().edit().putInt("currentStrike", 41).putInt("strikeTimes", 100).commit();
        DailyActivity activity = start();
        activity.finishStrikeBtn.performClick();
        assertEquals(50, saves().getInt("strikeTimes", 0));
        assertEquals(3, saves().getInt("strikesNumber", 0));
    }

    @Test
    public void theLastStrikeOfAPassStepsOnceAndClosesTheDay() {
        // From the defaults of 50 and 2, the end of a pass raises strikeTimes to 75 and keeps 2
        // strikes. It also wraps currentStrike to 0 and closes the day, even on the day's first
        // strike.
        saves().edit().putInt("currentStrike", 41).commit();
        DailyActivity activity = start();
        activity.finishStrikeBtn.performClick();
        assertEquals(0, saves().getInt("currentStrike", -1));
        assertEquals(75, saves().getInt("strikeTimes", 0));
        assertEquals(2, saves().getInt("strikesNumber", 2));
        assertFalse(saves().getBoolean("dayOpenFlag", true));
        assertEquals(2, saves().getInt("userDay", 0));
    }

    @Test
    public void theTopStepStays() {
        // At 100 repetitions and 4 strikes there is no higher step, so a pass leaves both values
        // as they are.
        saves().edit().putInt("currentStrike", 41).putInt("strikeTimes", 100).putInt("strikesNumber", 4).commit();
        start().finishStrikeBtn.performClick();
        assertEquals(100, saves().getInt("strikeTimes", 0));
        assertEquals(4, saves().getInt("strikesNumber", 0));
    }

    @Test
    public void resetFromTheMenu() {
        DailyActivity activity = start();
        // On day 1, reset only shows a toast.
        shadowOf(activity).clickMenuItem(R.id.resetBtn);
        assertEquals("You are already in day 1", ShadowToast.getTextOfLatestToast());

        // A mid-way state on day 3. Yes must restore every key checked below to its fresh-start
        // value; No must leave the state alone.
        saves().edit().putInt("userDay", 3).putInt("secureValue", 300).putInt("currentStrike", 7)
                .putInt("playedStrike", 2).putInt("strikeTimes", 75).putInt("strikesNumber", 3)
                .putInt("strikeProgres", 9).putInt("adVideoCount", 1).commit();
        // Starts a second activity so it reads the edited saves. controller now refers to this
        // second activity.
        activity = start();
        shadowOf(activity).clickMenuItem(R.id.resetBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), "No").performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, saves().getInt("userDay", 0));

        shadowOf(activity).clickMenuItem(R.id.resetBtn);
        dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), "Yes").performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, saves().getInt("userDay", 0));
        assertEquals(100, saves().getInt("secureValue", 0));
        assertEquals(0, saves().getInt("currentStrike", -1));
        assertEquals(1, saves().getInt("playedStrike", 0));
        assertEquals(50, saves().getInt("strikeTimes", 0));
        assertEquals(2, saves().getInt("strikesNumber", 0));
        assertEquals(0, saves().getInt("strikeProgres", -1));
        assertEquals(4, saves().getInt("adVideoCount", 0));
        assertTrue(saves().getBoolean("dayOpenFlag", false));
        assertEquals("Day 1", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void resetOnDayTwoOnlyWhileItIsOpen() {
        DailyActivity activity = start();
        closeDay(activity);
        // Kept to prove that the locked case adds no dialog. Closing day 1 sets userDay to 2, yet
        // while day 2 is locked the menu still treats the user as being on day 1.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(activity).clickMenuItem(R.id.resetBtn);
        assertEquals("You are already in day 1", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());

        // A reward opens day 2, and only then does reset ask for confirmation.
        activity.adVideoBtn.performClick();
        shadowOf(activity).clickMenuItem(R.id.resetBtn);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFirstSignInTakesTheShortenedNameAndUploads() {
        DailyActivity activity = start();
        // A 13-character display name is shown whole.
        signIn(activity, "u1", "Christopher R");
        assertEquals("Christopher R", text(activity, R.id.nameTextView));

        // A new account id with no server document counts as a first sign-in. Its 14-character
        // name is cut to the first 12 characters, trailing space included. That shortened name is
        // saved and uploaded with day 1 and 50 repetitions, and the sign-in panel collapses.
        signIn(activity, "u2", "Christopher Ro");
        assertEquals("Christopher ", text(activity, R.id.nameTextView));
        assertEquals("Christopher ", saves().getString("userName", null));
        assertEquals(1, height(activity, R.id.signInLinear));
        Map<String, Object> server = serverCopy("u2");
        assertEquals("Christopher ", server.get("name"));
        assertEquals(1, server.get("day"));
        assertEquals(50, server.get("times"));
    }

    @Test
    public void aReturningUserAdoptsAHigherServerDay() {
        DailyActivity activity = start();
        signIn(activity, "u1", "Ann");
        // The server now holds day 5 for the same account, above local day 1. Signing in again
        // adopts day 5 with the matching secureValue of 500.
        putUser("u1", "Ann", 5);
        signIn(activity, "u1", "Ann");

        assertEquals("Day 5", activity.getSupportActionBar().getTitle());
        assertEquals(5, saves().getInt("userDay", 0));
        assertEquals(500, saves().getInt("secureValue", 0));
    }

    @Test
    public void aReturningUserWithALowerOrEqualServerDayPushesTheLocalDay() {
        saves().edit().putInt("userDay", 3).putInt("secureValue", 300).commit();
        DailyActivity activity = start();
        signIn(activity, "u1", "Ann");
        // Server day 2 is below local day 3, so the local day is written to the server.
        putUser("u1", "Ann", 2);
        signIn(activity, "u1", "Ann");
        assertEquals(3, serverCopy("u1").get("day"));
        assertEquals("Day 3", activity.getSupportActionBar().getTitle());

        // On a tie, the local record still wins, name included, and replaces the server's name.
        putUser("u1", "Server", 3);
        signIn(activity, "u1", "Ann");
        assertEquals("Ann", text(activity, R.id.nameTextView));
        assertEquals("Ann", serverCopy("u1").get("name"));
    }

    @Test
    public void aCancelledSignInOrAFailedLoginLeavesTheSignInPanel() {
        DailyActivity activity = start();
        ((ViewGroup) activity.findViewById(R.id.signInGoogleBtn)).getChildAt(0).performClick();
        // A cancelled picker returns no data, which getSignedInAccountFromIntent turns into a
        // failed task. The sign-in panel must stay expanded.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNotEquals(1, height(activity, R.id.signInLinear));

        // Hands the private Firebase step an account built by createDefault rather than one from
        // the picker. The activity is expected to toast Login Failed and keep the panel.
        ReflectionHelpers.callInstanceMethod(activity, "firebaseAuthWithGoogle",
                ClassParameter.from(GoogleSignInAccount.class, GoogleSignInAccount.createDefault()));
        idle();
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
        assertNotEquals(1, height(activity, R.id.signInLinear));
    }

    @Test
    public void aTamperedSavedDayResetsProgressBeforeUploading() {
        // userDay 9 disagrees with secureValue 300. At sign-in, progress is reset to day 1, and
        // day 1, not 9, is what reaches the server.
        saves().edit().putInt("userDay", 9).putInt("secureValue", 300).commit();
        DailyActivity activity = start();
        signIn(activity, "u1", "Ann");
        assertEquals(1, saves().getInt("userDay", 0));
        assertEquals(1, serverCopy("u1").get("day"));
        assertEquals("Day 1", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void theLeaderboardRanksByDayAndMarksTheOwnRow() {
        // One user on day 4 and two tied on day 2. The tie must be ordered by name, and the
        // signed-in account, uploaded at day 1, comes last.
        putUser("a", "Bo", 4);
        putUser("b", "Cy", 2);
        putUser("c", "Al", 2);
        DailyActivity activity = start();
        signIn(activity, "me", "Me");
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, height(activity, R.id.leaderboardLinear));

        activity.leaderboardBtn.performClick();
        // The button stays disabled while the leaderboard dialog is open and is enabled again by
        // Close.
        assertFalse(activity.leaderboardBtn.isEnabled());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TableLayout table = dialog.findViewById(R.id.dailyLeaderboardTable);
        String[][] expected = {{"1", "Bo", "4"}, {"2", "Al", "2"}, {"3", "Cy", "2"}, {"4", "Me", "1"}};
        for (String[] cells : expected) {
            // Child 0 of the table is not checked, so each rank also serves as its row index.
            TableRow row = (TableRow) table.getChildAt(Integer.parseInt(cells[0]));
            for (int i = 0; i < 3; i++) {
                assertEquals(cells[i], ((TextView) row.getChildAt(i)).getText().toString());
            }
            // Only the signed-in user's name cell has the Gold background.
            int gold = activity.getResources().getColor(R.color.Gold);
            assertEquals(cells[1].equals("Me"), ((ColorDrawable) row.getChildAt(1).getBackground()).getColor() == gold);
        }

        withText(dialog.getWindow().getDecorView(), "Close").performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.leaderboardBtn.isEnabled());
    }

    @Test
    public void backAndUpOpenTheMainScreen() {
        DailyActivity activity = start();
        // Back and the action bar's Up both start MainActivity.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adsRetryAfterFailedLoadsAndTheNoAdsFlagStopsInterstitials() {
        DailyActivity activity = start();
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interlAd");
        RewardedVideoAd reward = ReflectionHelpers.getField(activity, "rewardAd");
        // Forces both ads back to not loaded and reports a load failure on each, as if their first
        // loads had failed.
        ReflectionHelpers.setField(interstitial, "loaded", false);
        ReflectionHelpers.setField(reward, "loaded", false);
        ((AdListener) ReflectionHelpers.getField(interstitial, "adListener")).onAdFailedToLoad(3);
        activity.onRewardedVideoAdFailedToLoad(3);
        // Nothing reloads within 4999 ms; at 5000 ms both retries have loaded, so the retry comes
        // five seconds after a failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertFalse(interstitial.isLoaded());
        assertFalse(reward.isLoaded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(interstitial.isLoaded());
        assertTrue(reward.isLoaded());

        // With noadssaved set, a new activity does not load the interstitial at all, even after
        // start()'s idle.
        saves().edit().putBoolean("noadssaved", true).commit();
        activity = start();
        assertFalse(((InterstitialAd) ReflectionHelpers.getField(activity, "interlAd")).isLoaded());
    }
}
