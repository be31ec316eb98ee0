/*
 * Handles the less and more buttons of an exercise row. Each button carries its exercise as the
 * default tag and the duration text view under a keyed tag, so one listener serves every row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.zalnerel.fitness.activity.SettingsActivity;

import zz.workout.fitness.exercise_ball.R;

public class LessMoreButtonClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    public LessMoreButtonClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        Exercise ex = (Exercise) v.getTag();
        TextView tv = (TextView) v.getTag(R.string.settings_activity_less_more_buttons_view_tag);
        
        // Any button whose id is not button_less counts as the more button.
        if (v.getId() == R.id.button_less)
        {
            ex.decrease();
        }
        else
        {
            ex.increase();
        }
        tv.setText(String.valueOf(ex.getDuration()));
    }
}
