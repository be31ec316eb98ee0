package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An exercise counted in repetitions rather than timed.
 */
public class RepExercise extends Exercise {

    public RepExercise(int index, JSONObject json) throws JSONException {
        super(index, json);
    }
}
