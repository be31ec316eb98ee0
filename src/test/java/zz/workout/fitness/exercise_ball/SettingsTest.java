/*
 * Robolectric tests for the settings screen, each started by saving the first routine and then
 * launching SettingsActivity. They cover the per-exercise duration steppers and their reset, and
 * the floors of the rest and series steppers. They also cover a radio-button sound picker shown as
 * a DialogFragment under the tag "radio_dialog", which saves to the exercise or the rep sound
 * depending on which row opened it, even across recreation. The last test sets a reminder through
 * a TimePickerDialog, stores it, and schedules an alarm whose firing posts one notification.
 */
package zz.workout.fitness.exercise_ball;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnerel.fitness.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPreferences;
import unnamed.WorkoutCatalog;

/**
 * Settings with the first routine of the stand-in's data saved: 10 s between exercises, 30 s
 * between series, 2 series.
 */
public class SettingsTest extends AppTestCase {

    /**
     * The routine is saved before the activity is created because the screen reads its values on
     * creation.
     */
    private SettingsActivity start() throws Exception {
        saveRoutine(0);
        return Robolectric.setupActivity(SettingsActivity.class);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Looks the view up again for every click, so a view replaced by a click is still found.
     */
    private static void click(View parent, int id, int times) {
        for (int i = 0; i < times; i++) {
            parent.findViewById(id).performClick();
        }
    }

    @Test
    public void exerciseDurationsChangeAndReset() throws Exception {
        SettingsActivity activity = start();
        // There is one row per exercise in routine order. The first shows 30 in seconds, and the
        // third is counted in reps.
        LinearLayout list = activity.findViewById(R.id.exercices_list);
        View row = list.getChildAt(0);
        assertEquals("30", text(row, R.id.workout_time));
        assertEquals("sec", text(row, R.id.workout_unit));
        assertEquals("reps", text(list.getChildAt(2), R.id.workout_unit));

        // Two increments and one decrement give 30 + 2 - 1 = 31. The catalog sees 31 at once, so
        // each click saves.
        click(row, R.id.button_more, 2);
        click(row, R.id.button_less, 1);
        assertEquals("31", text(row, R.id.workout_time));
        assertEquals(31, WorkoutCatalog.getInstance().getExercises().get(0).getDuration());

        // Reset empties the row list and puts the duration back to 30. A freshly opened screen
        // also shows 30, so the reset was stored.
        click(activity.getWindow().getDecorView(), R.id.reset_times, 1);
        assertEquals(0, list.getChildCount());
        assertEquals(30, WorkoutCatalog.getInstance().getExercises().get(0).getDuration());
        View reopened = ((LinearLayout) Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.exercices_list)).getChildAt(0);
        assertEquals("30", text(reopened, R.id.workout_time));
    }

    @Test
    public void restAndSeriesSteppersKeepTheirFloors() throws Exception {
        SettingsActivity activity = start();
        View screen = activity.getWindow().getDecorView();
        AppPreferences preferences = AppPreferences.getInstance();
        assertEquals("10 sec", text(screen, R.id.time_between_exercises));
        click(screen, R.id.time_between_exercises_plus, 1);
        assertEquals("11 sec", text(screen, R.id.time_between_exercises));
        assertEquals(11, preferences.getTimeBetweenExercises());
        click(screen, R.id.time_between_exercises_minus, 12);
        assertEquals("0 sec", text(screen, R.id.time_between_exercises));
        assertEquals(0, preferences.getTimeBetweenExercises());

        click(screen, R.id.time_between_series_plus, 1);
        assertEquals("31 sec", text(screen, R.id.time_between_series));
        click(screen, R.id.time_between_series_minus, 32);
        assertEquals("0 sec", text(screen, R.id.time_between_series));
        assertEquals(0, preferences.getTimeBetweenSeries());

        click(screen, R.id.num_of_series_plus, 1);
        assertEquals("3", text(screen, R.id.num_of_series));
        assertEquals(3, preferences.getNumOfSeries());
        click(screen, R.id.num_of_series_minus, 3);
        assertEquals("1", text(screen, R.id.num_of_series));
        assertEquals(1, preferences.getNumOfSeries());
    }

