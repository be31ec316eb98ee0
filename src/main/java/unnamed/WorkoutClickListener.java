/*
 * Row click handler that stores the chosen workout id and removes saved_exercises, then opens
 * WelcomeActivity. Both writes are committed before the activity is started.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalnerel.fitness.activity.WelcomeActivity;

class WorkoutClickListener implements View.OnClickListener {
    final int position;
    final WorkoutChooserAdapter adapter;

    WorkoutClickListener(WorkoutChooserAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        adapter.preferences.setWorkoutId(adapter.items.get(position).id);
        adapter.preferences.clearSavedExercises();
        adapter.context.startActivity(new Intent(adapter.context, WelcomeActivity.class));
    }
}
