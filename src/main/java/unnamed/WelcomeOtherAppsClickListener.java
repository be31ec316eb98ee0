/*
 * On click, opens the other apps screen from the welcome activity with an explicit intent that
 * carries no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalnerel.fitness.activity.WelcomeActivity;
import com.zalnerel.fitness.otherapps.OtherAppsActivity;

public class WelcomeOtherAppsClickListener implements View.OnClickListener {
    final WelcomeActivity activity;
    
    public WelcomeOtherAppsClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        Intent intent = new Intent(activity, OtherAppsActivity.class);
        activity.startActivity(intent);
    }
}
