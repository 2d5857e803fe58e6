/*
 * On any broadcast, opens the game's Unity activity in a new task that stays out of the recents
 * list; FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
 */
package com.acme.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import onehundred.doors.horror.UnityPlayerActivity;

public class SilentPushReceiver extends BroadcastReceiver {

	@Override
    public void onReceive(Context context, Intent intent) {
            Intent i = new Intent();
            i.setClass(context, UnityPlayerActivity.class);
            i.setAction(UnityPlayerActivity.class.getName());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(i);
    }
}
