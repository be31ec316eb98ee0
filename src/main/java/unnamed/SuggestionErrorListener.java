/*
 * On a failed suggestion download, switches the fragment to its empty message only when no cached
 * suggestion is already showing, then logs the error.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SuggestionErrorListener implements Response.ErrorListener {
    final AppSuggestionFragment fragment;

    SuggestionErrorListener(AppSuggestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!fragment.suggestionLoaded) {
            fragment.showNoWorkout();
        }

        Logger.logError(error.toString());
    }
}
