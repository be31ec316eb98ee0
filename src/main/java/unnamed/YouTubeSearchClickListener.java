/*
 * Searches the YouTube app for the current exercise's name and then stores the current exercise
 * and series indices as resume indices in AppPreferences. If the app is missing, it pauses the
 * workout and shows an error dialog instead.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.zalnerel.fitness.activity.NewWorkoutActivity;

import zz.workout.fitness.exercise_ball.R;

public class YouTubeSearchClickListener implements View.OnClickListener {
	final NewWorkoutActivity activity;

	public YouTubeSearchClickListener(NewWorkoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		try {
			Intent intent = new Intent(Intent.ACTION_SEARCH);
			// Setting the package sends the search only to the YouTube app; if that app is absent,
			// startActivity throws ActivityNotFoundException, which is caught below.
			intent.setPackage("com.google.android.youtube");
			intent.putExtra("query", NewWorkoutActivity.getExercises(activity).get(NewWorkoutActivity.getExerciseIndex(activity)).getName());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);

			// Saved only after startActivity returns, so a failed launch stores nothing.
			AppPreferences.getInstance().setResumeExerciseIndex(NewWorkoutActivity.getExerciseIndex(activity));
			AppPreferences.getInstance().setResumeSerieIndex(NewWorkoutActivity.getSeriesIndex(activity));

		} catch (final ActivityNotFoundException exc) {
			NewWorkoutActivity.setPaused(activity, true);
			DialogFactory.createErrorDialog(activity, R.string.workout_activity_youtube_not_found_error).show();
		}
	}
}
