/*
 * A broadcast receiver that turns a notification click into the home screen, tagged with the same
 * action string so the home screen can recognise it.
 */
package com.SYVIVIO.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.SYVIVIO.activity.UtuHomeActivity;

/**
 * Receives the click and delete intents of the push notifications shown by
 * UTUFirebaseMessagingService. A click opens the home screen, which then shows the notifications;
 * a delete (the user dismissed it) needs nothing more.
 */
public class UtuPushNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, including the delete intent, falls through and does nothing.
        if ("PUSH_NOTIFICATION_CLICK_ACTION".equals(intent.getAction())) {
            Intent homeIntent = new Intent(context, UtuHomeActivity.class);
            homeIntent.setAction("PUSH_NOTIFICATION_CLICK_ACTION");
            // Required because the activity is started from a receiver's context rather than from
            // an activity.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(homeIntent);
        }
    }
}
