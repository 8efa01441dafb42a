/*
 * Runs as a started service that keeps the CPU awake and shows an ongoing, high-importance
 * notification that opens CallActivity when touched. onCreate takes a partial wake lock. Each
 * onStartCommand creates the notification channel on Android 8.0 and later and posts the
 * notification under notificationId, using a full-screen, call-category variant on Android 10 and
 * later. releaseWakeLock frees the lock and stops the service, and onDestroy cancels the
 * notification and calls it, so the lock and the notification last as long as the service.
 */
package com.norviza.clubprogram.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.view.club.activity.CallActivity;

/**
 * Description:前台消息通知
 */
public class CallUpService extends Service {

    /**
     * Set in the constructor to the latest instance and not cleared here, so other code can reach
     * the running service, for example to call releaseWakeLock.
     */
    public static CallUpService instance = null;

    //id，方便弹出和关闭通知
    protected static int notificationId = 342;

    /**
     * Vibration timings in milliseconds for the channel: no delay, vibrate 180, pause 80, vibrate
     * 120.
     */
    protected static final long[] vibrationPattern = {0, 180, 80, 120};

    private String packageName;

    private PowerManager.WakeLock wakeLock = null;
    protected NotificationManager notificationManager = null;

    public CallUpService() {
        instance = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, CallUpService.class.getName());
        // Acquired with no timeout, so it stays held until releaseWakeLock runs.
        wakeLock.acquire();
    }

    @Override
    public void onDestroy() {
        // notificationManager is only assigned in onStartCommand, so it is still null if the
        // service is destroyed before any start command.
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);//取消通知
        }
        releaseWakeLock();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        packageName = getApplicationInfo().packageName;

        //android 8.0以上通知适配
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            String CHANNEL_ONE_ID = "ateen_pay_notification";
            String CHANNEL_ONE_NAME = "连麦通道";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mNotificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, importance);
            mNotificationChannel.setVibrationPattern(vibrationPattern);
            notificationManager.createNotificationChannel(mNotificationChannel);
        }

        try {
            NotificationCompat.Builder notificationBuilder;

            // Android 10 and later restrict starting activities from the background, so a
            // full-screen intent is used there to bring up the call screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                notificationBuilder = buildFullScreenNotificationBuilder();
            } else {
                notificationBuilder = buildNotificationBuilder();
            }

            Notification notification = notificationBuilder.build();
            // Marks the posted notification as ongoing so the user cannot swipe it away; the
            // cancel in onDestroy removes it.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The system will not recreate the service after killing it, so the wake lock is not taken
        // again on its own.
        return START_NOT_STICKY;
    }

    private NotificationCompat.Builder buildNotificationBuilder() {
        String title = "语音连麦";
        String content = "轻触继续";
        Intent mainActivityIntent = new Intent(this, CallActivity.class);

        // notificationId doubles as the request code, so both builders share one PendingIntent
        // slot that FLAG_UPDATE_CURRENT refreshes.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, notificationId, mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //兼容8.0
        NotificationCompat.Builder ncb = new NotificationCompat.Builder(this, "ateen_pay_notification")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        return ncb;
    }

    private NotificationCompat.Builder buildFullScreenNotificationBuilder() {
        String title = "语音连麦";
        String content = "轻触继续";
        Intent mainActivityIntent = new Intent(this, CallActivity.class);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, notificationId, mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //兼容8.0
        NotificationCompat.Builder ncb = new NotificationCompat.Builder(this, "ateen_pay_notification")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent,true)
                .setOngoing(true);
        return ncb;
    }

    /**
     * Nulling the field makes a second call skip release, which would otherwise throw on a wake
     * lock that is no longer held. stopSelf runs either way, so calling this from outside also
     * ends the service.
     */
    public void releaseWakeLock() {
        if (null != wakeLock) {
            wakeLock.release();
            wakeLock = null;
        }
        stopSelf();
    }
}
