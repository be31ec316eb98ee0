/*
 * Flips the activity's pause state on each click by reading isPaused and writing the opposite back
 * through setPaused.
 */
package unnamed;

import android.view.View;

import com.zalnerel.fitness.activity.NewWorkoutActivity;

public class ToggleClickListener implements View.OnClickListener {
	final NewWorkoutActivity activity;

	public ToggleClickListener(NewWorkoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NewWorkoutActivity.setPaused(activity, !NewWorkoutActivity.isPaused(activity));
	}
}
