/*
 * A checked exception for billing failures, optionally carrying a message.
 */
package unnamed;

public class BillingException extends Exception {
    public BillingException() {}
    public BillingException(String message) {
        super(message);
    }
}
