/*
 * Runs the app's start screen. onCreate binds five clickable views to listener objects, fetches
 * the routine when none is saved, and then either hides the ad view or sets up billing and loads
 * an ad. onResume recomputes the exercise-time statistics and repeats the routine check. The
 * static accessors let listener classes outside this one read the context, settings, billing
 * helper and inventory listener, store a billing helper, and switch ads off. Purchase results come
 * back through onActivityResult, which offers them to the billing helper first, and onDestroy
 * stops the request queue and releases the billing helper.
 */
package com.zalnerel.fitness.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import unnamed.AppPreferences;
import unnamed.DateHelper;
import unnamed.ExerciseDay;
import unnamed.ExerciseHistory;
import unnamed.InventoryQueryFinishedListener;
import unnamed.IabUtil;
import unnamed.IntentHelper;
import unnamed.PurchaseFinishedListener;
import unnamed.RoutineRequest;
import unnamed.RoutineRequestFactory;
import unnamed.WelcomeStartWorkoutClickListener;
import unnamed.WelcomeNewWorkoutClickListener;
import unnamed.WelcomeOtherAppsClickListener;
import unnamed.WelcomeSettingsClickListener;
import unnamed.WelcomeHistoryClickListener;
import unnamed.WelcomeWorkoutResponseListener;
import unnamed.WelcomeErrorListener;
import unnamed.WelcomeBillingSetupListener;
import unnamed.WelcomeInventoryListener;
import unnamed.WelcomePurchaseFinishedListener;

import zz.workout.fitness.exercise_ball.R;

public class WelcomeActivity extends BaseActivity {

    private static final String TAG = "WelcomeActivity";

    /**
     * Set to this at the start of onCreate and null before that; loadRoutine depends on it.
     */
    private Context context;
    /**
     * Holds the saved exercises string read by loadRoutine; null means nothing is saved, which
     * triggers a network fetch. Public, so other classes can read or replace it.
     */
    public String routine;

    /**
     * Created on the first fetching call to loadRoutine, and stopped in onDestroy only if it was
     * created.
     */
    private RequestQueue requestQueue;

    /**
     * The three statistics views are looked up together on the first refreshStatistics call rather
     * than in onCreate.
     */
    private TextView bestStatisticsText;

    private TextView totalStatisticsText;

    private TextView todayStatisticsText;

    private View startWorkoutButton;
    private View moreWorkoutsButton;
    private View settingsButton;
    private View historyButton;

    private TextView chooseWorkoutButton;

    /**
     * Stays null on Amazon builds, when ads are already off, when the licence key resource is
     * empty, and after onDestroy. purchaseAdsFree and onActivityResult both check for null.
     */
    private IabUtil iabUtil;

    private AppPreferences settings = AppPreferences.getInstance();

    /**
     * Both listeners are built during field initialisation with a reference to this activity.
     */
    private InventoryQueryFinishedListener inventoryListener = new WelcomeInventoryListener(this);

    private PurchaseFinishedListener purchaseFinishedListener = new WelcomePurchaseFinishedListener(this);

    private int adType;

    private AdView adView;

    /**
     * These static accessors give the separate listener classes access to private state.
     * setBillingHelper returns the helper it stored, so a caller can use the result directly.
     */
    public static Context getContext(WelcomeActivity activity) {
        return activity.context;
    }

    public static IabUtil setBillingHelper(WelcomeActivity activity, IabUtil iabUtil) {
        activity.iabUtil = iabUtil;
        return iabUtil;
    }

    public static AppPreferences getSettings(WelcomeActivity activity) {
        return activity.settings;
    }

    public static IabUtil getBillingHelper(WelcomeActivity activity) {
        return activity.iabUtil;
    }

    public static InventoryQueryFinishedListener getInventoryListener(WelcomeActivity activity) {
        return activity.inventoryListener;
    }

