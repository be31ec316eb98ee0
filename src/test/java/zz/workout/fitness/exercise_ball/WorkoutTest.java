/*
 * Robolectric tests for NewWorkoutActivity, driven by advancing the paused main looper clock so
 * the workout timers run in exact steps. They check the labels, counters, pictures, frame
 * animations and sounds as exercises, rests and series pass, then the finished screen. They also
 * check the exercising time written to ExerciseHistory on back and the wake lock's life. Further
 * cases cover the remaining-time menu, the YouTube error, an empty routine, and the rate dialog,
 * which appears when a counter in the shared preferences reaches its tenth finish.
 */
package zz.workout.fitness.exercise_ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerel.fitness.activity.NewWorkoutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Field;
import java.time.Duration;

import unnamed.AppPreferences;
import unnamed.ExerciseHistory;
import unnamed.RateAppDialog;

/**
 * The workout screen with the first routine of the stand-in's data: Ball Crunch 30 s, Ball Squat
 * 20, Ball Roll-Out 40 s, 10 s between exercises, 30 s between series, 2 series.
 */
public class WorkoutTest extends AppTestCase {

    /**
     * The routine is saved before creation because the activity loads it in onCreate.
     */
    private NewWorkoutActivity start() throws Exception {
        saveRoutine(0);
        return Robolectric.setupActivity(NewWorkoutActivity.class);
    }

    private static String text(NewWorkoutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * idleFor moves the main looper clock forward and runs every task due in that span, so timer
     * callbacks fire as if that much time had passed.
     */
    private static void run(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void runsThroughExercisesRestsAndSeries() throws Exception {
        NewWorkoutActivity activity = start();
        // Before play, the screen shows the first exercise with its duration, exercise 1 of 3,
        // series 1 of 2, and the next name.
        assertEquals("Ball Crunch - 00:30", text(activity, R.id.workout_text));
        assertEquals("1/3", text(activity, R.id.exercise_num));
        assertEquals("1/2", text(activity, R.id.series_counter));
        assertEquals("Ball Squat", text(activity, R.id.next_workout_name));
        ImageView image = activity.findViewById(R.id.workout_image);
        // The picture loads asynchronously and is also written to the app's files directory, which
        // the file check confirms.
        waitFor(() -> image.getDrawable() != null);
        Drawable crunch = image.getDrawable();
        assertTrue(activity.getFileStreamPath("ball_crunch.png").exists());

        activity.findViewById(R.id.play_pause_button).performClick();
        run(Duration.ofMillis(1500));
        // Elapsed time is shown, so 1.5 s reads as 00:01 followed by a further field.
        assertTrue(text(activity, R.id.timer_text_view).startsWith("00:01:"));
        // soundPool is private and read by reflection, so renaming the field breaks this test. The
        // low tone marks the start.
        Field soundPool = NewWorkoutActivity.class.getDeclaredField("soundPool");
        soundPool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) soundPool.get(activity)).wasResourcePlayed(R.raw.tone_low));

