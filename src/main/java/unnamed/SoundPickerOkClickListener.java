/*
 * Handles OK in the sound picker. It saves the checked sound index to the preference slot chosen
 * by the dialog's target, shows the sound's name in the matching settings view, and closes the
 * dialog.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import com.zalnerel.fitness.activity.SettingsActivity;

class SoundPickerOkClickListener implements View.OnClickListener
{
    final SoundPickerDialogFragment dialog;
    final RadioGroup radioGroup;

    SoundPickerOkClickListener(SoundPickerDialogFragment dialog, RadioGroup radioGroup)
    {
        this.dialog = dialog;
        this.radioGroup = radioGroup;
    }

    @Override
    public void onClick(View v)
    {
        // Store the selected Audio and close the dialog
        int soundIndex = radioGroup.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when no button is checked, so the dialog closes
        // without changing any setting.
        if (soundIndex < 0)
        {
            // Nothing selected
            dialog.dismissAllowingStateLoss();
            return;
        }
        // The checked id doubles as the index into Sounds.names, because the picker gives each
        // button its index as its id.
        if (dialog.target == SoundTarget.Repetition)
        {
            SettingsActivity.getPreferences(dialog.activity).setSoundIndexRep(soundIndex);
            SettingsActivity.getRepetitionSoundView(dialog.activity).setText(Sounds.names[soundIndex]);
        }
        else
        {
            SettingsActivity.getPreferences(dialog.activity).setSoundIndexExercise(soundIndex);
            SettingsActivity.getExerciseSoundView(dialog.activity).setText(Sounds.names[soundIndex]);
        }
        dialog.dismissAllowingStateLoss();
    }
}
