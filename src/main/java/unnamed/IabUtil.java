/*
 * Binds the store's billing service, checks that in-app items are supported, then reads owned
 * products and runs purchases through that binding. startSetup must come first; queryInventory and
 * launchPurchaseFlow report "not set up" while no service is connected. A launched purchase stores
 * its request code and listener, and handleActivityResult consumes them once. Every purchase,
 * whether listed or new, must pass signature verification before it reaches a listener.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import org.json.JSONException;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * In-app billing through Google Play's billing service, which it binds and talks to through
 * IBillingService. A purchase counts only when its signature verifies with the licence key, so
 * with an empty key nothing is ever owned.
 */
public class IabUtil implements ServiceConnection {

    private static final String TAG = "IabUtil";

    /**
     * Response codes of the billing service; BillingResult counts only RESPONSE_OK as success.
     */
    static final int RESPONSE_OK = 0;
    static final int RESPONSE_USER_CANCELED = 1;
    static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    static final int RESPONSE_ERROR = 6;

    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE = "inapp";

    private final Context context;
    private final String licenceKey;
    private IBillingService service;
    private BillingSetupFinishedListener setupListener;
    /**
     * True only between a successful bindService and dispose; it decides whether unbindService is
     * called.
     */
    private boolean bound;

    /**
     * The request code and listener of the purchase in progress; the listener is null when none is
     * pending.
     */
    private int purchaseRequestCode;
    private PurchaseFinishedListener purchaseListener;

    public IabUtil(Context context, String licenceKey) {
        this.context = context;
        this.licenceKey = licenceKey;
    }

    /**
     * If binding fails, the listener hears at once; otherwise it hears from onServiceConnected
     * when the system connects.
     */
    public void startSetup(BillingSetupFinishedListener listener) {
        setupListener = listener;
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        if (!bound) {
            listener.onSetupFinished(new BillingResult(RESPONSE_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // queryLocalInterface yields the interface only when the binder implements it in this
        // process; otherwise service stays null and setup reports billing unavailable.
        service = binder == null ? null : (IBillingService) binder.queryLocalInterface(IBillingService.class.getName());
        if (service == null) {
            setupListener.onSetupFinished(new BillingResult(RESPONSE_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
            return;
        }
        try {
            // Any other code is passed on as the result with a not-supported message; a remote
            // failure becomes RESPONSE_ERROR.
            int response = service.checkSupported(API_VERSION, context.getPackageName(), ITEM_TYPE);
            setupListener.onSetupFinished(response == RESPONSE_OK
                    ? new BillingResult(RESPONSE_OK, "Setup successful.")
                    : new BillingResult(response, "In-app billing not supported."));
        } catch (RemoteException e) {
            setupListener.onSetupFinished(new BillingResult(RESPONSE_ERROR, "Checking for in-app billing failed."));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Later calls then report billing as not set up.
        service = null;
    }

    /**
     * Lists the owned products whose purchase data is signed with the licence key.
     */
    public void queryInventory(InventoryQueryFinishedListener listener) {
        if (service == null) {
            listener.onInventoryQueried(new BillingResult(RESPONSE_BILLING_UNAVAILABLE, "Billing is not set up."), null);
            return;
        }
        try {
            Bundle owned = service.getBundle(API_VERSION, context.getPackageName(), null, ITEM_TYPE);
            int response = owned.getInt("RESPONSE_CODE");
            if (response != RESPONSE_OK) {
                listener.onInventoryQueried(new BillingResult(response, "Error refreshing inventory."), null);
                return;
            }
            ArrayList<String> purchaseData = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            Inventory inventory = new Inventory();
            // The lists are parallel, so entry i's signature is at index i. A missing data list
            // gives an empty inventory and a success, not a failure.
            for (int i = 0; purchaseData != null && i < purchaseData.size(); i++) {
                // An entry that fails verification is only logged; for example, one unsigned entry
                // out of two leaves one purchase in the inventory.
                if (verify(purchaseData.get(i), signatures.get(i))) {
                    inventory.addPurchase(new Purchase(purchaseData.get(i)));
                } else {
                    Log.w(TAG, "Purchase signature does not verify: " + purchaseData.get(i));
                }
            }
            listener.onInventoryQueried(new BillingResult(RESPONSE_OK, "Inventory refresh successful."), inventory);
        } catch (RemoteException | JSONException e) {
            listener.onInventoryQueried(new BillingResult(RESPONSE_ERROR, "Error refreshing inventory: " + e), null);
        }
    }

    /**
     * Starts the store's purchase screen; its answer comes back through handleActivityResult.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener, String payload) {
        if (service == null) {
            listener.onPurchaseFinished(new BillingResult(RESPONSE_BILLING_UNAVAILABLE, "Billing is not set up."), null);
            return;
        }
        try {
            Bundle buy = service.getBundleWithParams(API_VERSION, context.getPackageName(), sku, ITEM_TYPE, payload);
            int response = buy.getInt("RESPONSE_CODE");
            if (response != RESPONSE_OK) {
                listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item."), null);
                return;
            }
            PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
            // The request code and listener are stored only once the buy intent exists; any
            // earlier failure is reported directly and leaves nothing pending.
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            // The answer comes to the activity's onActivityResult, which has to pass it to
            // handleActivityResult.
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (RemoteException | IntentSender.SendIntentException e) {
            listener.onPurchaseFinished(new BillingResult(RESPONSE_ERROR, "Failed to launch the purchase flow: " + e), null);
        }
    }

    /**
     * Returns false for a result that is not its purchase's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Also false when nothing is pending, such as a second delivery of the same result,
        // because the listener is cleared on the first one.
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        PurchaseFinishedListener listener = purchaseListener;
        // Cleared before the callback, so each launched purchase is reported once, even if the
        // listener starts another.
        purchaseListener = null;
        // A non-OK result or missing data is reported as a user cancel.
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onPurchaseFinished(new BillingResult(RESPONSE_USER_CANCELED, "Purchase cancelled."), null);
            return true;
        }
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        // A missing response code counts as OK, but the data still needs a signature that
        // verifies.
        if (data.getIntExtra("RESPONSE_CODE", RESPONSE_OK) != RESPONSE_OK
                || !verify(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"))) {
            listener.onPurchaseFinished(new BillingResult(RESPONSE_ERROR, "Purchase failed or not signed."), null);
            return true;
        }
        try {
            listener.onPurchaseFinished(new BillingResult(RESPONSE_OK, "Purchase successful."), new Purchase(purchaseData));
        } catch (JSONException e) {
            listener.onPurchaseFinished(new BillingResult(RESPONSE_ERROR, "Bad purchase data."), null);
        }
        return true;
    }

    /**
     * Only the first call unbinds, since bound is then cleared.
     */
    public void dispose() {
        if (bound) {
            context.unbindService(this);
            bound = false;
        }
        service = null;
        purchaseListener = null;
    }

    private boolean verify(String purchaseData, String signature) {
        if (TextUtils.isEmpty(licenceKey) || TextUtils.isEmpty(purchaseData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // Checks the SHA-1/RSA signature over the purchase data's bytes against the licence
            // key, which is read as a Base64 X.509 public key.
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(licenceKey, Base64.DEFAULT))));
            verifier.update(purchaseData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.w(TAG, "Signature verification failed: " + e);
            return false;
        }
    }
}
