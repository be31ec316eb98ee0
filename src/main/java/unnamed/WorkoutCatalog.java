package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen routine. Its JSON, the server's answer {"data": [routine]}, is what AppPreferences
 * keeps as the saved exercises, and its name is the saved title.
 */
public class WorkoutCatalog {

    private static WorkoutCatalog instance;

    public static WorkoutCatalog getInstance() {
        if (instance == null) {
            instance = new WorkoutCatalog();
        }
        return instance;
    }

    public void setJson(String json) {
        AppPreferences.getInstance().setSavedExercises(json);
    }

    public void setName(String name) {
        AppPreferences.getInstance().setTitle(name);
    }

    public String getName() {
        return AppPreferences.getInstance().getTitle();
    }

    /**
     * A new list on each call, empty while no routine is saved. Exercises of type "rep" count
     * repetitions.
     */
    public List<Exercise> getExercises() {
        List<Exercise> exercises = new ArrayList<>();
        JSONArray items = getRoutine().optJSONArray("exercises");
        try {
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                exercises.add("rep".equals(item.optString("type")) ? new RepExercise(i, item) : new Exercise(i, item));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return exercises;
    }

    public int getDefaultTimeBetweenExercises() {
        return getRoutine().optInt("timeBetweenExercises");
    }

    public int getDefaultTimeBetweenSeries() {
        return getRoutine().optInt("timeBetweenSeries");
    }

    public int getDefaultNumOfSeries() {
        return getRoutine().optInt("numOfSeries", 1);
    }

    /**
     * The saved routine, or an empty one while none is saved or it does not parse.
     */
    private JSONObject getRoutine() {
        String json = AppPreferences.getInstance().getSavedExercises();
        if (json != null) {
            try {
                return new JSONObject(json).getJSONArray("data").getJSONObject(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }
}
