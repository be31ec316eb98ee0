package com.zalnerel.fitness.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens; the support library supplies the action bar and fragment manager.
 */
public class BaseActivity extends AppCompatActivity {
}
