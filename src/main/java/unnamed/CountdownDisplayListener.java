/*
 * Drives the countdown shown before an exercise. On each tick it shows the label and the whole
 * seconds left on the activity's countdown timer, announces once when one second remains, and
 * shows GO in the final second. When the countdown finishes it hides the label, starts the
 * exercise timer and brings back the next button that NextExerciseTimerListener hid.
 */
package unnamed;

import android.view.View;

import com.zalnerel.fitness.activity.NewWorkoutActivity;

import zz.workout.fitness.exercise_ball.R;

public class CountdownDisplayListener implements CountdownListener{
	final NewWorkoutActivity activity;
	/**
	 * Set on the first tick of the last second so the several 75 ms ticks inside that second
	 * announce only once; onFinish clears it for the next countdown.
	 */
	private boolean announced;

	public CountdownDisplayListener(NewWorkoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTick(long elapsedTimeMs) {
		// whole seconds left, so the announcement check below can hit exactly 1
		final float remainingTime = (NewWorkoutActivity.getCountdownTimer(activity).getDurationMs() - elapsedTimeMs) / 1000L;
        // Integer division truncates, so the final second shows GO: with a 10000 ms duration, an
        // elapsed time of 9200 gives 800 / 1000 = 0. The clamp turns any negative difference into
        // 0.
        final float remainingTimeFix = remainingTime <= 0.0f ? 0.0f : remainingTime;
        if(remainingTimeFix == 1.0f&& !announced){
            NewWorkoutActivity.announce(activity);
            announced = true;
        }
        NewWorkoutActivity.getCountdownLabel(activity).setVisibility(View.VISIBLE);
        NewWorkoutActivity.getCountdownLabel(activity).setText(R.string.workout_activity_next_exercise_countdown);
        NewWorkoutActivity.getCountdownText(activity).setText(remainingTimeFix > 0.0f ? String.valueOf((int) remainingTimeFix) : "GO");
	}

	@Override
	public void onFinish() {
        announced = false;
        NewWorkoutActivity.getCountdownLabel(activity).setVisibility(View.GONE);
        CountdownTimer.startTimer(NewWorkoutActivity.getExerciseTimer(activity));
        NewWorkoutActivity.getNextButton(activity).setAlpha(1.0f);
        NewWorkoutActivity.getNextButton(activity).setEnabled(true);

	}
}
