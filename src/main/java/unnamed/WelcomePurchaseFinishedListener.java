/*
 * Handles the end of a purchase flow. It returns early when the billing helper has been cleared
 * and shows an alert with the result on failure. For an "ads_free" purchase it thanks the user and
 * enables ads-free mode.
 */
package unnamed;

import android.util.Log;

import com.zalnerel.fitness.activity.WelcomeActivity;

public class WelcomePurchaseFinishedListener implements PurchaseFinishedListener {
    final WelcomeActivity activity;
    public WelcomePurchaseFinishedListener(WelcomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        Log.d("WelcomeActivity", "Purchase finished: " + result + ", purchase: " + purchase);

        // if we were disposed of in the meantime, quit.
        if (WelcomeActivity.getBillingHelper(activity) == null) return;

        if (result.isFailure()) {
            activity.showAlert("Error purchasing: " + result);
            return;
        }
        Log.d("WelcomeActivity", "Purchase successful.");
        // A successful purchase of any other SKU is logged but changes nothing here.
        if (purchase.getSku().equals("ads_free")) {
            Log.d("WelcomeActivity", "Purchase is premium upgrade. Congratulating user.");
            activity.showAlert("Thank you for upgrading to premium!");
            WelcomeActivity.enableAdsFree(activity);
        }
    }
}
