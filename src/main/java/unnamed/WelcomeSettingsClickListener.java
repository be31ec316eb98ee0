/*
 * On click, opens the settings screen from the welcome activity with an explicit intent that
 * carries no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalnerel.fitness.activity.SettingsActivity;
import com.zalnerel.fitness.activity.WelcomeActivity;

public class WelcomeSettingsClickListener implements View.OnClickListener {
    final WelcomeActivity activity;
    
    public WelcomeSettingsClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }
}
