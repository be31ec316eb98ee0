/*
 * Parses the workout list response. The string form of the response must be a JSON object whose
 * data array holds one object per workout. Each object becomes a Workout appended to the
 * activity's list, and the list is then bound to the list view through a new adapter.
 */
package unnamed;

import com.android.volley.Response;
import com.zalnerel.fitness.activity.ChooseWorkout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkoutListResponseListener implements Response.Listener{
	final ChooseWorkout activity;

	public WorkoutListResponseListener(ChooseWorkout activity){
		this.activity = activity;
	}
	@Override
	public void onResponse(Object response) {
		if(response != null){
			try {
                // A JSONException is only printed: workouts already added stay in
                // activity.workouts, but no adapter is set.
                JSONObject responseJSO = new JSONObject(String.valueOf(response));

                final JSONArray jsonArray = responseJSO.getJSONArray("data");
                for (int i = 0; i <jsonArray.length() ; i++) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Appends without clearing, so a second response adds to the workouts already
                    // in the list.
                    activity.workouts.add(new Workout(jsonObject));
                }
				WorkoutChooserAdapter adapter = new WorkoutChooserAdapter(ChooseWorkout.getContext(activity),
                        activity.workouts);
				activity.listView.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
