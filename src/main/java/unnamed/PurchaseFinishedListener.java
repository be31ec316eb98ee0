package unnamed;

/**
 * The purchase is null when the result is a failure.
 */
public interface PurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
