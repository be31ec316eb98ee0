/*
 * Takes the workout response from a Volley request and stores its text on the activity and in the
 * workout catalog. It then parses the text as JSON and uses the name of the first entry in the
 * "data" array as the catalog name and activity title.
 */
package unnamed;

import com.android.volley.Response;
import com.zalnerel.fitness.activity.WelcomeActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeWorkoutResponseListener implements Response.Listener {
    final WelcomeActivity activity;
    
    public WelcomeWorkoutResponseListener(WelcomeActivity activity) {
        this.activity = activity;
    }
    
    public void onResponse(Object response) {
        if (response != null) {
            this.activity.routine = String.valueOf(response);
            WorkoutCatalog.getInstance().setJson(String.valueOf(response));

            try {
                JSONObject jObject = new JSONObject(String.valueOf(response));
                JSONArray jArray = jObject.getJSONArray("data");
                JSONObject obj = (JSONObject) jArray.get(0);
                WorkoutCatalog.getInstance().setName(obj.optString("name"));
                activity.setTitle(WorkoutCatalog.getInstance().getName());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }
}
