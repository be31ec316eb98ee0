/*
 * Handles a manual skip to the next exercise. It resets both timers and then moves to the next
 * exercise in the series, or to the first exercise of the next series, and loads that exercise's
 * duration into the exercise timer. After the last series it marks the workout finished, replaces
 * the workout view with the other-apps fragment and stops the exercise timer with its listener
 * detached. The three-way branch matches NextExerciseTimerListener.onFinish, except that no rest
 * countdown starts here.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.zalnerel.fitness.activity.NewWorkoutActivity;

import zz.workout.fitness.exercise_ball.R;

public class NextExerciseClickListener implements View.OnClickListener{
	final NewWorkoutActivity activity;

	public NextExerciseClickListener(NewWorkoutActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// With no exercises loaded there is no timer and nothing to skip to.
		if (NewWorkoutActivity.getExerciseTimer(activity) == null) {
			return;
		}
		NewWorkoutActivity.setPaused(activity, false);
        // The timers are reset before the index moves. reset zeroes durationMs, so the first two
        // branches must set a new duration or a later startTimer does nothing.
        NewWorkoutActivity.getExerciseTimer(activity).reset();

        NewWorkoutActivity.setPaused(activity, true);
        NewWorkoutActivity.getCountdownTimer(activity).reset();
		final int nextExercise = NewWorkoutActivity.getExerciseIndex(activity) + 1;
		if (NewWorkoutActivity.getExercises(activity).size() > nextExercise) {

			NewWorkoutActivity.incrementExerciseIndex(activity);
            NewWorkoutActivity.showCurrentExercise(activity);

            // getDuration() is multiplied by 1000 for setDurationMs, so 45 becomes 45000.
            NewWorkoutActivity.getExerciseTimer(activity).setDurationMs(NewWorkoutActivity.getExercises(activity).get(NewWorkoutActivity.getExerciseIndex(activity)).getDuration() * 1000);

		} else if (NewWorkoutActivity.getSeriesIndex(activity) + 1 <= NewWorkoutActivity.getSeriesCount(activity)) {
			// This branch applies while seriesIndex + 1 is at most the series count: with a count
			// of 3, index 2 moves on to 3 and index 3 goes to the finish branch.
			NewWorkoutActivity.incrementSeriesIndex(activity);
			NewWorkoutActivity.setExerciseIndex(activity, 0);
            NewWorkoutActivity.showCurrentExercise(activity);
            NewWorkoutActivity.announce(activity);

            NewWorkoutActivity.getExerciseTimer(activity).setDurationMs(NewWorkoutActivity.getExercises(activity).get(NewWorkoutActivity.getExerciseIndex(activity)).getDuration() * 1000);
		} else {
            // Finish path: the workout view is hidden and the other-apps fragment is added into
            // its container.
            NewWorkoutActivity.setWorkoutFinished(activity, true);
			NewWorkoutActivity.announce(activity);
            NewWorkoutActivity.getWorkoutView(activity).setVisibility(View.GONE);

			activity.getSupportFragmentManager().
					beginTransaction().
					add(R.id.other_apps_fragment_container, NewWorkoutActivity.getOtherAppsFragment(activity)).
					commit();

            NewWorkoutActivity.getOtherAppsContainer(activity).setVisibility(View.VISIBLE);
			final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) NewWorkoutActivity.getOtherAppsContainer(activity).getLayoutParams();
			// Margins are zeroed on the container's LinearLayout params; the cast requires that
			// type of params.
			layoutParams.setMargins(0, 0, 0, 0);
            NewWorkoutActivity.getOtherAppsContainer(activity).setLayoutParams(layoutParams);

            NewWorkoutActivity.getFooterView(activity).setVisibility(View.GONE);
            // The listener is detached before stop, so nothing this timer reports later reaches
            // the activity.
            CountdownTimer.attachListener(NewWorkoutActivity.getExerciseTimer(activity), null);
            NewWorkoutActivity.getExerciseTimer(activity).stop();
		}
	}
}
