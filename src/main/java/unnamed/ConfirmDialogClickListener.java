/*
 * On click, opens a new confirmation dialog for the settings activity and wires a callback that
 * reaches the activity through this listener's activity field.
 */
package unnamed;

import android.view.View;

import com.zalnerel.fitness.activity.SettingsActivity;

public class ConfirmDialogClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    public ConfirmDialogClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setListener(new ConfirmDialogCallback(this));
        dialog.show();
    }
}
