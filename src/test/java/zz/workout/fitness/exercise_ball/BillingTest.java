/*
 * Tests the home menu with and without billing, purchase handling against a billing service
 * registered with Robolectric, and the finish screen. The home screen is started after saving the
 * first routine. setUpBilling attaches a new IabUtil with the licence key from resources and idles
 * the main looper, so binding and the setup callback finish before the assertions.
 */
package zz.workout.fitness.exercise_ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.zalnerel.fitness.FitnessApplication;
import com.zalnerel.fitness.activity.FinishActivity;
import com.zalnerel.fitness.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import standin.BillingService;
import unnamed.AppPreferences;
import unnamed.BillingResult;
import unnamed.IabUtil;
import unnamed.WelcomeBillingSetupListener;

/**
 * The home menu, billing against the billing service stand-in, the finish screen and analytics.
 */
public class BillingTest extends AppTestCase {

    /**
     * Saves the first routine, then starts the home screen through create and resume.
     */
    private WelcomeActivity home() throws Exception {
        saveRoutine(0);
        return Robolectric.setupActivity(WelcomeActivity.class);
    }

    /**
     * Registers the object Robolectric hands to connections that bind this component of the
     * store's package.
     */
    private static void bindBillingService(BillingService service) {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "BillingService"), service);
    }

    private static IabUtil setUpBilling(WelcomeActivity activity) {
        // The helper is attached to the activity before setup starts.
        IabUtil billing = WelcomeActivity.setBillingHelper(activity, new IabUtil(activity, activity.getString(R.string.licence_key)));
        billing.startSetup(new WelcomeBillingSetupListener(activity));
        // Idling runs the queued service connection, so onServiceConnected and the setup listener
        // have run when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return billing;
    }

    @Test
    public void homeMenu() throws Exception {
        WelcomeActivity activity = home();
        // With no setup the activity holds no helper, so buying shows the cannot-reach dialog and
        // the ad stays visible.
        assertNull(WelcomeActivity.getBillingHelper(activity));
        shadowOf(activity).clickMenuItem(R.id.action_purchase_ads_free);
        assertEquals(activity.getString(R.string.welcome_activity_cannot_reach_iap),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.admob_adView).getVisibility());

        // Feedback opens a chooser wrapping a mail intent whose subject names the app.
        shadowOf(activity).clickMenuItem(R.id.action_send_feedback);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Exercise Ball Workout"));

        shadowOf(activity).clickMenuItem(R.id.action_rate_app);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=zz.workout.fitness.exercise_ball", store.getDataString());
    }

    @Test
    public void billingAgainstTheStandInUnlocksNothing() throws Exception {
        WelcomeActivity activity = home();
        // With the unmodified service, setup keeps the helper, but nothing is ads-free and buying
        // shows an error dialog.
        bindBillingService(new BillingService());
        IabUtil billing = setUpBilling(activity);
        assertSame(billing, WelcomeActivity.getBillingHelper(activity));
        assertFalse(AppPreferences.getInstance().isAdsFree());

        shadowOf(activity).clickMenuItem(R.id.action_purchase_ads_free);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Error purchasing"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.admob_adView).getVisibility());
        // No purchase with request code 1 is pending, so the helper must not claim this result.
        assertFalse(billing.handleActivityResult(1, Activity.RESULT_OK, new Intent()));
        billing.dispose();
    }

    @Test
    public void anUnsignedPurchaseDoesNotCount() throws Exception {
        WelcomeActivity activity = home();
        // Lists one owned product whose signature does not verify against the licence key, so
        // queryInventory drops it and the ad remains.
        bindBillingService(new BillingService() {
            @Override
            public Bundle getBundle(int apiVersion, String packageName, String sku, String type) {
                Bundle owned = super.getBundle(apiVersion, packageName, sku, type);
                owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Arrays.asList("{\"productId\": \"ads_free\"}")));
                owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Arrays.asList("c2lnbmF0dXJl")));
                return owned;
            }
        });
        setUpBilling(activity);
        assertNotNull(WelcomeActivity.getBillingHelper(activity));
        assertFalse(AppPreferences.getInstance().isAdsFree());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.admob_adView).getVisibility());
    }

    @Test
    public void noBillingServiceMeansSetupFails() throws Exception {
        WelcomeActivity activity = home();
        // With no service registered, the connection carries no binder, so setup reports billing
        // unavailable and no helper is kept.
        setUpBilling(activity);
        assertNull(WelcomeActivity.getBillingHelper(activity));

        BillingResult[] result = new BillingResult[1];
        // A helper that never ran setup has no service, so launchPurchaseFlow reports failure at
        // once and starts no screen.
        new IabUtil(activity, "").launchPurchaseFlow(activity, "ads_free", 10001, (r, purchase) -> result[0] = r, "");
        assertTrue(result[0].isFailure());
    }

    @Test
    public void finishScreenAndAnalytics() throws Exception {
        // The second routine's name becomes the finish screen's title.
        saveRoutine(1);
        FinishActivity activity = Robolectric.setupActivity(FinishActivity.class);
        assertEquals("Exercise Ball Core", activity.getTitle().toString());
        assertNotNull(activity.findViewById(R.id.adView));

        // The tracker is created once and the same one is returned after that.
        FitnessApplication application = FitnessApplication.getInstance();
        assertNotNull(application.getTracker());
        assertSame(application.getTracker(), application.getTracker());
    }
}
