/*
 * On click, opens the sound picker dialog for the exercise sound through the settings activity's
 * fragment manager, using the tag radio_dialog.
 */
package unnamed;

import android.view.View;

import com.zalnerel.fitness.activity.SettingsActivity;

public class ExerciseRadioClickListener implements View.OnClickListener{
    final SettingsActivity activity;

    public ExerciseRadioClickListener(SettingsActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        new SoundPickerDialogFragment(activity, SoundTarget.Exercise).show(
                activity.getSupportFragmentManager(), "radio_dialog");
    }
}
