/*
 * Lists other apps. onCreate first builds the list from cached JSON in preferences, if any, and
 * then queues a fresh JSON array request on the application's shared request queue, with listeners
 * that receive this activity. parseApps turns a JSON array into OtherApp objects, replacing the
 * whole list, and reveals the list in place of the spinner. The static loadOtherApps, getOtherApps
 * and setOtherApps give those listener classes access to it. Tapping a row opens that app's market
 * URL with ACTION_VIEW.
 */
package com.zalnerel.fitness.otherapps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.zalnerel.fitness.FitnessApplication;
import com.zalnerel.fitness.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPreferences;
import unnamed.OtherApp;
import unnamed.OtherAppsResponseListener;
import unnamed.OtherAppsErrorListener;
import unnamed.OtherAppsAdapter;

import zz.workout.fitness.exercise_ball.R;

public class OtherAppsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;

    private ProgressBar progressBar;

    private OtherAppsAdapter adapter;

    private List<OtherApp> apps;

    public static List<OtherApp> getOtherApps(OtherAppsActivity activity) {
        return activity.apps;
    }

    public static List<OtherApp> setOtherApps(OtherAppsActivity activity, List<OtherApp> apps) {
        activity.apps = apps;
        return apps;
    }

    public static void loadOtherApps(OtherAppsActivity activity, JSONArray jsonArray) {
        activity.parseApps(jsonArray);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_other_apps);

        listView = (ListView) findViewById(R.id.listView);

        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        progressBar.setIndeterminate(true);

        adapter = new OtherAppsAdapter(this, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // TextUtils.isEmpty is true for both null and empty text, so without a cache the spinner
        // stays until a network result is parsed.
        String savedApps = AppPreferences.getInstance().getOtherApps();

        // Load from cache initially
        if (!TextUtils.isEmpty(savedApps)) {
            try {
                JSONArray jsonArray = new JSONArray(savedApps);
                parseApps(jsonArray);
            } catch (JSONException e) {
                // A malformed cache is only logged; the network request below is still sent.
                e.printStackTrace();
            }
        }

        JsonArrayRequest request =
                new JsonArrayRequest(
                        OtherApp.getListUrl(),
                        new OtherAppsResponseListener(this),
                        new OtherAppsErrorListener(this));

        // The queue belongs to the application object, so this activity never stops it.
        RequestQueue requestQueue = FitnessApplication.getInstance().getRequestQueue();
        requestQueue.add(request);
    }

    private void parseApps(JSONArray jsonArray) {
        if (jsonArray != null) {
            // Each call builds a new list sized to the array. An entry that fails to parse is
            // skipped while the rest are still added, so an array of 5 with a malformed third
            // entry yields 4 apps.
            apps = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject json = jsonArray.getJSONObject(i);
                    OtherApp app = new OtherApp(json);
                    apps.add(app);

                    // The list is shown once at least one entry parses; an empty array leaves the
                    // spinner visible.
                    progressBar.setVisibility(View.INVISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes apps directly, so the adapter's rows must follow the order of
        // this list.
        OtherApp otherApp = apps.get(position);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(otherApp.getMarketUrl()));

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d("OtherAppsActivity", e.toString());
        }
    }
}
