/*
 * Steps the number of series up or down, saves the new value to the app preferences and shows it
 * in the activity's counter view.
 */
package unnamed;

import android.view.View;

import com.zalnerel.fitness.activity.SettingsActivity;

import zz.workout.fitness.exercise_ball.R;

public class NumOfSeriesClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    public NumOfSeriesClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.num_of_series_plus:
                AppPreferences.getInstance().setNumOfSeries(SettingsActivity.increaseNumOfSeries(activity));
                break;
            case R.id.num_of_series_minus:
                // The minus button does nothing once the count is 1, so this listener never lowers
                // it below one.
                if (SettingsActivity.getNumOfSeries(activity) > 1)
                {
                    AppPreferences.getInstance().setNumOfSeries(SettingsActivity.decreaseNumOfSeries(activity));
                }
        }
        // Runs after every click, including a blocked decrease or an unmatched id, and refreshes
        // the view from the activity's current value.
        SettingsActivity.getNumOfSeriesView(activity).setText(String.valueOf(SettingsActivity.getNumOfSeries(activity)));
    }
}