    /**
     * Idling the main looper lets the dialog fragment's transaction commit before it is looked up
     * by tag. The cast fails with NullPointerException if no picker was shown.
     */
    private static View openPicker(SettingsActivity activity, int container) {
        click(activity.getWindow().getDecorView(), container, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("radio_dialog")).getView();
    }

    @Test
    public void soundPickerSavesForItsTarget() throws Exception {
        SettingsActivity activity = start();
        View picker = openPicker(activity, R.id.change_workout_sound_viewgroup);
        ((RadioGroup) picker.findViewById(R.id.radio_group_dialog)).check(1);
        click(picker, R.id.button_ok, 1);
        // The idle lets the dismissal finish, so the tag lookup below finds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Middle tone", text(activity.getWindow().getDecorView(), R.id.change_workout_sound_textview));
        assertEquals(1, AppPreferences.getInstance().getSoundIndexExercise());
        // The rep sound stays at 0, so the choice went only to the row that opened the picker.
        assertEquals(0, AppPreferences.getInstance().getSoundIndexRep());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("radio_dialog"));

        picker = openPicker(activity, R.id.change_rep_sound_viewgroup);
        ((RadioGroup) picker.findViewById(R.id.radio_group_dialog)).check(2);
        click(picker, R.id.button_ok, 1);
        assertEquals("High tone", text(activity.getWindow().getDecorView(), R.id.change_rep_sound_textview));
        assertEquals(2, AppPreferences.getInstance().getSoundIndexRep());

        // Confirming without a new choice closes the picker and keeps the rep sound at 2.
        click(openPicker(activity, R.id.change_rep_sound_viewgroup), R.id.button_ok, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("radio_dialog"));
        assertEquals(2, AppPreferences.getInstance().getSoundIndexRep());

        // Turned while open, the picker comes back for its own target and the new screen.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        openPicker(controller.get(), R.id.change_rep_sound_viewgroup);
        // recreate rebuilds the activity, and the fragment manager restores the picker. After the
        // idle, its view belongs to the new activity, and choosing id 0 still goes to the rep
        // sound while the exercise sound stays 1.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        picker = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("radio_dialog")).getView();
        ((RadioGroup) picker.findViewById(R.id.radio_group_dialog)).check(0);
        click(picker, R.id.button_ok, 1);
        assertEquals("Low tone", text(activity.getWindow().getDecorView(), R.id.change_rep_sound_textview));
        assertEquals(0, AppPreferences.getInstance().getSoundIndexRep());
        assertEquals(1, AppPreferences.getInstance().getSoundIndexExercise());
    }

    @Test
    public void reminderConfirmSavesAndSchedulesCancelChangesNothing() throws Exception {
        SettingsActivity activity = start();
        View screen = activity.getWindow().getDecorView();
        click(screen, R.id.reminder_container, 1);
        // Cancelling leaves the reminder off: the text reads "Disabled" and the stored hour is -1.
        ShadowDialog.getLatestDialog().cancel();
        assertEquals("Disabled", text(screen, R.id.reminder_value));
        assertEquals(-1, AppPreferences.getInstance().getAlarmReminderTime()[0]);

        click(screen, R.id.reminder_container, 1);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7 and 5 become the zero-padded "07:05" and are stored as {7, 5}.
        dialog.updateTime(7, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:05", text(screen, R.id.reminder_value));
        assertArrayEquals(new int[] { 7, 5 }, AppPreferences.getInstance().getAlarmReminderTime());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Sending the scheduled alarm's PendingIntent and idling runs its receiver, which must
        // post exactly one notification.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
    }
}
