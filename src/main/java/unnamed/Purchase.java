package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned product, read from the billing service's purchase data.
 */
public class Purchase {
    private final String sku;

    public Purchase(String purchaseData) throws JSONException {
        this.sku = new JSONObject(purchaseData).getString("productId");
    }

    public String getSku() {
        return sku;
    }
}
