/*
 * Builds a high-importance call notification whose tap opens the given Intent through a
 * PendingIntent. On Android O and later, where channels are required, it creates the notification
 * channel first.
 */
package manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;

/**
 * Shows a notification that opens the given screen when touched (an incoming call received while
 * the app is in the background, which may not start an activity itself).
 */
public class Notifier {
    private static final String CHANNEL = "call_notification";
    /**
     * Used both as the PendingIntent request code and as the notification id, so each new
     * notification replaces the one still showing, and FLAG_UPDATE_CURRENT gives the old
     * PendingIntent the new intent's extras.
     */
    private static final int NOTIFICATION_ID = 0x1c0;

    public void showNotification(Intent intent, String title, String content) {
        Context context = MyApplication.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every call, and the channel takes this call's title as its name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_HIGH));
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // setAutoCancel removes the notification once it is touched.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setContentIntent(pendingIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
