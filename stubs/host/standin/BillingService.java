package standin;

import android.os.Binder;
import android.os.Bundle;

import java.util.ArrayList;

import unnamed.IBillingService;

/**
 * Stand-in for Google Play's in-app billing service, handed to the app's IabUtil when it binds
 * the service: in-app billing is supported, nothing is owned and no purchase goes through.
 */
public class BillingService extends Binder implements IBillingService {

    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    public static final int RESPONSE_ITEM_NOT_OWNED = 8;

    public BillingService() {
        attachInterface(this, IBillingService.class.getName());
    }

    @Override
    public int checkSupported(int apiVersion, String packageName, String itemType) {
        return "inapp".equals(itemType) ? RESPONSE_OK : RESPONSE_BILLING_UNAVAILABLE;
    }

    /**
     * The owned purchases: none.
     */
    @Override
    public Bundle getBundle(int apiVersion, String packageName, String sku, String type) {
        Bundle owned = new Bundle();
        owned.putInt("RESPONSE_CODE", RESPONSE_OK);
        owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return owned;
    }

    /**
     * A purchase: it cannot go through here.
     */
    @Override
    public Bundle getBundleWithParams(int apiVersion, String packageName, String sku, String type, String extra) {
        Bundle buy = new Bundle();
        buy.putInt("RESPONSE_CODE", RESPONSE_BILLING_UNAVAILABLE);
        return buy;
    }

    @Override
    public Bundle getBundleWithExtras(int apiVersion, String packageName, String sku, Bundle extras) {
        Bundle details = new Bundle();
        details.putInt("RESPONSE_CODE", RESPONSE_BILLING_UNAVAILABLE);
        return details;
    }

    @Override
    public int consumeItem(int apiVersion, String packageName, String token) {
        return RESPONSE_ITEM_NOT_OWNED;
    }

    @Override
    public Binder asBinder() {
        return this;
    }
}
