/*
 * Closes the sound picker without saving anything, allowing the dismissal even after the
 * fragment's state has been saved.
 */
package unnamed;

import android.view.View;

class SoundPickerCancelClickListener implements View.OnClickListener
{
    final SoundPickerDialogFragment dialog;

    SoundPickerCancelClickListener(SoundPickerDialogFragment dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
    }
}
