/*
 * Robolectric tests for loading a routine on the home screen and switching it from the workout
 * chooser. The first start fetches routine "1" and saves its exercises in AppPreferences, so a
 * later start with the server down still shows it. A failed fetch shows a toast starting with
 * "VolleyError" on either screen. Choosing a workout stores its id, clears the saved exercises and
 * restarts the home screen, which must then fetch the new routine. The chooser's Volley
 * NetworkDispatcher threads are counted to check they stop when it is destroyed.
 */
package zz.workout.fitness.exercise_ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.zalnerel.fitness.activity.ChooseWorkout;
import com.zalnerel.fitness.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;
import unnamed.WorkoutCatalog;

public class RoutinesTest extends AppTestCase {

    @Test
    public void firstStartFetchesAndKeepsTheRoutine() throws Exception {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        // Saved exercises stay null until the fetch completes, so this wait marks the end of
        // loading.
        waitFor(() -> AppPreferences.getInstance().getSavedExercises() != null);

        assertEquals("1", AppPreferences.getInstance().getWorkoutId());
        assertEquals("Exercise Ball Basics", activity.getTitle().toString());

        // The server is stopped and ads turned off before the second start. The title and the 3
        // exercises must therefore come from what the first start saved, and the ad view is
        // hidden.
        serverDown();
        AppPreferences.getInstance().setAdsFree(true);
        WelcomeActivity later = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals("Exercise Ball Basics", later.getTitle().toString());
        assertEquals(View.GONE, later.findViewById(R.id.admob_adView).getVisibility());
        assertEquals(3, WorkoutCatalog.getInstance().getExercises().size());
    }

    @Test
    public void homeServerDownShowsToast() throws Exception {
        serverDown();
        Robolectric.setupActivity(WelcomeActivity.class);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast text begins with the name of the Volley error.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("VolleyError"));
    }

    /**
     * Counts live threads that are Volley NetworkDispatcher instances, taken from the keys of
     * Thread.getAllStackTraces.
     */
    private static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    @Test
    public void choosingAWorkoutSwitchesTheHomeRoutine() throws Exception {
        saveRoutine(0);
        // This count is taken before the chooser starts, so after destruction the count must fall
        // back to it or below.
        long dispatchersBefore = dispatchers();
        // The controller is kept so the chooser can later be paused, stopped and destroyed.
        ActivityController<ChooseWorkout> controller = Robolectric.buildActivity(ChooseWorkout.class).setup();
        ChooseWorkout chooser = controller.get();
        ListView list = chooser.findViewById(R.id.listview_choose_workout);
        waitFor(() -> list.getAdapter() != null);
        // The server offers two workouts; row 1 is the second one.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Exercise Ball Core", ((TextView) row.findViewById(R.id.text_choose_workout)).getText().toString());

        // The click goes to the row view itself. It saves id "2", clears the saved exercises so
        // home must fetch again, and starts WelcomeActivity.
        row.performClick();
        assertEquals("2", AppPreferences.getInstance().getWorkoutId());
        assertNull(AppPreferences.getInstance().getSavedExercises());
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // The chooser's request threads end with it.
        controller.pause().stop().destroy();
        // "At most" allows other threads to have ended meanwhile.
        waitFor(() -> dispatchers() <= dispatchersBefore);

        // Home is built with the chooser's own intent. It then waits for the new routine before
        // checking its title and first exercise.
        WelcomeActivity home = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        waitFor(() -> AppPreferences.getInstance().getSavedExercises() != null);
        assertEquals("Exercise Ball Core", home.getTitle().toString());
        assertEquals("Plank on Ball", WorkoutCatalog.getInstance().getExercises().get(0).getName());
    }

    @Test
    public void chooserServerDownShowsToast() throws Exception {
        // Same failure path as the home screen, but reached through the chooser's request.
        serverDown();
        Robolectric.setupActivity(ChooseWorkout.class);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("VolleyError"));
    }
}
