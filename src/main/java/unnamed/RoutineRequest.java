/*
 * Volley request that sends a JSON string body and returns the raw response text as a String.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.util.HashMap;
import java.util.Map;

public class RoutineRequest extends JsonRequest {

    int timeoutSeconds;

    public RoutineRequest(int method, String url, String jsonString, Response.Listener listener,
                          Response.ErrorListener errorListener, int timeoutSeconds) {
        super(method, url, jsonString, listener, errorListener);

        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");

        return headers;
    }

    @Override
    protected Response<?> parseNetworkResponse(NetworkResponse response) {
        // Response bytes are decoded with the platform default charset. Both branches return the
        // same success result, with cache headers parsed from the response; they differ only in
        // the log message, which Logger discards.
        if (response == null) {
            return null;
        } else {
            String jsonString = new String(response.data);

            if (getMethod() != Request.Method.GET) {
                Logger.logDebug("--- BE Request ! DON'T CACHE !");
                return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                Logger.logInfo("--- BE Request ! Use Cache");

                return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
            }
        }
    }

    @Override
    public int compareTo(Object another) {
        return 0;
    }
}
