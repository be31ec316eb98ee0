/*
 * On click, calls remove on every exercise the settings activity holds, removes their views from
 * its layout, then clears the activity's exercise collection.
 */
package unnamed;

import android.view.View;

import com.zalnerel.fitness.activity.SettingsActivity;

public class ClearExercisesClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    
    public ClearExercisesClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        for(Exercise ex: SettingsActivity.getExercises(activity)) {
            ex.remove();
        }
        SettingsActivity.getExercisesLayout(activity).removeAllViews();
        SettingsActivity.clearExercises(activity);
    }
}
