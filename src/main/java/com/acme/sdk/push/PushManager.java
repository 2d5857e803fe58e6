/*
 * Static entry points for Unity that schedule or cancel pushes in DateTimeService. Each method
 * starts the service, sets DateTimeService.path and then edits the static schedule directly. The
 * path has to be set here because onStartCommand runs later, while addInfoSet may load the file at
 * once. Times arrive in seconds and are stored as absolute milliseconds.
 */
package com.acme.sdk.push;

import android.content.Intent;
import android.util.Log;

import com.inappertising.ads.utils.D;
import com.unity3d.player.UnityPlayer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class PushManager {
    private static final String Tag = "PushManager";

    public static void StartPush(int pushID, long dateParam, String titleParam, String descriptionParam) {
        D.a(Tag, "StartPush: " + pushID);
        UnityPlayer.currentActivity.getApplicationContext().startService(new Intent(UnityPlayer.currentActivity.getApplicationContext(), DateTimeService.class));
        DateTimeService.path = UnityPlayer.currentActivity.getApplicationContext().getCacheDir().getPath();
        // dateParam is in seconds, so 3600 makes the push due one hour from now; countLeft 1 with
        // delay 0 shows it once.
        DateTimeService.addInfoSet(new PushInfo(new Date().getTime() + dateParam * 1000l, pushID, titleParam, descriptionParam, "notify_icon", "app_icon", 1, 0l));
        Log.e(Tag, "Send push mother fucker");
    }

    public static void StartPushInTime(int pushID, int hour, String titleParam, String descriptionParam) {
        D.a(Tag, "StartPushInTime: " + pushID);
        Calendar calendar = new GregorianCalendar();
        // Seconds until the given hour. At 14:30:20 with hour 9, (9-14)*60-30 = -330 minutes, then
        // -330*60-20 = -19820 seconds.
        long delta = (hour - calendar.get(Calendar.HOUR_OF_DAY)) * 60 - calendar.get(Calendar.MINUTE);
        delta = delta * 60 - calendar.get(Calendar.SECOND);
        // A negative delta rolls to the next day, so -19820 becomes 66580 seconds, which is
        // 09:00:00 tomorrow; a delta of exactly 0 stays due now.
        if (delta < 0)
            delta += 24 * 3600;
        Log.d(Tag, "" + delta);
        UnityPlayer.currentActivity.getApplicationContext().startService(new Intent(UnityPlayer.currentActivity.getApplicationContext(), DateTimeService.class));
        DateTimeService.path = UnityPlayer.currentActivity.getApplicationContext().getCacheDir().getPath();
        DateTimeService.addInfoSet(new PushInfo(new Date().getTime() + delta * 1000l, pushID, titleParam, descriptionParam, "notify_icon", "app_icon", 1, 0l));
    }

    public static void StartRepeatPush(int pushID, long dateParam, long deltaParam, String titleParam, String descriptionParam) {
        D.a(Tag, "StartRepeatPush: " + pushID);
        UnityPlayer.currentActivity.getApplicationContext().startService(new Intent(UnityPlayer.currentActivity.getApplicationContext(), DateTimeService.class));
        DateTimeService.path = UnityPlayer.currentActivity.getApplicationContext().getCacheDir().getPath();
        // countLeft 0 repeats without end, every deltaParam seconds, converted here to
        // milliseconds.
        DateTimeService.addInfoSet(new PushInfo(new Date().getTime() + dateParam * 1000l, pushID, titleParam, descriptionParam, "notify_icon", "app_icon", 0, deltaParam * 1000l));
    }

    public static void StopPush(int pushID) {
        UnityPlayer.currentActivity.getApplicationContext().startService(new Intent(UnityPlayer.currentActivity.getApplicationContext(), DateTimeService.class));
        DateTimeService.path = UnityPlayer.currentActivity.getApplicationContext().getCacheDir().getPath();
        // Removes the push only from the schedule; a notification already on screen stays.
        DateTimeService.delInfoSet(pushID);
    }
}
