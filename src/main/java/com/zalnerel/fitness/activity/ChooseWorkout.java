/*
 * Activity that shows a list view and, during creation, queues a routines request built by the
 * factory on a Volley queue the activity owns. The response and error listeners are given this
 * activity, whose public workouts list and listView fields and the static getContext accessor are
 * open to them. A JSONException from loading is only printed, and the screen stays up. The queue
 * is stopped when the activity is destroyed.
 */
package com.zalnerel.fitness.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONException;

import unnamed.RoutineRequest;
import unnamed.RoutineRequestFactory;
import unnamed.Workout;
import unnamed.WorkoutErrorListener;
import unnamed.WorkoutListResponseListener;

import zz.workout.fitness.exercise_ball.R;

public class ChooseWorkout extends AppCompatActivity {

    public ArrayList<Workout> workouts;
    public ListView listView;

    private RequestQueue requestQueue;
    private Context context;

    /**
     * Static accessor for the context stored in onCreate; it returns null until onCreate has run.
     */
    public static Context getContext(ChooseWorkout activity) {
        return activity.context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_workout);
        // Must be set before loadWorkouts, which builds the request queue from this context.
        context = this;
        listView = (ListView) findViewById(R.id.listview_choose_workout);

        try {
            loadWorkouts();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loadWorkouts() throws JSONException {
        // Each call starts from a new empty list, so results from an earlier load are dropped.
        workouts = new ArrayList<>();

        // The queue is created on the first call and reused on later calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        RoutineRequest routineRequest = RoutineRequestFactory.getInstance().createRoutinesRequest(new WorkoutListResponseListener(this), new WorkoutErrorListener(this));
        requestQueue.add(routineRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }
}
