/*
 * List adapter that shows one row per Workout, with its title and an icon loaded by ImageLoadTask,
 * and attaches a WorkoutClickListener to each row. That listener reads the preferences field to
 * store the chosen workout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zz.workout.fitness.exercise_ball.R;

public class WorkoutChooserAdapter extends BaseAdapter {
    Context context;

    List<Workout> items;

    AppPreferences preferences = AppPreferences.getInstance();

    public WorkoutChooserAdapter(Context context, List<Workout> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; the passed-in view is not reused.
        View row = inflater.inflate(R.layout.choose_workout_item, null);
        ImageView pic = (ImageView) row
                .findViewById(R.id.icon_choose_workout);
        TextView name = (TextView) row.findViewById(R.id.text_choose_workout);
        name.setText(items.get(i).title);

        // The workout title is the cache file name, so two workouts with the same title share one
        // cached icon.
        new ImageLoadTask(pic, context, items.get(i).title)
                .execute(new String[]{items.get(i).iconUrl});

        row.setOnClickListener(new WorkoutClickListener(this, i));

        return row;
    }
}
