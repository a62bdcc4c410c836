/*
 * Handles incoming Firebase Cloud Messaging messages. A message with a notification part has its
 * body shown as a local notification, but only while AppBackgroundChecker reports that the app is
 * not in the background. A message with either a notification part or a data payload sends a
 * broadcast with action com.utu.intent.UTU.COUNT, so a message with both parts sends that
 * broadcast twice. Notification ids come from one static counter that is shared by every instance
 * of the service.
 */
package com.SYVIVIO.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.SYVIVIO.R;
import com.SYVIVIO.receiver.UtuPushNotificationReceiver;
import com.SYVIVIO.utilities.AppBackgroundChecker;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class UTUFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Each posted notification takes the current value and then increments it, so successive
     * notifications get ids 1, 2, 3 and don't replace one another. Being static, the counter
     * starts at 1 again in a new process.
     */
    public static int notificationId = 1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A null message is ignored, so the later getNotification and getData calls never run on
        // null.
        if (remoteMessage == null)
            return;
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification().getBody());

            Intent intent = new Intent();
            intent.setAction("com.utu.intent.UTU.COUNT");
            sendBroadcast(intent);
        }
        // For data messages only the count broadcast is sent; the payload values themselves are
        // never read.
        if (remoteMessage.getData().size() > 0) {
            try {
                Intent intent = new Intent();
                intent.setAction("com.utu.intent.UTU.COUNT");
                sendBroadcast(intent);
            } catch (Exception e) {
                Log.e("UTUFirebaseMessaging", "Exception: " + e.getMessage());
            }
        }
    }

    private void showNotification(String message) {
        if (!AppBackgroundChecker.isAppInBackground(getApplicationContext())) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Both pending intents target UtuPushNotificationReceiver with request code 0. They
            // differ only by action, which is enough for the system to keep them as separate
            // PendingIntents.
            PendingIntent clickIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent(this, UtuPushNotificationReceiver.class).setAction("PUSH_NOTIFICATION_CLICK_ACTION"), 0);

            PendingIntent deleteIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent(this, UtuPushNotificationReceiver.class).setAction("PUSH_NOTIFICATION_DELETE_ACTION"), 0);

            Notification notification = new NotificationCompat.Builder(this)
                    .setContentIntent(clickIntent)
                    .setDeleteIntent(deleteIntent)
                    .setSmallIcon(R.drawable.appicon_notification)
                    .setContentTitle("UTU")
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentText(message)
                    .setColor(getResources().getColor(R.color.app_notification_icon_bg))
                    .build();
            // FLAG_AUTO_CANCEL removes the notification when it is tapped, and FLAG_INSISTENT
            // repeats its sound until the user responds.
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
            notificationManager.notify(notificationId++, notification);
        }
    }
}
