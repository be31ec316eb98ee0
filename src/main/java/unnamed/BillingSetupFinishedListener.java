/*
 * Receives the outcome of IabUtil.startSetup, whether binding failed or support was checked.
 */
package unnamed;

public interface BillingSetupFinishedListener {
    void onSetupFinished(BillingResult result);
}