    /**
     * Persists the ads-free flag and hides the ad view; adView is only found in onCreate, so this
     * must not run before that.
     */
    public static void enableAdsFree(WelcomeActivity activity) {
        activity.hideAds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before loadRoutine, which calls context.getString and passes context to
        // Volley.newRequestQueue.
        context = this;
        setContentView(R.layout.activity_welcome);

        if (settings.getTitle() != null) {
            setTitle(settings.getTitle());
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Force the overflow menu even on devices with a hardware menu key.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // getDeclaredField throws NoSuchFieldException instead of returning null when the
            // field is absent, so that case lands in the catch below and the platform default
            // stays in effect.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ignored) {
        }

        chooseWorkoutButton = (TextView)findViewById(R.id.choose_workout);
        chooseWorkoutButton.setOnClickListener(new WelcomeStartWorkoutClickListener(this));

        startWorkoutButton = findViewById(R.id.start_workout_view);
        startWorkoutButton.setOnClickListener(new WelcomeNewWorkoutClickListener(this));

        moreWorkoutsButton = findViewById(R.id.more_workouts_button_view);
        moreWorkoutsButton.setOnClickListener(new WelcomeOtherAppsClickListener(this));

        settingsButton = findViewById(R.id.settings_button);
        settingsButton.setOnClickListener(new WelcomeSettingsClickListener(this));

        historyButton = findViewById(R.id.history_button);
        historyButton.setOnClickListener(new WelcomeHistoryClickListener(this));

        // While this screen is in front, the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // A JSONException is only logged, so the rest of the setup, including the ads, still runs.
        try {
            loadRoutine();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        adType = getResources().getInteger(R.integer.ad_type);

        adView = (AdView)findViewById(R.id.admob_adView);

        // With ads already off, no billing helper is created and no ad is requested.
        if (AppPreferences.getInstance().isAdsFree()) {
            adView.setVisibility(View.GONE);
        }
        else {
            // On Amazon builds billing is never set up, which is why purchaseAdsFree sends those
            // users to IntentHelper.openAmazonPro instead.
            if(!getResources().getBoolean(R.bool.is_on_amazon)) {
                setupIab();
            }

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.admob_test_devices))
                    .build();

            adView.loadAd(adRequest);
        }
    }

    /**
     * A network fetch happens only when no exercises are saved. A missing workout id is first set
     * to the routineID resource, so the request always has an id. The first call that fetches
     * creates the request queue and later ones reuse it; both onCreate and onResume make this call.
     */
    public void loadRoutine() throws JSONException {
        routine = settings.getSavedExercises();

        if (settings.getWorkoutId() == null) {
            settings.setWorkoutId(context.getString(R.string.routineID));
        }

        if (routine == null) {

            // Instantiate the RequestQueue.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }

            RoutineRequest routineRequest = RoutineRequestFactory.getInstance().createRoutineByIdRequest(
                    settings.getWorkoutId(),
                    new WelcomeWorkoutResponseListener(this),
                    new WelcomeErrorListener(this));

            requestQueue.add(routineRequest);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so records added while another screen was
        // showing are counted.
        refreshStatistics();

        try {
            loadRoutine();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the records once: today is the first record matching today's date, best is the maximum
     * and total is the sum. Example: records of 10 min today and 30 min earlier give "10m:00s",
     * "30m:00s" and "40m:00s".
     */
    private void refreshStatistics() {
        // A null check on the today view stands in for all three, because they are always assigned
        // together.
        if (todayStatisticsText == null) {
            todayStatisticsText = (TextView)findViewById(R.id.statistics_today_text_view);
            bestStatisticsText = (TextView)findViewById(R.id.statistics_best_text_view);
            totalStatisticsText = (TextView)findViewById(R.id.statistics_total_text_view);
        }

        Date today = DateHelper.getToday();
        boolean found = false;
        long bestTime = 0;
        long totalTime = 0;

        List<ExerciseDay> records = ExerciseHistory.getInstance().getRecords();
        for(ExerciseDay day : records) {
            long timeExercising = day.getTimeExercising();

            // Only the first record dated today is shown. With no such record, zero is shown below.
            if (!found && day.getDate().equals(today)) {
                todayStatisticsText.setText(formatDuration(timeExercising));
                found = true;
            }

            if (bestTime < timeExercising) {
                bestTime = timeExercising;
            }

            totalTime += timeExercising;
        }

        if (!found) {
            todayStatisticsText.setText(formatDuration(0));
        }

        // Best and total are written only when positive, so with no records they keep their
        // current text.
        if (bestTime > 0) {
            bestStatisticsText.setText(formatDuration(bestTime));
        }

        if (totalTime > 0) {
            totalStatisticsText.setText(formatDuration(totalTime));
        }
    }

    /**
     * When at least one hour is present, this prints hours and leftover minutes and drops the
     * seconds; otherwise it prints minutes and leftover seconds. Example: 3,725,000 ms is 1 h and
     * 62 total minutes minus 60, giving "01h:02m". 125,000 ms is 2 min and 125 − 120 = 5 s, giving
     * "02m:05s".
     */
    private String formatDuration(long millis) {

        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
        String durationString;
        if (hours > 0) {
            durationString = String.format("%02dh:%02dm", hours, minutes);
        }
        else {
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
            durationString = String.format("%02dm:%02ds", minutes, seconds);
        }
        return durationString;
    }

    private void setupIab() {
        // When the licence key resource is empty, iabUtil stays null and a purchase attempt shows
        // the cannot-reach alert instead.
        if (!TextUtils.isEmpty(getString(R.string.licence_key))) {
            iabUtil = new IabUtil(this, getString(R.string.licence_key));
            iabUtil.startSetup(new WelcomeBillingSetupListener(this));
        }
    }

    private void purchaseAdsFree() {
        if(getResources().getBoolean(R.bool.is_on_amazon)) {
            IntentHelper.openAmazonPro(this);
        }
        else {
            if (iabUtil != null) {
                // Starts the flow for product "ads_free" with request code 10001. The result
                // returns through onActivityResult below, where iabUtil gets the first chance to
                // handle it.
                iabUtil.launchPurchaseFlow(this, "ads_free", 10001, purchaseFinishedListener, "");

            } else {
                String alertMessage = getString(R.string.welcome_activity_cannot_reach_iap);
                showAlert(alertMessage);
            }
        }
    }

    private void hideAds() {
        // The flag is persisted so that later onCreate and onCreateOptionsMenu calls also skip ads
        // and drop the purchase menu item.
        AppPreferences.getInstance().setAdsFree(true);
        adView.setVisibility(View.GONE);
    }

    public void logError(String msg) {
        Log.e(TAG, "**** Error: " + msg);
    }

    /**
     * The neutral OK button has no listener, so tapping it only dismisses the dialog.
     */
    public void showAlert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        AlertDialog alertDialog = bld.create();
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.welcome_activity_actions, menu);

        if (AppPreferences.getInstance().isAdsFree()) {
            menu.removeItem(R.id.action_purchase_ads_free);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Items not matched below return false, reporting the selection as not consumed here.
        boolean handled = true;

        if (item.getItemId() == R.id.action_send_feedback) {
            IntentHelper.sendFeedback(this);
        }
        else if (item.getItemId() == R.id.action_rate_app) {
            IntentHelper.openStorePage(this);
        }
        else if (item.getItemId() == R.id.action_purchase_ads_free) {
            purchaseAdsFree();
        }
        else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (requestQueue != null) {
            requestQueue.stop();
        }

        if (iabUtil != null) {
            iabUtil.dispose();
        }

        // Cleared so that later purchaseAdsFree or onActivityResult calls take their null
        // branches.
        iabUtil = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Without a billing helper the result is neither handled nor passed on to the superclass.
        if (iabUtil == null) {
            return;
        }

        // Check google in-app billing response.
        if (!iabUtil.handleActivityResult(requestCode, resultCode, data)) {
            // Only results the billing helper does not claim reach the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }
}
