/*
 * On click, opens the sound picker for the repetition sound through the settings activity's
 * fragment manager, using the same radio_dialog tag as the exercise picker.
 */
package unnamed;

import android.view.View;

import com.zalnerel.fitness.activity.SettingsActivity;

public class RepetitionRadioClickListener implements View.OnClickListener{
    final SettingsActivity activity;

    public RepetitionRadioClickListener(SettingsActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        new SoundPickerDialogFragment(activity, SoundTarget.Repetition).show(
                activity.getSupportFragmentManager(), "radio_dialog");

    }
}
