package unnamed;

/**
 * The inventory is null when the result is a failure.
 */
public interface InventoryQueryFinishedListener {
    void onInventoryQueried(BillingResult result, Inventory inventory);
}
