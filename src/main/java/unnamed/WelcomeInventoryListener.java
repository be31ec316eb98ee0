/*
 * Handles the result of the billing inventory query. It stops if the billing helper has been
 * cleared or the query failed. Otherwise it checks for an "ads_free" purchase and switches the
 * activity to ads-free mode when one is owned.
 */
package unnamed;

import android.util.Log;

import com.zalnerel.fitness.activity.WelcomeActivity;

public class WelcomeInventoryListener implements InventoryQueryFinishedListener {
    final WelcomeActivity activity;
    
    public WelcomeInventoryListener(WelcomeActivity activity) {
        this.activity = activity;
    }
    
    public void onInventoryQueried(BillingResult result, Inventory inventory) {

        Log.d("WelcomeActivity", "Query inventory finished.");
        // Have we been disposed of in the meantime? If so, quit.
        if (WelcomeActivity.getBillingHelper(activity) == null) return;

        // Is it a failure?
        if (result.isFailure()) {
            Log.d("WelcomeActivity", "Failed to query inventory: " + result);
            return;
        }

        Log.d("WelcomeActivity", "Query inventory was successful.");

        // A non-null purchase for the SKU counts as owned; when there is none, nothing is changed.
        boolean userHasAdsFree = inventory.getPurchase("ads_free") != null;
        Log.d("WelcomeActivity", "User is " + (userHasAdsFree ? "ADS_FREE" : "NOT ADS_FREE"));

        if(userHasAdsFree)
            WelcomeActivity.enableAdsFree(activity);

        Log.d("WelcomeActivity", "Initial inventory query finished; enabling main UI.");
    }
}
