/*
 * Listens to the exercise timer. Ticks go to the activity, and the end of an exercise decides what
 * follows. Within a series, the next exercise is shown and a rest countdown of getRestDurationMs
 * starts. After a series' last exercise, the next series begins at exercise 0 with a
 * getSeriesRestDurationMs countdown; otherwise the workout ends. CountdownDisplayListener, which
 * reads the same countdown timer, restarts the exercise timer in its onFinish.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.zalnerel.fitness.activity.NewWorkoutActivity;

import zz.workout.fitness.exercise_ball.R;

public class NextExerciseTimerListener implements CountdownListener{
	final NewWorkoutActivity activity;

	public NextExerciseTimerListener(NewWorkoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTick(long elapsedTimeMs) {
		NewWorkoutActivity.onExerciseTick(activity, elapsedTimeMs);

	}

	@Override
	public void onFinish() {
		final int nextExercise = NewWorkoutActivity.getExerciseIndex(activity) + 1;
		// The next button is hidden and disabled during the rest countdown, and it stays that way
		// when the workout ends.
		NewWorkoutActivity.getNextButton(activity).setAlpha(0.0f);
		NewWorkoutActivity.getNextButton(activity).setEnabled(false);
		if (NewWorkoutActivity.getExercises(activity).size() > nextExercise) {
			NewWorkoutActivity.incrementExerciseIndex(activity);
            NewWorkoutActivity.showCurrentExercise(activity);

            // The handler only cleared running and did not reset the timer, so the old duration
            // stays until it is replaced here. The next startTimer then counts from zero with the
            // new exercise's length.
            NewWorkoutActivity.getExerciseTimer(activity).setDurationMs(NewWorkoutActivity.getExercises(activity).get(NewWorkoutActivity.getExerciseIndex(activity)).getDuration() * 1000);
            NewWorkoutActivity.announce(activity);

            // Rest lengths come from the activity already in milliseconds, unlike exercise
            // durations, which are multiplied by 1000.
            NewWorkoutActivity.getCountdownTimer(activity).setDurationMs(NewWorkoutActivity.getRestDurationMs(activity));
		    CountdownTimer.startTimer(NewWorkoutActivity.getCountdownTimer(activity));
		} else if (NewWorkoutActivity.getSeriesIndex(activity) + 1 <= NewWorkoutActivity.getSeriesCount(activity)) {
			// Uses the same series test as NextExerciseClickListener; here the rest uses the
			// series rest duration instead.
			NewWorkoutActivity.incrementSeriesIndex(activity);
			NewWorkoutActivity.setExerciseIndex(activity, 0);
            NewWorkoutActivity.showCurrentExercise(activity);
            NewWorkoutActivity.getExerciseTimer(activity).setDurationMs(NewWorkoutActivity.getExercises(activity).get(NewWorkoutActivity.getExerciseIndex(activity)).getDuration() * 1000);
            NewWorkoutActivity.announce(activity);

            NewWorkoutActivity.getCountdownTimer(activity).setDurationMs(NewWorkoutActivity.getSeriesRestDurationMs(activity));
		    CountdownTimer.startTimer(NewWorkoutActivity.getCountdownTimer(activity));
		} else {
            // Final exercise of the final series: the workout ends with no rest countdown.
            NewWorkoutActivity.setWorkoutFinished(activity, true);
			NewWorkoutActivity.announce(activity);
            NewWorkoutActivity.getWorkoutView(activity).setVisibility(View.GONE);

			activity.getSupportFragmentManager().
					beginTransaction().
					add(R.id.other_apps_fragment_container, NewWorkoutActivity.getOtherAppsFragment(activity)).
					commit();

            NewWorkoutActivity.getOtherAppsContainer(activity).setVisibility(View.VISIBLE);
			final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) NewWorkoutActivity.getOtherAppsContainer(activity).getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
            NewWorkoutActivity.getOtherAppsContainer(activity).setLayoutParams(layoutParams);

            NewWorkoutActivity.getFooterView(activity).setVisibility(View.GONE);
            // With the listener detached, the handler neither ticks nor finishes if this timer is
            // started again.
            CountdownTimer.attachListener(NewWorkoutActivity.getExerciseTimer(activity), null);
            NewWorkoutActivity.getExerciseTimer(activity).stop();
		}
	}
}
