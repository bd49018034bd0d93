/*
 * Posts and cancels the call's two notifications on one channel, each under a fixed id, so posting
 * again replaces the earlier one and cancelling removes it. init should run first: it stores the
 * account shown as the title and creates the channel on Android O and later. Both notifications
 * open the activity class of the constructor's context when tapped.
 */
package com.netease.nim.demo.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The call's notifications: "in a call" while the call screen is left, and "missed call" when an
 * incoming call times out. Tapping one brings the call screen back.
 */
public class NimNotification {

    private static final String CHANNEL_ID = "avchat";
    private static final int CALLING_NOTIFY_ID = 111;
    private static final int MISS_CALL_NOTIFY_ID = 112;

    private final Context context;
    private final NotificationManager notificationManager;
    /**
     * Null until init runs, in which case the notifications have no title.
     */
    private String account;

    public NimNotification(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void init(String account) {
        this.account = account;
        // Channels exist only from API 26; creating one again with the same id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通话", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void activeCallingNotification(boolean active, String text) {
        if (notificationManager == null) {
            return;
        }
        if (active) {
            // A null text falls back to the built-in calling text.
            notificationManager.notify(CALLING_NOTIFY_ID, build(text == null ? "正在通话中" : text, true));
        } else {
            notificationManager.cancel(CALLING_NOTIFY_ID);
        }
    }

    public void activeMissCallNotification(boolean active) {
        if (notificationManager == null) {
            return;
        }
        if (active) {
            notificationManager.notify(MISS_CALL_NOTIFY_ID, build("你有一个未接来电", false));
        } else {
            notificationManager.cancel(MISS_CALL_NOTIFY_ID);
        }
    }

    private Notification build(String text, boolean ongoing) {
        // The tap target is the class of the constructor's context, so that context is expected to
        // be the call activity; SINGLE_TOP reuses it when it is already on top.
        Intent intent = new Intent(context, context.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Both notifications use the same request code and intent, so they share one
        // PendingIntent, updated in place; FLAG_IMMUTABLE is required for apps targeting Android
        // 12 and later.
        PendingIntent pending = PendingIntent.getActivity(context, CALLING_NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // An ongoing notice cannot be swiped away and stays after a tap, while the missed-call
        // notice is removed when tapped.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(account)
                .setContentText(text)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentIntent(pending)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .build();
    }
}
