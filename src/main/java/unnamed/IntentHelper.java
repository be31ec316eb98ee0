/*
 * Builds and starts three outside intents: a feedback email through a chooser, the app's own store
 * page, and a store page for the pro package. Each intent is started directly from the given
 * context.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import zz.workout.fitness.exercise_ball.R;

/**
 * A class providing static methods with often used intents
 */
public class IntentHelper {
    public static void sendFeedback(Context context) {
        // Stays null if the package lookup fails; the subject then ends with no version.
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo("zz.workout.fitness.exercise_ball", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
        // The version follows the app name with no space between them: a name X with version 1.2
        // gives "Feedback X1.2 android".
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback " + context.getString(R.string.app_name) + (versionName == null ? "" : versionName) + " android");
        context.startActivity(Intent.createChooser(intent, "Send email..."));
    }

    public static void openStorePage(Context context) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        // A boolean resource chooses between the Amazon and Google Play URI schemes for the same
        // package.
        if (context.getResources().getBoolean(R.bool.is_on_amazon)) {
            goToMarket.setData(Uri.parse("amzn://apps/android?p=zz.workout.fitness.exercise_ball"));
        } else {
            goToMarket.setData(Uri.parse("market://details?id=zz.workout.fitness.exercise_ball"));
        }
        context.startActivity(goToMarket);
    }

    public static void openAmazonPro(Context context) {
        String packageName = context.getString(R.string.amazon_pro_package);
        // An empty resource string falls back to the fixed pro package name.
        if (TextUtils.isEmpty(packageName)) {
            packageName = "zz.workout.fitness.exercise_ball.pro";
        }
        Intent openPro = new Intent(Intent.ACTION_VIEW);
        openPro.setData(Uri.parse("amzn://apps/android?p=" + packageName));
        try {
            context.startActivity(openPro);
        } catch (ActivityNotFoundException error) {
            DialogFactory.createErrorDialog(context, R.string.dialog_amazon_pro_error).show();
        }
    }
}
