/*
 * On click, opens the workout chooser with an explicit intent built from the activity's getContext
 * helper.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalnerel.fitness.activity.ChooseWorkout;
import com.zalnerel.fitness.activity.WelcomeActivity;

public class WelcomeStartWorkoutClickListener implements View.OnClickListener {
    final WelcomeActivity activity;
    
    public WelcomeStartWorkoutClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        Intent intent = new Intent(WelcomeActivity.getContext(activity), ChooseWorkout.class);
        activity.startActivity(intent);
    }
}
