/*
 * Singleton that builds the two POST requests for routines. Both go to the same endpoint and
 * differ only in their JSON body. Each has response caching turned off and a 15-second timeout per
 * attempt. The caller must still add the returned request to a Volley queue.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RoutineRequestFactory {

    private static RoutineRequestFactory instance;
    private final int timeoutSeconds;

    private RoutineRequestFactory() {
        this.timeoutSeconds = 60;
    }

    public static RoutineRequestFactory getInstance() {
        if (instance == null) {
            instance = new RoutineRequestFactory();
        }

        return instance;
    }

    /**
     * Sends an empty JSON object, so the body is {}.
     */
    public RoutineRequest createRoutinesRequest(Response.Listener successListener,
                                    Response.ErrorListener errorListener) {

        JSONObject jsonObject = new JSONObject();

        RoutineRequest stringRequest = new RoutineRequest(
                Request.Method.POST,
                "http://www.fitness-apps.example/api/workout/o/getRoutinesById",
                jsonObject.toString(),
                successListener, errorListener, timeoutSeconds);
        stringRequest.setShouldCache(false);
        // DefaultRetryPolicy allows another attempt only while the retry count stays at or below
        // the maximum. With -1, the first timeout or failure ends the request with no retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, -1, 1.0f));

        return stringRequest;
    }

    public RoutineRequest createRoutineByIdRequest(String routineId,
                                                   Response.Listener successListener,
                                                   Response.ErrorListener errorListener) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // For id 42 the body is {"routineID":"42"}. A null id removes the key in org.json, giving
        // the same {} body as createRoutinesRequest.
        jsonObject.put("routineID", routineId);

        RoutineRequest stringRequest = new RoutineRequest(
                Request.Method.POST,
                "http://www.fitness-apps.example/api/workout/o/getRoutinesById",
                jsonObject.toString(),
                successListener, errorListener, timeoutSeconds);
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, -1, 1.0f));

        return stringRequest;

    }
}
