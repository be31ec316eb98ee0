/*
 * Turns a drawable name into its resource id within the fixed app package; getIdentifier returns 0
 * for unknown names.
 */
package unnamed;

import android.content.Context;

public class DrawableResolver {
    public static int getDrawableId(Context context, String resourceName) {
        return context.getResources().getIdentifier(resourceName, "drawable", "zz.workout.fitness.exercise_ball");
    }
}
