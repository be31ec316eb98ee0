/*
 * Shows a short toast with the Volley error's text when the workout request fails; the request is
 * not retried and the workout list is not changed.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnerel.fitness.activity.ChooseWorkout;

public class WorkoutErrorListener implements Response.ErrorListener{
	final ChooseWorkout activity;

	public WorkoutErrorListener(ChooseWorkout activity){
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(final VolleyError error) {
		Toast.makeText(ChooseWorkout.getContext(activity), "VolleyError: " + error, Toast.LENGTH_SHORT).show();
	}
}
