/*
 * Steps the pause between exercises up or down, saves it in the app preferences and shows it in
 * the activity's view with a " sec" suffix.
 */
package unnamed;

import android.view.View;

import com.zalnerel.fitness.activity.SettingsActivity;

import zz.workout.fitness.exercise_ball.R;

public class TimeBetweenExercisesClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    public TimeBetweenExercisesClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_between_exercises_plus:
                AppPreferences.getInstance().setTimeBetweenExercises(SettingsActivity.increaseTimeBetweenExercises(activity));
                break;
            case R.id.time_between_exercises_minus:
                // The minus button does nothing once the value is 0, so this listener never takes
                // it negative.
                if (SettingsActivity.getTimeBetweenExercises(activity) > 0)
                {
                    AppPreferences.getInstance().setTimeBetweenExercises(SettingsActivity.decreaseTimeBetweenExercises(activity));
                }
        }
        // Runs after every click. For example, a value of 15 is shown as "15 sec".
        SettingsActivity.getTimeBetweenExercisesView(activity).setText(SettingsActivity.getTimeBetweenExercises(activity) + " sec");
    }
}
