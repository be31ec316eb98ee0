/*
 * Robolectric tests for the list of other apps and for the one-app suggestion shown after a
 * finished workout. Apps come from the server, and the raw list is kept in AppPreferences. That
 * cached list is shown when the server is down, and an error dialog appears only when the cache is
 * empty too. Tapping an app starts an activity with its market URL. Each test sets preferences or
 * server state before starting the activity that reads them.
 */
package zz.workout.fitness.exercise_ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnerel.fitness.activity.NewWorkoutActivity;
import com.zalnerel.fitness.otherapps.OtherAppsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import unnamed.AppPreferences;

public class OtherAppsTest extends AppTestCase {

    /**
     * One app in the JSON shape the screen parses. It is stored with setOtherApps so that
     * something can be shown without the server.
     */
    private static final String CACHED = "[{\"logo\": \"yoga.png\", \"title\": \"Cached App\", \"description\": \"From the cache\","
            + " \"market_url\": \"market://details?id=example.cached\", \"category\": \"fitness\"}]";

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * parent has no such view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheServersAppsCachesThemAndOpensTheStore() throws Exception {
        // setupActivity runs create, start and resume. The list is filled later from the network,
        // so the test polls until both server apps are in the adapter.
        OtherAppsActivity activity = Robolectric.setupActivity(OtherAppsActivity.class);
        ListView list = activity.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Passing a null convertView makes the adapter inflate a fresh row, so its texts can be
        // read without the list being laid out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Kettlebell Workout", text(row, R.id.titleTextView));
        assertEquals("Strength training with one kettlebell.", text(row, R.id.descriptionTextView));
        // The server's answer is stored as a string, so containing the title shows the fetched
        // list was cached.
        assertTrue(AppPreferences.getInstance().getOtherApps().contains("Kettlebell Workout"));

        // Position 1 and id 1 reach the item listener. The started intent is recorded by the
        // shadow rather than launched.
        list.performItemClick(row, 1, 1);
        assertEquals("market://details?id=example.workout.kettlebell",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void showsTheCacheFirstAndAnErrorOnlyWithNothingToShow() throws Exception {
        AppPreferences.getInstance().setOtherApps(CACHED);
        serverDown();
        OtherAppsActivity cached = Robolectric.setupActivity(OtherAppsActivity.class);
        ListView list = cached.findViewById(R.id.listView);
        assertEquals("Cached App", text(list.getAdapter().getView(0, null, list), R.id.titleTextView));

        // An empty cache with the server still down leaves nothing to show, which is the one case
        // that brings up the dialog.
        AppPreferences.getInstance().setOtherApps("");
        OtherAppsActivity empty = Robolectric.setupActivity(OtherAppsActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The neutral button ends the screen; finishing is polled because it may happen after the
        // click returns.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(empty::isFinishing);
    }

    /**
     * The first routine has 3 exercises and 2 series, so six skips pass every exercise and reach
     * the finished state that holds the other-apps fragment.
     */
    private static View finishWorkout() throws Exception {
        saveRoutine(0);
        NewWorkoutActivity workout = Robolectric.setupActivity(NewWorkoutActivity.class);
        for (int i = 0; i < 6; i++) {
            workout.findViewById(R.id.skip_button).performClick();
        }
        // The fragment is added here and now, before any answer from the server is handled.
        workout.getSupportFragmentManager().executePendingTransactions();
        // Returns the fragment's root view, so lookups stay inside the suggestion.
        return NewWorkoutActivity.getOtherAppsFragment(workout).getView();
    }

    @Test
    public void suggestionShowsOneAppAndOpensItsStorePage() throws Exception {
        View suggestion = finishWorkout();
        // Nothing of the app shows, or takes a tap, before it has arrived.
        assertFalse(suggestion.findViewById(R.id.download_app_image_button).isShown());
        assertFalse(suggestion.findViewById(R.id.app_icon).isShown());
        // A non-empty name is the sign that an app has arrived.
        waitFor(() -> !text(suggestion, R.id.app_name_text_view).isEmpty());
        String name = text(suggestion, R.id.app_name_text_view);
        // Either server app may be picked, so the test accepts both and derives the expected URL
        // from the name.
        assertTrue(Arrays.asList("Yoga Workout", "Kettlebell Workout").contains(name));
        assertEquals(View.VISIBLE, suggestion.findViewById(R.id.download_app_image_button).getVisibility());
        assertEquals(View.GONE, suggestion.findViewById(R.id.no_workout_text_view).getVisibility());

        suggestion.findViewById(R.id.download_app_image_button).performClick();
        // The store is opened through the application context, so the intent is read from the
        // application's shadow, not the activity's.
        String url = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
        assertEquals(name.startsWith("Yoga") ? "market://details?id=example.workout.yoga"
                : "market://details?id=example.workout.kettlebell", url);
    }

    @Test
    public void suggestionWithNothingToShowShowsTheEmptyText() throws Exception {
        // "[]" is an empty but valid list, unlike the "" used above. With the server down the
        // fragment has no app, so it shows the empty text and hides the name.
        AppPreferences.getInstance().setOtherApps("[]");
        serverDown();
        View suggestion = finishWorkout();
        assertEquals(View.VISIBLE, suggestion.findViewById(R.id.no_workout_text_view).getVisibility());
        assertEquals(View.GONE, suggestion.findViewById(R.id.app_name_text_view).getVisibility());
    }
}
