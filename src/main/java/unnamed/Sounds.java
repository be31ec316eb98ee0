package unnamed;

import zz.workout.fitness.exercise_ball.R;

/**
 * The sounds to choose from; a stored sound index points into both arrays.
 */
public class Sounds {
    public static final String[] names = { "Low tone", "Middle tone", "High tone" };
    public static final int[] resourceIds = { R.raw.tone_low, R.raw.tone_mid, R.raw.tone_high };
}
