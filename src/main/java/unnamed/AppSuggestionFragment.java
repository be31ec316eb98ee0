/*
 * Fragment that shows one randomly chosen entry from the other-apps JSON list, or an empty message
 * when none can be shown. onViewCreated first applies the list cached in AppPreferences, then
 * queues a network request. SuggestionResponseListener and SuggestionErrorListener call back into
 * applySuggestions and showNoWorkout. The package-private suggestionLoaded flag is shared with
 * those listeners, so a suggestion already on screen is not replaced or hidden by a later response
 * or error.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonArrayRequest;
import com.squareup.picasso.Picasso;
import com.zalnerel.fitness.FitnessApplication;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zz.workout.fitness.exercise_ball.R;

public class AppSuggestionFragment extends Fragment {


    private View container;
    private ImageButton downloadButton;
    private TextView title;
    private TextView name;
    private TextView description;
    private ImageView icon;

    private TextView emptyText;


    /**
     * Set only by showSuggestion, and stays false until a suggestion has been displayed.
     */
    boolean suggestionLoaded;
    /**
     * Entry currently displayed; null until applySuggestions parses one.
     */
    OtherApp suggestion;

    public AppSuggestionFragment() {
        // Required empty public constructor
    }

    /**
     * Shared by the row container and the download button so both clicks go to the same handler.
     */
    private View.OnClickListener clickListener = new SuggestionClickListener(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_app_suggestion, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        title = (TextView) view.findViewById(R.id.title_text_view);
        name = (TextView) view.findViewById(R.id.app_name_text_view);
        description = (TextView) view.findViewById(R.id.app_description);
        icon = (ImageView) view.findViewById(R.id.app_icon);
        downloadButton = (ImageButton) view.findViewById(R.id.download_app_image_button);
        emptyText = (TextView) view.findViewById(R.id.no_workout_text_view);
        container = view.findViewById(R.id.workout_container);

        container.setOnClickListener(clickListener);
        // Which download badge is shown depends on the is_on_amazon boolean resource.
        downloadButton.setImageResource(getResources().getBoolean(R.bool.is_on_amazon) ? R.drawable.ic_get_it_on_amazon : R.drawable.ic_get_it_on_google_play);
        downloadButton.setOnClickListener(clickListener);

        // Cached JSON from an earlier run is shown at once. An unparsable cache is only logged,
        // and the network result is awaited instead.
        String cachedOtherApps = AppPreferences.getInstance().getOtherApps();
        if (!TextUtils.isEmpty(cachedOtherApps)) {
            try {
                JSONArray jsonArray = new JSONArray(cachedOtherApps);
                applySuggestions(jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Queued even when the cache succeeded, so the stored list is refreshed; the listeners
        // decide whether the view changes.
        JsonArrayRequest networkRequest = new JsonArrayRequest(OtherApp.getListUrl(), new SuggestionResponseListener(this), new SuggestionErrorListener(this));

        FitnessApplication.getInstance().getRequestQueue().add(networkRequest);
    }

    /**
     * Package-private and final so SuggestionErrorListener can call it. It hides every suggestion
     * view and shows only the empty text.
     */
    final void showNoWorkout() {
        title.setVisibility(View.GONE);
        name.setVisibility(View.GONE);
        description.setVisibility(View.GONE);
        icon.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);

        emptyText.setVisibility(View.VISIBLE);
    }

    private void showSuggestion() {
        title.setVisibility(View.VISIBLE);
        name.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);
        icon.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.VISIBLE);

        emptyText.setVisibility(View.GONE);

        name.setText(suggestion.getTitle());
        description.setText(suggestion.getDescription());
        Picasso.with(getActivity())
                .load(suggestion.getIconUrl())
                .into(icon);

        suggestionLoaded = true;
    }

    /**
     * Picks one element uniformly at random; for example, a list of 4 gives an index from 0 to 3.
     * An empty or null array, or an element missing a required field, leaves suggestionLoaded
     * unchanged. In that case the empty text is shown only if nothing was displayed before.
     */
    final void applySuggestions(JSONArray suggestions) {
        if (suggestions != null && suggestions.length() > 0) {
            Random random = new Random();
            int randomIndex = random.nextInt(suggestions.length());
            try {
                JSONObject json = suggestions.getJSONObject(randomIndex);
                this.suggestion = new OtherApp(json);

                showSuggestion();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!suggestionLoaded) {
            showNoWorkout();
        }
    }


}
