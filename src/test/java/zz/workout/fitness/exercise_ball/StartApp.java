package zz.workout.fitness.exercise_ball;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;

/**
 * Starts the app in its host, as the README's start command does: the launcher activity from the
 * manifest, served by the routine server stand-in; prints what the home screen shows.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        waitFor(() -> AppPreferences.getInstance().getSavedExercises() != null);

        System.out.println("Home screen: " + home.getTitle());
        System.out.println("  today " + text(home, R.id.statistics_today_text_view)
                + ", best " + text(home, R.id.statistics_best_text_view)
                + ", total " + text(home, R.id.statistics_total_text_view));
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
