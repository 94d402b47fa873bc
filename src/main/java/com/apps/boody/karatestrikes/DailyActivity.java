/*
 * Runs a day-by-day training routine. Each day the user works through a fixed number of strikes
 * from a set list, tapping once per repetition, and finishing the day locks the screen for 24
 * hours. Progress lives in the "Saves" shared preferences. Once the user signs in with Google
 * through Firebase Auth, progress is also written to one Firestore document per user, and those
 * documents feed a leaderboard. A locked day reopens through openDayNow, which the countdown,
 * onResume, a rewarded video and a reset all call; getUserData reopens it directly when the server
 * holds a later day. Taps flow from addOnePBar to finishStrike, which then either loads the next
 * strike with setUpDay or closes the day.
 */
package com.apps.boody.karatestrikes;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own rewarded-video listener, so the callbacks at the end of the class drive
 * the "open day" button, the loading indicator and the daily reward count.
 */
public class DailyActivity extends AppCompatActivity implements RewardedVideoAdListener
{
    TextView kickTextView,dailyTextPBar,successTextView,openDayTextView,comebackTextView,nameTextView,advideoCountText,timerTextView;
    /**
     * strikesTitle and strikesRaw are parallel arrays, and currentStrike indexes both, so title
     * and video must stay at the same position; each holds 42 entries, and a new strike must go
     * into both at the same index.
     */
    private int[] strikesTitle                   = {R.string.straight_punch_title,R.string.front_kick_title,R.string.round_punch_title,R.string.round_kick_title,R.string.axe_kick_title,R.string.hook_kick_title,R.string.hook_punch_title,R.string.front_thrust_kick_title,R.string.jab_punch_title,R.string.side_kick_title,R.string.palm_title,R.string.front_snap_kick_title,R.string.vertical_punch_title,R.string.side_thrust_kick_title,R.string.low_round_kick_title,R.string.side_snap_kick_title,R.string.backfist_punch_title,R.string.joint_kick_title,R.string.forward_elbow_title,R.string.toe_kick_title,R.string.rising_punch_title,
    R.string.twist_kick_title,R.string.snap_punch_title,R.string.downward_round_kick_title,R.string.inverted_punch_title,R.string.back_kick_title,R.string.uppercut_elbow_title,R.string.slide_front_kick_title,R.string.lunge_punch_title,R.string.jump_side_kick_title,R.string.mountain_punch_title,R.string.double_round_kick_title,R.string.knife_hand_title,R.string.back_thrust_kick_title,R.string.back_hand_cross_punch_title,R.string.step_side_kick_title,R.string.reverse_punch_title,R.string.slide_round_kick_title,R.string.round_elbow_title,
    R.string.jump_front_kick_title,R.string.jump_round_kick_title,R.string.jump_axe_kick_title};

    /**
     * Each entry is a raw video resource id that setUpDay appends to videoScheme to build the
     * playable path.
     */
    private int[] strikesRaw                     = {R.raw.straightpunch,R.raw.frontkick,R.raw.roundpunch,R.raw.roundkick,R.raw.axekick,R.raw.hookkick,R.raw.hookpunch,R.raw.frontthrustkick,R.raw.jabpunch,R.raw.sidekick,R.raw.palmhand,R.raw.frontsnapkick,R.raw.verticalpunch,R.raw.sidethrustkick,R.raw.lowroundkick,R.raw.sidesnapkick,R.raw.backfistpunch,R.raw.jointkick,R.raw.forwardelbow,R.raw.toekick,R.raw.risingpunch,
    R.raw.twistkick,R.raw.snappunch,R.raw.downwardroundkick,R.raw.invertedpunch,R.raw.backkick,R.raw.uppercutelbow,R.raw.slidefrontkick,R.raw.lungepunch,R.raw.jumpsidekick,R.raw.mountainpunch,R.raw.doubleroundkick,R.raw.knifehandhand,R.raw.backthrustkick,R.raw.backhandcrosspunch,R.raw.stepsidekick,R.raw.reversepunch,R.raw.slideroundkick,R.raw.roundelbow,R.raw.jumpfrontkick,
    R.raw.jumproundkick,R.raw.jumpaxekick};

    /**
     * currentStrike indexes the strike arrays and carries over between days; playedStrike is the
     * 1-based position within today's strikes; strikesNumber is strikes per day and strikeTimes is
     * repetitions per strike; secureValue is kept equal to userDay*100; adVideoCount is how many
     * rewarded videos may still open a day.
     */
    private int currentStrike,playedStrike,strikesNumber,strikeTimes,strikeProgress,userDay,secureValue,adVideoCount;
    /**
     * 1440 minutes is 24 hours, the lock time between finishing a day and the next one opening.
     */
    private int dayToMinutes                                = 1440;
    private ProgressBar dailyPBar;
    private LinearLayout finishLinear,signInLinear,leaderboardLinear,loadingVideoLinear,adVideoLinear;
    RelativeLayout dailyRelative;
    VideoView dailyVideoView;
    Button leaderboardBtn,adVideoBtn;
    Button finishStrikeBtn;
    private Intent intentMain;
    private AlertDialog.Builder dailyLeaderboardDialog,resetDialog;
    private AlertDialog dailyLeaderboardDlg,resetDlg;
    private LayoutInflater inflater;
    private View mview;
    private TableLayout dailyLeaderboardTable;
    private RewardedVideoAd rewardAd;
    private AdRequest adRequest;
    private InterstitialAd interlAd;

    private Activity mactivity;
    private FirebaseAuth mAuth;
    private FirebaseUser user;
    private String userName,videoScheme;
    private GoogleSignInClient mGoogleSignInClient;
    private SignInButton signInGoogleBtn;

