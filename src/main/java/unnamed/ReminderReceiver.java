/*
 * Handles the reminder broadcast by posting one notification titled with the app name. Tapping it
 * opens WelcomeActivity and dismisses the notification.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zalnerel.fitness.activity.WelcomeActivity;

import zz.workout.fitness.exercise_ball.R;

/**
 * Fired by the daily reminder alarm set in Settings: posts a notification that opens the home
 * screen.
 */
public class ReminderReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating the same channel id again on each
        // broadcast does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras instead of
        // making a new one.
        PendingIntent openHome = PendingIntent.getActivity(context, 0,
                new Intent(context, WelcomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // The fixed id 1 makes each reminder replace one still showing, so reminders do not stack.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Time for your workout!")
                .setContentIntent(openHome)
                .setAutoCancel(true)
                .build());
    }
}
