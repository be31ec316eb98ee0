package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One exercise of the saved routine. Its duration, in seconds, can be changed in Settings: the
 * saved value is kept under the exercise's position in the routine and wins over the routine's
 * own, 0 meaning none is saved.
 */
public class Exercise {

    private final int index;
    private final String name;
    private final int duration;
    private final int frameDuration;
    private final ArrayList<String> imageNames = new ArrayList<>();

    public Exercise(int index, JSONObject json) throws JSONException {
        this.index = index;
        this.name = json.getString("name");
        this.duration = json.getInt("duration");
        this.frameDuration = json.optInt("frameDuration", 1);
        JSONArray images = json.getJSONArray("images");
        for (int i = 0; i < images.length(); i++) {
            imageNames.add(images.getString(i));
        }
    }

    public String getName() {
        return name;
    }

    public int getDuration() {
        int savedDuration = AppPreferences.getInstance().getWorkoutRepTime(index);
        return savedDuration != 0 ? savedDuration : duration;
    }

    public ArrayList<String> getImageNames() {
        return imageNames;
    }

    /**
     * Seconds each frame of an animated exercise shows.
     */
    public int getFrameDuration() {
        return frameDuration;
    }

    public void increase() {
        AppPreferences.getInstance().setWorkoutRepTime(index, getDuration() + 1);
    }

    /**
     * Never goes below 1.
     */
    public void decrease() {
        AppPreferences.getInstance().setWorkoutRepTime(index, Math.max(1, getDuration() - 1));
    }

    /**
     * Drops the saved duration, so the routine's own applies again.
     */
    public void remove() {
        AppPreferences.getInstance().setWorkoutRepTime(index, 0);
    }
}
