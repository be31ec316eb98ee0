/*
 * Ends the workout activity whatever the rate-prompt choice, so all three of the dialog's buttons
 * close the screen.
 */
package unnamed;

import com.zalnerel.fitness.activity.NewWorkoutActivity;

public class RateChoiceFinishListener implements RateChoiceListener {

	final NewWorkoutActivity activity;

	public RateChoiceFinishListener(NewWorkoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChoice(final int choice) {
		activity.finish();
	}
}
