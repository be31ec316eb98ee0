/*
 * Screen that takes its title from the stored preferences when one is present, shows its layout
 * with the action bar's up arrow, and loads a banner ad. The menu callbacks add no items and
 * handle no selections.
 */
package com.zalnerel.fitness.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import unnamed.AppPreferences;

import zz.workout.fitness.exercise_ball.R;

public class FinishActivity extends BaseActivity {

	private AppPreferences preferences = AppPreferences.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With no stored title, the activity keeps the title it already has.
		if (preferences.getTitle() != null) {
			setTitle(preferences.getTitle());
		}

		setContentView(R.layout.activity_finish);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder()
				.addTestDevice(getString(R.string.admob_test_devices)).build());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Returning false for every item, the up arrow included, leaves all selections unhandled
		// here, so the platform's normal processing continues.
		return false;
	}

}
