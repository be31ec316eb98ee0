/*
 * On click, starts the new workout screen from the welcome activity with an explicit intent that
 * carries no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalnerel.fitness.activity.NewWorkoutActivity;
import com.zalnerel.fitness.activity.WelcomeActivity;

public class WelcomeNewWorkoutClickListener implements View.OnClickListener {
    final WelcomeActivity activity;
    
    public WelcomeNewWorkoutClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        Intent nWorkout = new Intent(activity, NewWorkoutActivity.class);
        activity.startActivity(nWorkout);
    }
}
