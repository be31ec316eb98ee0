/*
 * Click handler that opens the market URL of the fragment's current suggestion in whatever app
 * handles it. If no app does, it logs the error and does not fail.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

/**
 * Opens the suggested app's store page.
 */
class SuggestionClickListener implements View.OnClickListener {
    final AppSuggestionFragment fragment;

    SuggestionClickListener(AppSuggestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URL is read at click time, so it is the suggestion the fragment holds at that
        // moment.
        intent.setData(Uri.parse(fragment.suggestion.getMarketUrl()));

        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d("AppSuggestionFragment", e.toString());
        }
    }
}
