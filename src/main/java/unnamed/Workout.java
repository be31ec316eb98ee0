package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One routine of the server's list, as the chooser shows it.
 */
public class Workout {
    String id;
    String title;
    String iconUrl;

    public Workout(JSONObject json) throws JSONException {
        this.id = json.getString("id");
        this.title = json.getString("name");
        this.iconUrl = json.getString("icon");
    }
}
