/*
 * Finishes the workout activity once the interstitial ad closes, after the base AdListener
 * handling has run.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.zalnerel.fitness.activity.NewWorkoutActivity;

public class InterstitialCloseListener extends AdListener {

	final NewWorkoutActivity activity;

	public InterstitialCloseListener(NewWorkoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		activity.finish();
	}
}
