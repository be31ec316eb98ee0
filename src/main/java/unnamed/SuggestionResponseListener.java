/*
 * On a successful download, always stores the raw JSON as the cached other-apps list. It passes
 * the list to the fragment only when no suggestion is displayed yet, so a cached suggestion stays
 * on screen.
 */
package unnamed;

import com.android.volley.Response;

import org.json.JSONArray;

class SuggestionResponseListener implements Response.Listener {

    final AppSuggestionFragment fragment;

    SuggestionResponseListener(AppSuggestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        this.handleSuggestions((JSONArray) response);
    }

    public void handleSuggestions(JSONArray response) {
        AppPreferences.getInstance().setOtherApps(response.toString());
        if (!fragment.suggestionLoaded) {
            fragment.applySuggestions(response);
        }
    }
}
