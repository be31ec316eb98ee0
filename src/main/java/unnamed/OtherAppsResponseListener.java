/*
 * Handles a successful other-apps download by caching the raw JSON in AppPreferences, under the
 * same key the suggestion fragment reads. The list on OtherAppsActivity is filled only when it is
 * still null or empty, so apps already on screen are not replaced.
 */
package unnamed;

import com.android.volley.Response;
import com.zalnerel.fitness.otherapps.OtherAppsActivity;

import org.json.JSONArray;

public class OtherAppsResponseListener implements Response.Listener {

    final OtherAppsActivity activity;

    public OtherAppsResponseListener(OtherAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        this.handleResponse((JSONArray) response);
    }

    public void handleResponse(JSONArray response) {
        AppPreferences.getInstance().setOtherApps(response.toString());
        if (OtherAppsActivity.getOtherApps(activity) == null || OtherAppsActivity.getOtherApps(activity).size() == 0) {
            OtherAppsActivity.loadOtherApps(activity, response);
        }
    }
}