        // 1.5 + 29 = 30.5 s: Crunch's 30 s are over and 0.5 s of the 10 s rest have passed, so the
        // countdown shows 9. The counters and name already show the next exercise.
        run(Duration.ofSeconds(29));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.info_timer_text_view).getVisibility());
        assertEquals("Next exercise in", text(activity, R.id.info_timer_text_view));
        assertEquals("9", text(activity, R.id.timer_text_view));
        assertEquals("2/3", text(activity, R.id.exercise_num));
        assertEquals("Ball Squat - 00:20", text(activity, R.id.workout_text));
        // The picture changes to the next exercise during the rest.
        waitFor(() -> image.getDrawable() != crunch);

        // At 39.7 s the countdown shows "GO" just before the rest ends. At 40.7 s Squat is
        // running, the rest label is hidden, and the timer counts from 00:00.
        run(Duration.ofMillis(9200));
        assertEquals("GO", text(activity, R.id.timer_text_view));
        run(Duration.ofMillis(1000));
        assertEquals(View.GONE, activity.findViewById(R.id.info_timer_text_view).getVisibility());
        assertTrue(text(activity, R.id.timer_text_view).startsWith("00:00"));

        // Squat 20 s, rest 10 s: Roll-Out shows its frames, not Squat's picture.
        run(Duration.ofSeconds(25));
        // At 65.7 s Squat ended at 60.7 s and the rest is under way. Roll-Out is shown with no
        // image drawable but a running frame animation as background.
        assertEquals("Ball Roll-Out - 00:40", text(activity, R.id.workout_text));
        assertEquals(null, image.getDrawable());
        AnimationDrawable frames = (AnimationDrawable) image.getBackground();
        assertTrue(frames.isRunning());

        // Roll-Out 40 s, then the rest between series.
        run(Duration.ofSeconds(47));
        // At 112.7 s Roll-Out ended at 110.7 s, and the series rest shows exercise 1 of series 2
        // with the animation stopped.
        assertEquals("1/3", text(activity, R.id.exercise_num));
        assertEquals("2/2", text(activity, R.id.series_counter));
        assertFalse(frames.isRunning());

        // Series 2 starts with Crunch's own 30 s.
        run(Duration.ofSeconds(58));
        // 58 s more covers the 28 s left of the series rest plus Crunch's 30 s, so the counter
        // moves on.
        assertEquals("2/3", text(activity, R.id.exercise_num));

        // 92 s more passes the remaining 10 + 20 + 10 + 40 = 80 s, so the workout ends and the
        // finished views replace the workout views.
        run(Duration.ofSeconds(92));
        assertEquals(View.GONE, activity.findViewById(R.id.workout_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.other_apps_fragment_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.next_exercise_container).getVisibility());
        // A finished workout counts whole, its last exercise included.
        activity.onBackPressed();
        // Only exercise time counts: 2 series × (30 + 20 + 40) s = 180000 ms, with no rests.
        assertEquals(2 * 90000, ExerciseHistory.getInstance().getOrCreateToday().getTimeExercising());
    }

    @Test
    public void skipThenStop() throws Exception {
        NewWorkoutActivity activity = start();
        activity.findViewById(R.id.skip_button).performClick();
        assertEquals("2/3", text(activity, R.id.exercise_num));
        assertTrue(NewWorkoutActivity.isPaused(activity));
        assertEquals("Paused", text(activity, R.id.timer_text_view));

        activity.findViewById(R.id.skip_button).performClick();
        assertEquals("3/3", text(activity, R.id.exercise_num));
        assertEquals("Finish", text(activity, R.id.next_workout_name));
        AnimationDrawable frames = (AnimationDrawable) activity.findViewById(R.id.workout_image).getBackground();
        // Roll-Out shows a two-frame animation.
        assertEquals(2, frames.getNumberOfFrames());

        activity.findViewById(R.id.skip_button).performClick();
        assertEquals("1/3", text(activity, R.id.exercise_num));
        assertEquals("2/2", text(activity, R.id.series_counter));

        activity.findViewById(R.id.stop_button).performClick();
        assertEquals("1/3", text(activity, R.id.exercise_num));
        assertEquals("1/2", text(activity, R.id.series_counter));
        assertEquals("Ball Crunch - 00:30", text(activity, R.id.workout_text));
    }

    @Test
    public void backSavesTheTimeExercisedAndFinishes() throws Exception {
        saveRoutine(0);
        ActivityController<NewWorkoutActivity> controller = Robolectric.buildActivity(NewWorkoutActivity.class).setup();
        NewWorkoutActivity activity = controller.get();
        // The wake lock is held while the screen is up and must be released by destroy.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        activity.findViewById(R.id.play_pause_button).performClick();
        // The whole first exercise, the rest, then 5 s of the second.
        run(Duration.ofMillis(45500));
        activity.onBackPressed();

        // 30 s of Crunch plus 5 s of Squat give 35000 ms. The rest and the extra half second are
        // not added.
        assertEquals(35000, ExerciseHistory.getInstance().getOrCreateToday().getTimeExercising());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // The second routine: 45 + 15 + 30 s a series, 3 series; 5 s played of the first
        // exercise, then skipped to the second exercise of series 2, whose time is not counted.
        saveRoutine(1);
        activity = Robolectric.setupActivity(NewWorkoutActivity.class);
        activity.findViewById(R.id.play_pause_button).performClick();
        run(Duration.ofMillis(5500));
        // Four skips go from exercise 1 of series 1 to exercise 2 of series 2.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.skip_button).performClick();
        }
        activity.onBackPressed();
        // 135000 ms = 90000 for series 1 plus 45000 for series 2's first exercise. Each exercise
        // passed counts its whole duration, played or skipped, and the unplayed current one adds
        // nothing.
        assertEquals(35000 + 135000, ExerciseHistory.getInstance().getOrCreateToday().getTimeExercising());
    }

    @Test
    public void timerModeYouTubeAndEmptyRoutine() throws Exception {
        NewWorkoutActivity activity = start();
        // The menu item switches to remaining time, so after 1.5 s of Crunch the timer reads -
        // 00:28.
        shadowOf(activity).clickMenuItem(R.id.action_change_timer);
        assertTrue(AppPreferences.getInstance().isTimeRemaining());
        activity.findViewById(R.id.play_pause_button).performClick();
        run(Duration.ofMillis(1500));
        assertTrue(text(activity, R.id.timer_text_view).startsWith("- 00:28:"));

        Application application = RuntimeEnvironment.getApplication();
        // With activity checking on, starting an intent nothing resolves fails, so the YouTube
        // button shows its not-found dialog.
        shadowOf(application).checkActivities(true);
        activity.findViewById(R.id.view_on_youtube_button).performClick();
        assertEquals(application.getString(R.string.workout_activity_youtube_not_found_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With no saved exercises, the activity shows its load error instead of a workout.
        AppPreferences.getInstance().clearSavedExercises();
        ActivityController<NewWorkoutActivity> empty = Robolectric.buildActivity(NewWorkoutActivity.class).setup();
        assertEquals(application.getString(R.string.workout_activity_error_load_workout),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // With nothing loaded there are no timers: play, skip, leaving and back still work.
        empty.get().findViewById(R.id.play_pause_button).performClick();
        empty.get().findViewById(R.id.skip_button).performClick();
        // Pausing and resuming with no timers must not fail.
        empty.pause().resume();
        empty.get().onBackPressed();
        assertTrue(empty.get().isFinishing());
    }

    /**
     * Home finishes the workout. The idle lets the rate dialog's transaction commit, and the
     * result is null when no dialog was shown.
     */
    private static RateAppDialog finish(NewWorkoutActivity activity) {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        return (RateAppDialog) activity.getSupportFragmentManager().findFragmentByTag("fragment_register");
    }

    /**
     * Reads the counter straight from the shared preferences, giving -1 when it is absent.
     */
    private static int rateCount() {
        return AppPreferences.getInstance().getPreferences().getInt("rate_app_condition_counter", -1);
    }

    @Test
    public void rateDialogOnTheTenthFinish() throws Exception {
        saveRoutine(0);
        // Counter 8: this finish raises it to 9 with no dialog and closes the screen. The next
        // finish shows the dialog and keeps the screen open until a choice is made. "Later" then
        // closes it and resets the counter to 0.
        AppPreferences.getInstance().getPreferences().edit().putInt("rate_app_condition_counter", 8).commit();
        NewWorkoutActivity activity = Robolectric.setupActivity(NewWorkoutActivity.class);
        assertEquals(null, finish(activity));
        assertTrue(activity.isFinishing());
        assertEquals(9, rateCount());

        activity = Robolectric.setupActivity(NewWorkoutActivity.class);
        RateAppDialog dialog = finish(activity);
        assertFalse(activity.isFinishing());
        dialog.getView().findViewById(R.id.button_later).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, rateCount());

        // Turned while shown, the dialog comes back and still takes the choice.
        AppPreferences.getInstance().getPreferences().edit().putInt("rate_app_condition_counter", 9).commit();
        ActivityController<NewWorkoutActivity> controller = Robolectric.buildActivity(NewWorkoutActivity.class).setup();
        finish(controller.get());
        // recreate rebuilds the activity, and the fragment manager restores the dialog, which
        // still opens the app's own market page.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (RateAppDialog) activity.getSupportFragmentManager().findFragmentByTag("fragment_register");
        dialog.getView().findViewById(R.id.button_rate).performClick();
        assertEquals("market://details?id=zz.workout.fitness.exercise_ball",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // After rating, the prompt is turned off.
        assertFalse(dialog.isRatePromptEnabled());

        // The prompt is turned back on so "never show" can be checked. After it, a finish with the
        // counter at 9 shows no dialog.
        dialog.setRatePromptEnabled(true);
        AppPreferences.getInstance().getPreferences().edit().putInt("rate_app_condition_counter", 9).commit();
        activity = Robolectric.setupActivity(NewWorkoutActivity.class);
        finish(activity).getView().findViewById(R.id.button_never_show).performClick();
        assertTrue(activity.isFinishing());

        AppPreferences.getInstance().getPreferences().edit().putInt("rate_app_condition_counter", 9).commit();
        activity = Robolectric.setupActivity(NewWorkoutActivity.class);
        assertEquals(null, finish(activity));
        assertTrue(activity.isFinishing());
    }
}