    private FirebaseFirestore db;
    private List<Integer> allDays;
    private List<String> allNames;
    /**
     * Maps a display name to its day and is refilled by getAllUsers; the leaderboard dialog sorts
     * a copy of it.
     */
    private Map<String, Integer> allUsersData;

    private String userNameKey = "userName";
    private String userDayKey  = "userDay";
    private String strikeProgressKey = "strikeProgres";
    private String adVideoCountKey = "adVideoCount";
    private String currentStrikeKey = "currentStrike";
    private String playedStrikeKey = "playedStrike";
    private String strikeTimesKey = "strikeTimes";
    private String strikesNumberKey = "strikesNumber";
    private String dayOpenFlagKey = "dayOpenFlag";
    private String lastDayTimeBootKey = "lastDayTimeBoot";
    private String lastDayTimeSystemKey = "lastDayTimeSystem";
    private String noAdsName = "noadssaved";
    private String secureValueKey = "secureValue";
    private boolean noAdsFlag = false;
    /**
     * Request code passed to startActivityForResult for Google sign-in and matched again in
     * onActivityResult.
     */
    private int RC_SIGN_IN = 101;

    /**
     * Stays null until createCountDownTimer first runs, which is why every cancel call checks for
     * null first.
     */
    private CountDownTimer countTimerDay = null;
    // Posts the ad retries, so onDestroy can cancel them.
    private Handler retryHandler = new Handler();
    private boolean dayOpenFlag;
    /**
     * Both hold the moment the last day closed: the elapsed-since-boot clock, which restarts at
     * reboot, and wall-clock time, which survives a reboot and lets onResume rebuild the
     * boot-relative value.
     */
    private long lastDayTimeBoot,lastDayTimeSystem;

