/*
 * Reports a failed Volley request on the welcome screen as a short toast that shows the error's
 * string form, using the activity's context.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnerel.fitness.activity.WelcomeActivity;

public class WelcomeErrorListener implements Response.ErrorListener {
    final WelcomeActivity activity;
    
    public WelcomeErrorListener(WelcomeActivity activity) {
        this.activity = activity;
    }
    
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(WelcomeActivity.getContext(activity), "VolleyError: " + error, Toast.LENGTH_SHORT).show();
    }
}
