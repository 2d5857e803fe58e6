/*
 * Starts DateTimeService on whatever broadcast arrives, so the service loads the saved schedule
 * and registers its time receiver.
 */
package com.acme.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Autostart extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        Intent startServiceIntent = new Intent(context, DateTimeService.class);
        context.startService(startServiceIntent);
    }
}
