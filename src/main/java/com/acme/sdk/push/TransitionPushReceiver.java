/*
 * Handles the broadcast sent when a push notification is tapped. It records in the "push_runner"
 * preferences that a push opened the app and which id it was, then opens the Unity activity in a
 * new task. Finally it clears all of this app's notifications.
 */
package com.acme.sdk.push;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import onehundred.doors.horror.UnityPlayerActivity;

public class TransitionPushReceiver extends BroadcastReceiver {

    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent();
        i.setClass(context, UnityPlayerActivity.class);
        i.setAction(UnityPlayerActivity.class.getName());
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // Stays 0 when the intent carries no id_push extra.
        int ID = 0;
        try {
            ID = intent.getIntExtra("id_push", 0);
        } catch (Throwable e) {
        }
        Log.d("Push", "SendEventPushBefore");
        try {
            // Two separate commits: "is" is set before "id_push", and both are written before the
            // activity is started.
            context.getSharedPreferences("push_runner", Context.MODE_PRIVATE).edit().putBoolean("is", true).commit();
            context.getSharedPreferences("push_runner", Context.MODE_PRIVATE).edit().putInt("id_push", ID).commit();
        } catch (Throwable ee) {
            ee.printStackTrace();
        }
        Log.d("Push", "SendEventPushAfter");
        context.startActivity(i);

        // Gets an instance of the NotificationManager service
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification the app has posted, not only the one that was tapped.
        mNotificationManager.cancelAll();
    }
}
