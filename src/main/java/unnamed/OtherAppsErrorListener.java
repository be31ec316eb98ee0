/*
 * Handles a failed other-apps download. If the activity has no apps to show, an error dialog
 * appears whose only button closes the activity; otherwise the error is just passed to Logger.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnerel.fitness.otherapps.OtherAppsActivity;

import zz.workout.fitness.exercise_ball.R;

public class OtherAppsErrorListener implements Response.ErrorListener {

    final OtherAppsActivity activity;

    public OtherAppsErrorListener(OtherAppsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (OtherAppsActivity.getOtherApps(activity) == null || OtherAppsActivity.getOtherApps(activity).size() == 0) {
            DialogFactory.createErrorDialogWithMessage(activity, activity.getString(R.string.dialog_error_network_timeout), new FinishActivityListener(this)).show();
        }
        Logger.logError(error.toString());
    }
}
