package zz.workout.fitness.exercise_ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalnerel.fitness.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;
import unnamed.WorkoutCatalog;

public class WelcomeActivityTest extends AppTestCase {

    @Test
    public void firstStartFetchesAndKeepsTheRoutine() throws Exception {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        waitFor(() -> AppPreferences.getInstance().getSavedExercises() != null);

        assertEquals("1", AppPreferences.getInstance().getWorkoutId());
        assertEquals("Exercise Ball Basics", activity.getTitle().toString());

        serverDown();
        WelcomeActivity later = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals("Exercise Ball Basics", later.getTitle().toString());
        assertEquals(3, WorkoutCatalog.getInstance().getExercises().size());
    }

    @Test
    public void serverDownShowsToast() throws Exception {
        serverDown();
        Robolectric.setupActivity(WelcomeActivity.class);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("VolleyError"));
    }
}
