/*
 * Listener for the picker's radio group. Selection changes do nothing here; the OK listener reads
 * the checked button directly.
 */
package unnamed;

import android.widget.RadioGroup;

class SoundPickerCheckedChangeListener implements RadioGroup.OnCheckedChangeListener
{
    final SoundPickerDialogFragment dialog;

    SoundPickerCheckedChangeListener(SoundPickerDialogFragment dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) 
    {
    }
}
