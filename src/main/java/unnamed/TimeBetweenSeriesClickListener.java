/*
 * Steps the pause between series up or down, saves it in the app preferences and shows it in the
 * activity's view with a " sec" suffix.
 */
package unnamed;

import android.view.View;

import com.zalnerel.fitness.activity.SettingsActivity;

import zz.workout.fitness.exercise_ball.R;

public class TimeBetweenSeriesClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    public TimeBetweenSeriesClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_between_series_plus:
                AppPreferences.getInstance().setTimeBetweenSeries(SettingsActivity.increaseTimeBetweenSeries(activity));
                break;
            case R.id.time_between_series_minus:
                // The minus button does nothing once the value is 0, so this listener never takes
                // it negative.
                if (SettingsActivity.getTimeBetweenSeries(activity) > 0)
                {
                    AppPreferences.getInstance().setTimeBetweenSeries(SettingsActivity.decreaseTimeBetweenSeries(activity));
                }
        }
        // Runs after every click. For example, a value of 30 is shown as "30 sec".
        SettingsActivity.getTimeBetweenSeriesView(activity).setText(SettingsActivity.getTimeBetweenSeries(activity) + " sec");
    }
}
