/*
 * Receives the confirm dialog's outcome. Cancelling does nothing, while confirming tells the
 * settings activity, reached through the click listener's activity field, that the dialog was
 * confirmed.
 */
package unnamed;

import com.zalnerel.fitness.activity.SettingsActivity;

class ConfirmDialogCallback implements ConfirmDialogListener {
    final ConfirmDialogClickListener clickListener;
    
    ConfirmDialogCallback(ConfirmDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void onCancel() { }

    @Override
    public void onConfirm() {
        SettingsActivity.handleDialogConfirmed(clickListener.activity);
    }
}
