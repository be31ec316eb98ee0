/*
 * Opens a 24-hour time picker for the daily reminder, preset from AppPreferences. Confirming
 * stores the hour and minute and then calls the listener's onConfirm; cancelling calls only
 * onCancel. setListener must be called before the dialog is answered.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TimePicker;

import com.zalnerel.fitness.activity.SettingsActivity;

import java.util.Calendar;

/**
 * Picks the reminder time, preset to the saved one or else to now. Confirming saves the time
 * before the listener hears of it; cancelling changes nothing.
 */
public class ConfirmDialog implements TimePickerDialog.OnTimeSetListener, DialogInterface.OnCancelListener {
    final SettingsActivity activity;
    private ConfirmDialogListener listener;

    public ConfirmDialog(SettingsActivity activity) {
        this.activity = activity;
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        int[] hourMinute = AppPreferences.getInstance().getAlarmReminderTime();
        // An unset saved time has -1 in either slot, so for example {-1, -1} becomes the current
        // hour and minute.
        if (hourMinute[0] == -1 || hourMinute[1] == -1) {
            Calendar now = Calendar.getInstance();
            hourMinute = new int[] { now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE) };
        }
        TimePickerDialog dialog = new TimePickerDialog(activity, this, hourMinute[0], hourMinute[1], true);
        // A cancelled dialog reaches the listener only through this registration.
        dialog.setOnCancelListener(this);
        dialog.show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Stored first, so the new time is already saved when onConfirm runs.
        AppPreferences.getInstance().setAlarmReminderTime(hourOfDay, minute);
        listener.onConfirm();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.onCancel();
    }
}