    private SharedPreferences sharedPreferences;
    /**
     * Every state change is written with commit(), which saves synchronously, so the stored state
     * matches the fields before the next step runs.
     */
    private SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily);
        if (getSupportActionBar() != null){getSupportActionBar().setDisplayHomeAsUpEnabled(true); }

        intentMain = new Intent(this, MainActivity.class);
        mactivity = this;

        // The ad SDK is initialized before the rewarded and interstitial ads below are created and
        // loaded.
        MobileAds.initialize(mactivity, getString(R.string.profile_ad_unit_id));
        rewardAd = MobileAds.getRewardedVideoAdInstance(mactivity);
        rewardAd.setRewardedVideoAdListener(this);
        adRequest = new AdRequest.Builder().build();
        interlAd = new InterstitialAd(this);
        interlAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interlAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (!noAdsFlag){
                    // Reloads right after an ad closes, so another interstitial is ready the next
                    // time a day finishes.
                    interlAd.loadAd(adRequest); }}
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode); //  load another ad if failed
                // A failed interstitial load is retried through retryHandler after 5 seconds, and
                // the retry can fail and retry again.
                refreshAdInter(); }});

        inflater = getLayoutInflater();
        allNames = new ArrayList<>();
        allDays = new ArrayList<>();
        videoScheme = ContentResolver.SCHEME_ANDROID_RESOURCE + "://"+ getPackageName() + "/";
        kickTextView = findViewById(R.id.kickTextView);
        dailyTextPBar = findViewById(R.id.dailyTextPBar);
        leaderboardBtn = findViewById(R.id.leaderboardBtn);
        finishStrikeBtn = findViewById(R.id.finishStrikeBtn);
        successTextView = findViewById(R.id.successTextView);
        openDayTextView = findViewById(R.id.openDayTextView);
        comebackTextView = findViewById(R.id.comebackTextView);
        adVideoBtn = findViewById(R.id.adVideoBtn);
        nameTextView = findViewById(R.id.nameTextView);
        timerTextView = findViewById(R.id.timerTextView);
        dailyVideoView = findViewById(R.id.dailyVideoView);
        dailyPBar = findViewById(R.id.dailyPBar);
        dailyRelative = findViewById(R.id.dailyRelative);
        finishLinear = findViewById(R.id.finishLinear);
        signInLinear = findViewById(R.id.signInLinear);
        leaderboardLinear = findViewById(R.id.leaderboardLinear);
        loadingVideoLinear = findViewById(R.id.loadingVideoLinear);
        advideoCountText = findViewById(R.id.advideoCountText);
        adVideoLinear = findViewById(R.id.adVideoLinear);
        // Repeat video
        dailyVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                dailyVideoView.start();
            }
        });
        // The video stays paused here; setUpDay and onResume start it only while a day is open.
        dailyVideoView.pause();
        // sign in google
        signInGoogleBtn = findViewById(R.id.signInGoogleBtn);
        signInGoogleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Launches the Google account picker; the result comes back in onActivityResult
                // under RC_SIGN_IN.
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });

        mAuth = FirebaseAuth.getInstance();
        db = FirebaseFirestore.getInstance(); // get firebase Firestore instance
        allUsersData = new HashMap<>();
        // google options
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(mactivity,googleSignInOptions);
        //initialize shared preferences for start
        sharedPreferences = mactivity.getSharedPreferences("Saves",0);
        editor = sharedPreferences.edit();
        userName = sharedPreferences.getString(userNameKey,"no name");
        userDay = sharedPreferences.getInt(userDayKey,1);
        // When nothing is saved, the default is derived from the day that was just read, so a
        // fresh install starts with userDay 1 and secureValue 100, and saveUserData's check
        // passes.
        secureValue = sharedPreferences.getInt(secureValueKey,userDay*100);

        strikeProgress = sharedPreferences.getInt(strikeProgressKey,0);
        dailyPBar.setProgress(strikeProgress);
        currentStrike = sharedPreferences.getInt(currentStrikeKey,0);
        // The defaults here match the values that resetAllProgress writes: playedStrike 1,
        // strikeTimes 50, strikesNumber 2, day open and four rewards.
        playedStrike = sharedPreferences.getInt(playedStrikeKey,1);
        strikeTimes = sharedPreferences.getInt(strikeTimesKey,50);
        strikesNumber = sharedPreferences.getInt(strikesNumberKey,2);
        dayOpenFlag = sharedPreferences.getBoolean(dayOpenFlagKey,true);
        lastDayTimeBoot = sharedPreferences.getLong(lastDayTimeBootKey,0);
        lastDayTimeSystem = sharedPreferences.getLong(lastDayTimeSystemKey,0);
        noAdsFlag = sharedPreferences.getBoolean(noAdsName,false);
        adVideoCount = sharedPreferences.getInt(adVideoCountKey,4);

        // With rewards left, the count is shown and a rewarded video is preloaded; at zero, the
        // panel is hidden and no ad is requested.
        if(adVideoCount != 0){advideoCountText.setText("(" + String.valueOf(adVideoCount) +" rewards left for today)");
            rewardAd.loadAd(getString(R.string.video_ad_unit_id),
                    new AdRequest.Builder().build());}
        else{adVideoLinear.setVisibility(View.INVISIBLE);}

        nameTextView.setText(userName);

        if(!noAdsFlag)
        {
            // Load the interstitial ad.
            interlAd.loadAd(adRequest);
        }
        // set up day open or close UI
        if(dayOpenFlag){setUpDay();}
        else{   // still locked
            // userDay was already raised when the day closed, so the title shows the day just
            // finished, for example "Day 4" while userDay is 5.
            finishDay();
            if (getSupportActionBar() != null){getSupportActionBar().setTitle("Day " + (userDay-1)); } }
        // The bar's maximum follows the saved repetitions per strike: 50, 75 or 100.
        dailyPBar.setMax(strikeTimes); }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The countdown and any pending ad retries are stopped, so none of them runs against a
        // destroyed activity.
        if(countTimerDay!=null){
            countTimerDay.cancel(); }
        retryHandler.removeCallbacksAndMessages(null); }

    @Override
    protected void onResume()
    {
        super.onResume();
        if((lastDayTimeBoot < SystemClock.elapsedRealtime()) && !dayOpenFlag) // no reboot since the day closed and day is closed
        {
            if(SystemClock.elapsedRealtime() >= lastDayTimeBoot + TimeUnit.MINUTES.toMillis(dayToMinutes)) // if time reached
            {

                openDayNow();

                // Opening a new day this way restores four rewarded videos and preloads one; the
                // same steps repeat in the else branch, in the timer's onFinish, and in
                // getUserData.
                adVideoCount = 4;
                editor.putInt(adVideoCountKey,adVideoCount).commit();
                advideoCountText.setText("(" + String.valueOf(adVideoCount) +" rewards left for today)");
                adVideoLinear.setVisibility(View.VISIBLE);
                rewardAd.loadAd(getString(R.string.video_ad_unit_id),
                        new AdRequest.Builder().build());
            }
        }  else // rebuild boot time from the saved system time
        {
            // This branch runs after a reboot, and also whenever the day is already open. It maps
            // the saved wall time onto the current boot clock. For example, with elapsedRealtime
            // at 10,000 ms and a close one hour ago (3,600,000 ms), lastDayTimeBoot becomes 10,000
            // − 3,600,000 = −3,590,000, so 23 hours remain.
            lastDayTimeBoot = SystemClock.elapsedRealtime() + lastDayTimeSystem - System.currentTimeMillis();
            if(SystemClock.elapsedRealtime() >= lastDayTimeBoot + TimeUnit.MINUTES.toMillis(dayToMinutes)) // if time reached
            {

                openDayNow();

                adVideoCount = 4;
                editor.putInt(adVideoCountKey,adVideoCount).commit();
                advideoCountText.setText("("+ String.valueOf(adVideoCount) +" rewards left for today)");
                adVideoLinear.setVisibility(View.VISIBLE);
                rewardAd.loadAd(getString(R.string.video_ad_unit_id), new AdRequest.Builder().build());
            }
        }

        // While the day is locked, a new countdown is built from lastDayTimeBoot each time the
        // activity resumes, because onPause cancels the previous one.
        if(dayOpenFlag){dailyVideoView.start();}// to start kicks video
        else    // start timer in case of still locked
        {
            createCountDownTimer();
            countTimerDay.start(); } }

    public void createCountDownTimer()
    {
        // Time left is the close moment plus 86,400,000 ms minus now. For example, a close at
        // 1,000,000 ms checked at 4,600,000 ms leaves 82,800,000 ms, which is 23 hours.
        long timerRemain =  (lastDayTimeBoot + TimeUnit.MINUTES.toMillis(dayToMinutes)) - SystemClock.elapsedRealtime();
        countTimerDay = new CountDownTimer(timerRemain, 1000) {
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                // Splits whole seconds into hours, minutes and seconds; for example, 3,725 seconds
                // shows as 01:02:05.
                timerTextView.setText(String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
            }
            public void onFinish()
            {
                // When the countdown runs out while the screen is showing, the day opens and the
                // daily rewards reset, the same as onResume does.
                openDayNow();

                adVideoCount = 4;
                editor.putInt(adVideoCountKey,adVideoCount).commit();
                advideoCountText.setText("(" + String.valueOf(adVideoCount) +" rewards left for today)");
                adVideoLinear.setVisibility(View.VISIBLE);
                rewardAd.loadAd(getString(R.string.video_ad_unit_id), new AdRequest.Builder().build());
            }
        };
    }

    /**
     * Redraws the strike area from the current fields. It picks the button label from playedStrike
     * against strikesNumber, shows the saved tap count or "Start", and loads and plays the video
     * and title for currentStrike.
     */
    public void setUpDay()
    {
        // set day title and current strike
        if (getSupportActionBar() != null){getSupportActionBar().setTitle("Day " + userDay); }
        // For example, with strikesNumber 3, positions 1 and 2 read "Next Strike" and position 3
        // reads "Finish Day".
        if(playedStrike < strikesNumber){finishStrikeBtn.setText("Next Strike");}
        else if(playedStrike == strikesNumber){finishStrikeBtn.setText("Finish Day");}
        //initialize at the begin of the day
        if(dailyPBar.getProgress() > 0){dailyTextPBar.setText(String.valueOf(dailyPBar.getProgress()));}
        else{dailyTextPBar.setText("Start");}
        dailyVideoView.setVideoPath(videoScheme + strikesRaw[currentStrike]);
        dailyVideoView.start();
        String strikeTitle = getResources().getString(strikesTitle[currentStrike]);
        kickTextView.setText(playedStrike + " - Perform (" + strikeTimes + ") " + strikeTitle + ".");
    }

    /**
     * Called when a strike is done, either from the button or from addOnePBar when the bar fills.
     * It clears the tap count, moves to the next strike in the list, and then either shows that
     * strike or closes the day.
     */
    public void finishStrike(View view)
    {
        dailyPBar.setProgress(0);
        strikeProgress = dailyPBar.getProgress();
        dailyTextPBar.setText(String.valueOf(dailyPBar.getProgress()));
        editor.putInt(strikeProgressKey,strikeProgress).commit();
        currentStrike++;
        if(currentStrike >= strikesRaw.length){ // all strikes done: raise difficulty, start over and end the day
            // increaseNumber only acts while currentStrike is past the end of the list, so it must
            // run before currentStrike is reset to 0.
            increaseNumber();
            currentStrike = 0;
            editor.putInt(currentStrikeKey,currentStrike).commit();
            // 5 is above the largest strikesNumber that increaseNumber sets (4), so the check
            // below always closes the day after the list wraps.
            playedStrike = 5;
        }
        else{
            editor.putInt(currentStrikeKey,currentStrike).commit();
            playedStrike++;
            editor.putInt(playedStrikeKey,playedStrike).commit(); }
        // For example, with strikesNumber 2, finishing strike 1 makes playedStrike 2 and shows it;
        // finishing strike 2 makes it 3, which closes the day.
        if(playedStrike <= strikesNumber){
            setUpDay(); }
        else
        {
            // show ad
            if(interlAd.isLoaded() && !noAdsFlag){
                interlAd.show(); }
            // Closing the day resets playedStrike to 1 and raises userDay, keeping secureValue
            // equal to userDay*100 so the check in saveUserData passes.
            playedStrike = 1;
            editor.putInt(playedStrikeKey,playedStrike).commit();
            dayOpenFlag = false;
            editor.putBoolean(dayOpenFlagKey, dayOpenFlag).commit();
            userDay++;
            editor.putInt(userDayKey,userDay).commit();
            secureValue = userDay*100;
            editor.putInt(secureValueKey, secureValue).commit(); // to secure day values from hack

            // Both clocks are stored, so the 24-hour lock can be measured after a restart of the
            // app or the device.
            lastDayTimeBoot = SystemClock.elapsedRealtime();
            editor.putLong(lastDayTimeBootKey,lastDayTimeBoot).commit();
            lastDayTimeSystem = System.currentTimeMillis();
            editor.putLong(lastDayTimeSystemKey,lastDayTimeSystem).commit();

            // The countdown starts before finishDay swaps in the locked screen whose timer text it
            // updates.
            createCountDownTimer();
            countTimerDay.start();

            finishDay();
        } }

    @Override
    public void onStart()
    {
        super.onStart();
        user = mAuth.getCurrentUser();
        if(user != null)
        {
            ViewGroup.LayoutParams params = signInLinear.getLayoutParams();
            params.height = 1;
            signInLinear.setLayoutParams(params);
            getAllUsers(); } }

    /**
     * Called once the whole strike list is done, and steps through a difficulty ladder:
     * strikeTimes cycles 50, 75, 100, and after 100 it returns to 50 while strikesNumber grows
     * from 2 to 3 to 4. At 100 repetitions with 4 strikes, no branch matches and both values stay
     * as they are.
     */
    public void increaseNumber()
    {

        if(currentStrike >= strikesRaw.length)
        {
            if(strikeTimes == 50 && strikesNumber == 2)
            {
                strikeTimes = 75;
                editor.putInt(strikeTimesKey,strikeTimes).commit();
            }

            else if(strikeTimes == 75 && strikesNumber == 2)
            {
                strikeTimes = 100;
                editor.putInt(strikeTimesKey,strikeTimes).commit();
            }

            else if(strikeTimes == 100 && strikesNumber == 2)
            {
                strikeTimes = 50;
                editor.putInt(strikeTimesKey,strikeTimes).commit();
                strikesNumber = 3;
                editor.putInt(strikesNumberKey,strikesNumber).commit();
            }

            else if(strikeTimes == 50 && strikesNumber == 3)
            {
                strikeTimes = 75;
                editor.putInt(strikeTimesKey,strikeTimes).commit();
            }

            else if(strikeTimes == 75 && strikesNumber == 3)
            {
                strikeTimes = 100;
                editor.putInt(strikeTimesKey,strikeTimes).commit();
            }

            else if(strikeTimes == 100 && strikesNumber == 3)
            {
                strikeTimes = 50;
                editor.putInt(strikeTimesKey,strikeTimes).commit();
                strikesNumber = 4;
                editor.putInt(strikesNumberKey,strikesNumber).commit();
            }

            else if(strikeTimes == 50 && strikesNumber == 4)
            {
                strikeTimes = 75;
                editor.putInt(strikeTimesKey,strikeTimes).commit();
            }

            else if(strikeTimes == 75 && strikesNumber == 4)
            {
                strikeTimes = 100;
                editor.putInt(strikeTimesKey,strikeTimes).commit();
            }

            // The bar's new maximum takes effect for the next strike; finishStrike has already set
            // the progress to 0.
            dailyPBar.setMax(strikeTimes);
        } }

    @Override
    protected void onPause()
    {
        super.onPause();
        dailyVideoView.pause();
        if(countTimerDay != null){
            countTimerDay.cancel(); }
    }

    /**
     * Adds one repetition per tap. When the bar reaches strikeTimes, the strike is finished;
     * otherwise, the new count is shown and saved so it survives a restart.
     */
    public void addOnePBar(View view)
    {
        dailyPBar.setProgress(dailyPBar.getProgress() + 1);
        // For example, with strikeTimes 50, the 50th tap calls finishStrike instead of saving 50
        // as progress.
        if(dailyPBar.getProgress() >= strikeTimes){
            finishStrike(finishStrikeBtn); }
        else{
            dailyTextPBar.setText(String.valueOf(dailyPBar.getProgress()));  // set curren value after click
            strikeProgress = dailyPBar.getProgress();
            editor.putInt(strikeProgressKey,strikeProgress).commit(); }
    }

    /**
     * Shows the locked-day screen. Because userDay was already raised, it reports day userDay−1 as
     * finished and offers day userDay.
     */
    public void finishDay()
    {
        successTextView.setText("You successfully finished day " + ( userDay - 1));
        comebackTextView.setText(" for day " + userDay);
        openDayTextView.setText("Watch ad video to open day " + userDay + " now");
        dailyVideoView.pause();
        // The strike area is hidden by shrinking it to a height of 1 pixel, and openDayNow
        // reverses this by setting MATCH_PARENT.
        ViewGroup.LayoutParams params = dailyRelative.getLayoutParams();
        params.height = 1;
        dailyRelative.setLayoutParams(params); // to hide strikes when day finished
        ViewGroup.LayoutParams params2 = finishLinear.getLayoutParams();
        params2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        finishLinear.setLayoutParams(params2); }

    /**
     * Marks the day open, stops any countdown, redraws the strike area, swaps the locked panel
     * out, and pushes the state to Firestore when a user is signed in.
     */
    public void openDayNow()
    {
        dayOpenFlag = true;
        editor.putBoolean(dayOpenFlagKey,dayOpenFlag).commit();
        if(countTimerDay != null){
            countTimerDay.cancel(); }
        setUpDay();
        ViewGroup.LayoutParams params2 = finishLinear.getLayoutParams();
        params2.height = 1;
        finishLinear.setLayoutParams(params2);
        ViewGroup.LayoutParams params = dailyRelative.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dailyRelative.setLayoutParams(params);
        saveUserData(); }

    public void adVideoOpen(View view)
    {
        // The button is disabled at once, so repeated taps do nothing. If no ad is loaded yet, it
        // stays disabled until onRewardedVideoAdLoaded enables it again.
        adVideoBtn.setEnabled(false);
        if (rewardAd.isLoaded()){ rewardAd.show(); } }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct)
    {
        // The Google ID token is exchanged for a Firebase credential; the access token argument is
        // passed as null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(mactivity, new OnCompleteListener<AuthResult>()
                {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task)
                    {
                        if (task.isSuccessful())
                        {
                            user = mAuth.getCurrentUser();
                            Toast.makeText(mactivity, "Login Successful", Toast.LENGTH_SHORT).show();
                           // new user: take the (shortened) display name as user name
                            if (task.getResult().getAdditionalUserInfo().isNewUser())
                            {
                              if(user.getDisplayName() != null){
                                  // Names longer than 13 characters are cut to their first 12. A
                                  // 20-character name becomes 12 characters, while a name of
                                  // exactly 13 characters is kept whole. If there is no display
                                  // name, the saved userName stays.
                                  if(user.getDisplayName().length() > 13){
                                      userName = user.getDisplayName().substring(0, Math.min(user.getDisplayName().length(), 12));
                                      nameTextView.setText(userName);
                                      editor.putString(userNameKey, userName).commit();
                                  }else{
                                      userName = user.getDisplayName();
                                      nameTextView.setText(userName);
                                      editor.putString(userNameKey, userName).commit();
                                      }
                              }
                                // A new account has nothing on the server yet, so the local
                                // progress is uploaded.
                                saveUserData();
                            }
                            else
                            {
                                // An existing account is reconciled with its stored document, and
                                // the leaderboard is fetched.
                                getUserData();
                                getAllUsers(); // show leader board in option menu
                            }

                            ViewGroup.LayoutParams params2 = signInLinear.getLayoutParams();
                            params2.height = 1;
                            signInLinear.setLayoutParams(params2);
                        }
                        else // user sign in fail
                        {
                            Toast.makeText(mactivity, "Login Failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Uploads the local progress when a user is signed in; it does nothing while signed out.
     */
    public void saveUserData()
    {
        // The leaderboard button stays hidden until getAllUsers succeeds and shows it again, which
        // happens whether the write succeeds or fails.
        leaderboardBtn.setVisibility(View.INVISIBLE);
        // The upload runs only when secureValue/100 equals userDay. For example, with userDay 7
        // and secureValue 700, 700/100 = 7 and the write goes ahead. With userDay 20 but
        // secureValue still 700, resetAllProgress runs instead.
        if(mAuth.getCurrentUser() != null)
        {
            //here we use the encode day and secure(decode) it before saving it
            if(userDay == (secureValue/100))
            {
                Map<String, Object> userdata = new HashMap<>();

                userdata.put("day",userDay);
                userdata.put("name",userName);
                userdata.put("current",currentStrike);
                userdata.put("times",strikeTimes);
                userdata.put("number",strikesNumber);

                // Each user has one document in "dailyRoutine", keyed by the Firebase uid; set()
                // replaces its fields with day, name, current, times and number.
                db.collection("dailyRoutine").document(user.getUid()).set(userdata)
                        .addOnSuccessListener(new OnSuccessListener<Void>()
                        {
                            @Override
                            public void onSuccess(Void aVoid) {
                                getAllUsers();
                            }
                        })
                        .addOnFailureListener(new OnFailureListener()
                        {
                            @Override
                            public void onFailure(@NonNull Exception e)
                            {
                                getAllUsers();
                            }
                        });
            }
            else{resetAllProgress(null);}

        }
    }


    /**
     * Reads this user's document. If the server day is ahead, the server state replaces the local
     * state and the day opens. Otherwise, the local state is pushed back up. Nothing happens if
     * the read fails or the document is missing.
     */
    public void getUserData()
    {
        db.collection("dailyRoutine").document(user.getUid()).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task)
                    {
                        if (task.isSuccessful())
                        {
                            DocumentSnapshot document = task.getResult();
                            if (document.exists()) {
                                // Firestore numbers are read through toString and parseInt, which
                                // turns the stored value into an int.
                                int gettingUserDay = Integer.parseInt(document.getData().get("day").toString());
                                // For example, with a server day of 9 and a local day of 5, the
                                // server fields replace the local ones. With a server day of 5 and
                                // a local day of 9, the local state is uploaded.
                                if(gettingUserDay > userDay)
                                {
                                    userDay = gettingUserDay;
                                editor.putInt(userDayKey,userDay).commit();
                                secureValue = userDay*100;
                                editor.putInt(secureValueKey, secureValue).commit(); // to secure day values from hack
                                userName = document.getData().get("name").toString();
                                editor.putString(userNameKey, userName).commit();
                                currentStrike = Integer.parseInt(document.getData().get("current").toString());
                                editor.putInt(currentStrikeKey,currentStrike).commit();
                                strikeTimes = Integer.parseInt(document.getData().get("times").toString());
                                editor.putInt(strikeTimesKey,strikeTimes).commit();
                                strikesNumber = Integer.parseInt(document.getData().get("number").toString());
                                editor.putInt(strikesNumberKey,strikesNumber).commit();
                                dailyPBar.setMax(strikeTimes);
                                if (getSupportActionBar() != null){getSupportActionBar().setTitle("Day " + userDay); }
                                // Taking over a later day from the server always opens it, and any
                                // running countdown is cancelled.
                                dayOpenFlag = true;
                                editor.putBoolean(dayOpenFlagKey, dayOpenFlag).commit();
                                if(countTimerDay != null){
                                    countTimerDay.cancel(); } // if timer is working
                                setUpDay();
                                ViewGroup.LayoutParams params2 = finishLinear.getLayoutParams();
                                params2.height = 1;
                                finishLinear.setLayoutParams(params2);
                                ViewGroup.LayoutParams params = dailyRelative.getLayoutParams();
                                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                dailyRelative.setLayoutParams(params);
                                // day open now
                                    adVideoCount = 4;
                                    // As with a day opened by time, the rewarded-video count goes
                                    // back to four and an ad is preloaded.
                                    editor.putInt(adVideoCountKey,adVideoCount).commit();
                                    advideoCountText.setText("(" + String.valueOf(adVideoCount) +" rewards left for today)");
                                    adVideoLinear.setVisibility(View.VISIBLE);
                                    rewardAd.loadAd(getString(R.string.video_ad_unit_id),new AdRequest.Builder().build());
                                }
                                else{
                                    // The server name is copied only while the local name is still
                                    // the "no name" default.
                                    if(userName.equals("no name")){
                                        userName = document.getData().get("name").toString();
                                        editor.putString(userNameKey, userName).commit();
                                    }
                                    // The local day is equal or ahead here, so it is written back,
                                    // which also refreshes the leaderboard.
                                    saveUserData(); // push local day to the server
                                    }
                                nameTextView.setText(userName);}
                        }

                    }
                });
    }

    /**
     * Loads every document in "dailyRoutine" into allUsersData as name → day, then shows the
     * leaderboard panel and button.
     */
    public void getAllUsers()
    {
        db.collection("dailyRoutine").get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>()
                {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task)
                    {
                        if (task.isSuccessful())
                        {
                            // The map is cleared before refilling, so users no longer returned by
                            // the query drop out.
                            allUsersData.clear(); // clear map first
                            ViewGroup.LayoutParams paramsLeader = leaderboardLinear.getLayoutParams();
                            paramsLeader.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            leaderboardLinear.setLayoutParams(paramsLeader);
                            if(leaderboardBtn.getVisibility() == View.INVISIBLE){
                                leaderboardBtn.setVisibility(View.VISIBLE); }
                            for (QueryDocumentSnapshot document : task.getResult())
                            {
                                // The map is keyed by name, so two users with the same name leave
                                // one entry, the one read last.
                                allUsersData.put(document.getData().get("name").toString(), Integer.parseInt(document.getData().get("day").toString()));
                            }
                        }

                    }
                });
    }

    /**
     * Builds the leaderboard table from allUsersData in the order set by ValueComparator, then
     * shows it in a dialog.
     */
    public void openleaderboardDialog(View view)
    {
        // The button stays disabled while the dialog is open and is enabled again in its dismiss
        // listener, so it cannot open a second dialog on top.
        leaderboardBtn.setEnabled(false);
        // Sort map values and put it in TreeMap
        ValueComparator valueComparator =  new ValueComparator(allUsersData);
        // The TreeMap's order comes from ValueComparator over allUsersData, and rank i in the
        // table shows the entry at position i−1 of that order.
        TreeMap<String,Integer> sorted_map = new TreeMap<String,Integer>(valueComparator);
        sorted_map.putAll(allUsersData);
        // morph the sorted map in to 2 list for look up
        List<String> sortedkey = new ArrayList<String>();
        List<Integer> sortedValue = new ArrayList<Integer>();

        // The sorted entries are copied into two index-aligned lists, so row i can read its name
        // and day at i−1.
        for (Map.Entry<String,Integer> entry : sorted_map.entrySet()) {
            sortedkey.add(entry.getKey()) ;
            sortedValue.add(entry.getValue());
        }

        dailyLeaderboardDialog = new AlertDialog.Builder(mactivity);
        mview = inflater.inflate(R.layout.dailyleaderboard_dialog, null);
        // Define Dialog Views
        dailyLeaderboardTable = mview.findViewById(R.id.dailyLeaderboardTable);

        // through days now export it to tabel
        for (int i =0 ; i < 101; i++){
            // There are 101 rows: row 0 is the header and rows 1 to 100 are ranks. With fewer
            // entries, the lower ranks have blank cells, and entries past 100 are not shown.
            TableRow row = new TableRow(mactivity);
            row.setBackground(getResources().getDrawable(R.color.WhiteSmoke)); // normal back ground
            TextView rank = new TextView(mactivity);
            TextView name = new TextView(mactivity);
            TextView day = new TextView(mactivity);
            TableRow.LayoutParams cellLayoutParams = new TableRow.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cellLayoutParams.setMargins(2,2,2,2);

            if(i==0) // set frist row up
            {
                rank.setText("Rank");
                rank.setBackground(getResources().getDrawable(R.color.Black));
                rank.setTextColor(getResources().getColor(R.color.DarkGray));
                rank.setGravity(Gravity.CENTER);
                rank.setPadding(3, 3, 3, 3);
                rank.setLayoutParams(cellLayoutParams);
                rank.setTextSize(17);

                name.setText("Name");
                name.setBackground(getResources().getDrawable(R.color.Black));
                name.setTextColor(getResources().getColor(R.color.DarkGray));
                name.setGravity(Gravity.CENTER);
                name.setPadding(3, 3, 3, 3);
                name.setLayoutParams(cellLayoutParams);
                name.setTextSize(17);

                day.setText("Day");
                day.setBackground(getResources().getDrawable(R.color.Black));
                day.setTextColor(getResources().getColor(R.color.DarkGray));
                day.setGravity(Gravity.CENTER);
                day.setPadding(3, 3, 3, 3);
                day.setLayoutParams(cellLayoutParams);
                day.setTextSize(17); }

            else            // set other rows here
            {
                rank.setText(String.valueOf(i));
                rank.setBackground(getResources().getDrawable(R.color.Black));
                rank.setTextColor(getResources().getColor(R.color.White));
                rank.setGravity(Gravity.CENTER);
                rank.setPadding(3, 3, 3, 3);
                rank.setLayoutParams(cellLayoutParams);
                rank.setTextSize(15);

                // The bounds check prevents reading past the list; for example, with 3 entries,
                // ranks 4 to 100 show empty names.
                if(i <= sortedkey.size()){
                    name.setText(sortedkey.get(i-1));
                }else{ name.setText("");}
                name.setBackground(getResources().getDrawable(R.color.LightSlateGray));
                name.setTextColor(getResources().getColor(R.color.White));
                name.setGravity(Gravity.CENTER);
                name.setPadding(3, 3, 3, 3);
                name.setLayoutParams(cellLayoutParams);
                name.setTextSize(15);

                if (i<= sortedValue.size()){
                    day.setText(String.valueOf(sortedValue.get(i-1)));
                }else{ day.setText("");}

                day.setBackground(getResources().getDrawable(R.color.LightSlateGray));
                day.setTextColor(getResources().getColor(R.color.YellowGreen));
                day.setGravity(Gravity.CENTER);
                day.setPadding(3, 3, 3, 3);
                day.setLayoutParams(cellLayoutParams);
                day.setTextSize(15);

                // check for current name
                if(i <= sortedValue.size() && i <= sortedkey.size())
                {
                    // A row whose name equals the local userName is painted gold, so the user's
                    // own rank stands out.
                    if(sortedkey.get(i-1).equals(userName))
                    {
                        rank.setBackground(getResources().getDrawable(R.color.Gold));
                        name.setBackground(getResources().getDrawable(R.color.Gold));
                        day.setBackground(getResources().getDrawable(R.color.Gold));
                    }
                }
            }



            row.addView(rank); // add cell to row
            row.addView(name);
            row.addView(day);
            // Each row is inserted at index i, so the header stays first and ranks follow in
            // order.
            dailyLeaderboardTable.addView(row, i); // add row to table

        }

        dailyLeaderboardDialog.setView(mview);
        dailyLeaderboardDialog.setIcon(R.drawable.allstrikes);
        dailyLeaderboardDialog.setTitle("Leaderboard");
        dailyLeaderboardDlg = dailyLeaderboardDialog.create();
        dailyLeaderboardDlg.show();
        // The dismiss listener runs on any dismissal, whether from the button or a tap outside the
        // dialog, so the leaderboard button always becomes usable again.
        dailyLeaderboardDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                leaderboardBtn.setEnabled(true);
            }
        });
    }

    public void dismissLeaderboardDlg(View view){
        if (dailyLeaderboardDlg != null && dailyLeaderboardDlg.isShowing())
        {
            dailyLeaderboardDlg.dismiss(); } }

    public void dismissResetDlg(View view){
        if (resetDlg != null && resetDlg.isShowing())
        {
            resetDlg.dismiss();
        }

    }

    /**
     * Restores every day-1 default in both the fields and the preferences, including four rewards
     * and a fresh ad load. It then calls openDayNow, which redraws the screen and uploads the
     * reset state. The View may be null when it is called from saveUserData.
     */
    public void resetAllProgress(View view)
    {
        dismissResetDlg(null);
        userDay = 1;
        editor.putInt(userDayKey,userDay).commit();
        secureValue = userDay*100;
        editor.putInt(secureValueKey, secureValue).commit(); // to secure day values from hack
        currentStrike = 0;
        editor.putInt(currentStrikeKey,currentStrike).commit();
        playedStrike = 1;
        editor.putInt(playedStrikeKey,playedStrike).commit();
        strikeTimes = 50;
        editor.putInt(strikeTimesKey,strikeTimes).commit();
        dailyPBar.setMax(strikeTimes);
        strikesNumber = 2;
        editor.putInt(strikesNumberKey,strikesNumber).commit();
        dayOpenFlag = true;
        editor.putBoolean(dayOpenFlagKey, dayOpenFlag).commit();
        dailyPBar.setProgress(0);
        strikeProgress = dailyPBar.getProgress();
        editor.putInt(strikeProgressKey,strikeProgress).commit();
        adVideoCount = 4;
        editor.putInt(adVideoCountKey,adVideoCount).commit();
        advideoCountText.setText("("+ String.valueOf(adVideoCount) +" rewards left for today)");
        adVideoLinear.setVisibility(View.VISIBLE);
        rewardAd.loadAd(getString(R.string.video_ad_unit_id),new AdRequest.Builder().build());
        openDayNow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google sign-in result is handled here; on success, the account goes on to
        // Firebase, and a failed account lookup shows "Login Failed".
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                // Google Sign In failed
                Toast.makeText(mactivity, "Login Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    ///////////////////////////////////////// custom action bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    { getMenuInflater().inflate(R.menu.dailycustom_action, menu);
        return super.onCreateOptionsMenu(menu); }

    @Override
    public void onBackPressed(){
        // Back starts the main screen instead of finishing this activity, the same as the home
        // arrow does.
        startActivity(intentMain);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                startActivity(intentMain);
                break;

            case R.id.resetBtn:
                // The toast appears on day 1, and on day 2 while locked, when only day 1 is
                // finished. Day 2 while open, or any later day, shows the reset dialog.
                if((userDay < 3) && (userDay != 2 || !dayOpenFlag))  // to prevent losing data
                {
                    Toast.makeText(this, "You are already in day 1",Toast.LENGTH_SHORT).show();
                }
                else{
                    resetDialog = new AlertDialog.Builder(mactivity);
                    mview = inflater.inflate(R.layout.resetday_dialog, null);
                    //Set up the dialog
                    resetDialog.setView(mview);
                    resetDialog.setIcon(R.drawable.restore);
                    resetDialog.setTitle("Go back to day 1");
                    resetDialog.setMessage("Do you want to delete all your progress and go back to day 1 ?");
                    resetDlg = resetDialog.create();
                    resetDlg.show();
                }

                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Schedules one interstitial reload 5 seconds later on retryHandler, skipped if ads were
     * turned off in the meantime.
     */
    public void refreshAdInter()
    {
        retryHandler.postDelayed(new Runnable() {
            public void run() {
                if (!noAdsFlag){
                    interlAd.loadAd(adRequest); }
            }}, 5000);


    }

    @Override
    public void onRewardedVideoAdLoaded()
    {
        // A loaded ad enables the button, which adVideoOpen disabled, and replaces the loading
        // indicator.
        adVideoBtn.setEnabled(true);
        adVideoBtn.setText("Open day " + userDay);
        adVideoBtn.setBackground(getResources().getDrawable(R.drawable.btn_fav_shape));
        adVideoBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reward,0,0,0);
        loadingVideoLinear.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRewardedVideoAdOpened()
    {

    }

    @Override
    public void onRewardedVideoStarted()
    {
        // The next rewarded video is requested while this one plays, and the button shows a
        // waiting state until onRewardedVideoAdLoaded.
        rewardAd.loadAd(getString(R.string.video_ad_unit_id),
                new AdRequest.Builder().build());
        adVideoBtn.setText("please wait...");
        adVideoBtn.setBackground(getResources().getDrawable(R.drawable.btn_fav_shape_tapped));
        adVideoBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        loadingVideoLinear.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRewardedVideoAdClosed()
    {

    }

    @Override
    public void onRewarded(RewardItem rewardItem)
    {
        // A completed reward opens the day at once and uses up one of the daily rewards.
        openDayNow();

        adVideoCount--;
        editor.putInt(adVideoCountKey,adVideoCount).commit();
        advideoCountText.setText("(" + String.valueOf(adVideoCount) +" rewards left for today)");
        // At zero, the panel is hidden until a new day resets the count to four.
        if(adVideoCount == 0){adVideoLinear.setVisibility(View.INVISIBLE);}

    }

    @Override
    public void onRewardedVideoAdLeftApplication()
    {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode)
    {
        // Retries the rewarded ad 5 seconds after a failed load, and keeps retrying on every
        // failure until onDestroy cancels it.
        retryHandler.postDelayed(new Runnable() {
            public void run() {
                rewardAd.loadAd(getString(R.string.video_ad_unit_id),
                        new AdRequest.Builder().build()); }
        }, 5000);
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
