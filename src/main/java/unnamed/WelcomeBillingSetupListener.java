package unnamed;

import android.util.Log;

import com.zalnerel.fitness.activity.WelcomeActivity;

/**
 * Starts the inventory query once billing setup succeeds.
 */
public class WelcomeBillingSetupListener implements BillingSetupFinishedListener {
    final WelcomeActivity activity;
    
    public WelcomeBillingSetupListener(WelcomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            Log.d("WelcomeActivity", "Problem setting up In-app Billing: " + result);
            // Setup failed, so the helper is cleared; the other billing listeners check for null
            // and stop.
            WelcomeActivity.setBillingHelper(activity, null);
            return;
        }

        // Have we been disposed of in the meantime? If so, quit.
        if (WelcomeActivity.getBillingHelper(activity) == null) return;

        // IAB is fully set up. Now, let's get an inventory of stuff we own.
        Log.d("WelcomeActivity", "Setup successful. Querying inventory.");
        // The inventory check is the step that restores an earlier ad-free purchase.
        WelcomeActivity.getBillingHelper(activity).queryInventory(WelcomeActivity.getInventoryListener(activity));
    }
}
