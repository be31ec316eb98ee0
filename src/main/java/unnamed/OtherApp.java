/*
 * One entry of the other-apps JSON list, plus the URLs used to fetch that list and its icons.
 */
package unnamed;

import com.zalnerel.fitness.FitnessApplication;

import org.json.JSONException;
import org.json.JSONObject;

import zz.workout.fitness.exercise_ball.R;

public class OtherApp {

    private String logo;
    private String title;
    private String description;
    private String marketUrl;
    private String category;

    private static String cachedListUrl;

    /**
     * logo, title, description and category are required and throw JSONException when absent.
     * market_url is optional and becomes an empty string when missing.
     */
    public OtherApp(JSONObject json) throws JSONException {
        this.logo = json.getString("logo");
        this.title = json.getString("title");
        this.description = json.getString("description");
        this.marketUrl = json.optString("market_url");
        this.category = json.getString("category");
    }

    /**
     * The logo value is appended to a fixed icon base path.
     */
    public String getIconUrl() {
        return "http://www.fitness-apps.example/clients/otherApps/android//icons/" + this.logo;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public String getMarketUrl() {
        return this.marketUrl;
    }

    /**
     * The file name depends on the is_on_amazon resource. The result is built once and kept in a
     * static field for later calls.
     */
    public static String getListUrl() {
        if (cachedListUrl == null) {
            cachedListUrl = "http://www.fitness-apps.example/clients/otherApps/android/"
                    + (FitnessApplication.getInstance().getResources().getBoolean(R.bool.is_on_amazon) ? "otherWorkoutsAmazon.json" : "otherWorkouts.json");
        }
        return cachedListUrl;
    }
}
