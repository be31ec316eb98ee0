/*
 * A checked exception that wraps a BillingResult. Every constructor funnels into the one taking a
 * result and a cause, which copies the result's message into the exception message and keeps the
 * result for getResult.
 */
package unnamed;

public class BillingResultException extends Exception {
    BillingResult result;
    
    public BillingResultException(BillingResult result) {
        this(result, null);
    }
    
    public BillingResultException(int response, String message) {
        this(new BillingResult(response, message));
    }
    
    public BillingResultException(BillingResult result, Exception cause) {
        super(result.getMessage(), cause);
        this.result = result;
    }
    
    public BillingResultException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }
    
    public BillingResult getResult() {
        return result;
    }
}
