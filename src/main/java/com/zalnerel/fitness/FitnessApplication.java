/*
 * Application subclass that stores itself in a static field during onCreate and builds its Volley
 * request queues there, so any code can reach one shared queue through getInstance(). The
 * analytics tracker is created on the first getTracker call, and auto activity reports are
 * switched on at that point.
 */
package com.zalnerel.fitness;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import zz.workout.fitness.exercise_ball.R;

public class FitnessApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance() returns null for any code that runs before the
     * application has been created.
     */
    private static FitnessApplication instance;
    private com.android.volley.RequestQueue requestQueue;
    private com.android.volley.RequestQueue secondaryRequestQueue;

    private Tracker tracker;

    public static FitnessApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        requestQueue = Volley.newRequestQueue(this);
        secondaryRequestQueue = Volley.newRequestQueue(this);
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Synchronized so that concurrent first callers cannot each build a tracker; every caller gets
     * the same instance.
     */
    synchronized public Tracker getTracker() {
        if(tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.analytics);
            analytics.enableAutoActivityReports(this);
        }
        return tracker;
    }
}
