/*
 * Passes each click straight to NewWorkoutActivity.reset for the activity it was built with,
 * adding no logic of its own.
 */
package unnamed;

import android.view.View;

import com.zalnerel.fitness.activity.NewWorkoutActivity;

public class ResetClickListener implements View.OnClickListener{
	final NewWorkoutActivity activity;

	public ResetClickListener(NewWorkoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        NewWorkoutActivity.reset(activity);
	}
}
