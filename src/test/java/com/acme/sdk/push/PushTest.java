package com.acme.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import onehundred.doors.horror.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void startAppAndService() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Ticks only reach a DateTimePushReceiver while the service is running, so it is created
        // and started before any test schedules a push.
        startServiceAsSystem();
        DateTimeService.loadSetFromFile();
    }

    private void startServiceAsSystem() {
        Robolectric.buildService(DateTimeService.class).create().startCommand(0, 1);
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Idling the main looper delivers the broadcast before the asserts read the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tick() {
        broadcast(Intent.ACTION_TIME_TICK);
    }

    private int timesShown(int id) {
        // pending_event counts showings per push under id_<id>; 0 means it was never shown.
        return app.getSharedPreferences("pending_event", Context.MODE_PRIVATE).getInt("id_" + id, 0);
    }

    private List<String> setFile() throws Exception {
        return Files.readAllLines(new File(app.getCacheDir(), "setFile.dat").toPath());
    }

    @Test
    public void dueOneShotPushShowsOnceOnTick() throws Exception {
        // A negative second argument makes the push due at once, so the first tick shows it.
        PushManager.StartPush(7, -1, "A", "a");
        assertEquals("1", setFile().get(0));
        assertEquals("A", setFile().get(2));

        tick();
        Notification shown = shadowOf(notifications).getNotification(7);
        assertEquals("A", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("a", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The small icon is the drawable named notify_icon in the app's resources.
        assertEquals(app.getResources().getIdentifier("notify_icon", "drawable", app.getPackageName()), shown.icon);
        assertEquals(1, timesShown(7));
        // A one-shot push leaves the stored set after showing, so the count line drops to 0 and
        // the second tick shows nothing more.
        assertEquals("0", setFile().get(0));

        tick();
        assertEquals(1, timesShown(7));
    }

    private long tickReceivers() {
        // Counts every registered DateTimePushReceiver, whichever service instance registered it.
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof DateTimeService.DateTimePushReceiver).count();
    }

    @Test
    public void serviceStartedTwiceRegistersOnceAndUnregistersOnDestroy() {
        long before = tickReceivers();
        ServiceController<DateTimeService> service =
                Robolectric.buildService(DateTimeService.class).create().startCommand(0, 1).startCommand(0, 2);
        // One create and two starts add three registrations in all, and destroy removes every one
        // of them.
        assertEquals(before + 3, tickReceivers());
        service.destroy();
        assertEquals(before, tickReceivers());
    }

    @Test
    public void pushInTimeIsDueAtNextStartOfThatHour() throws Exception {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        long now = System.currentTimeMillis();
        // The modulo wraps 23 to 0; at 14:20, for example, this push is due at 15:00:00, under an
        // hour away.
        PushManager.StartPushInTime(1, (hour + 1) % 24, "next", "hour");
        // The current hour has already begun, so this push is due at the start of the same hour
        // tomorrow, between 23 and 24 hours away.
        PushManager.StartPushInTime(2, hour, "same", "hour");

        List<String> file = setFile();
        long next = Long.parseLong(file.get(1)), sameTomorrow = Long.parseLong(file.get(9));
        // 3601 seconds leaves a second of slack for the clock moving between reading now and the
        // call.
        assertTrue(next - now < 3601 * 1000L);
        assertTrue(sameTomorrow - now > 23 * 3600 * 1000L && sameTomorrow - now <= 24 * 3600 * 1000L);
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(next);
        assertEquals((hour + 1) % 24, due.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, due.get(Calendar.MINUTE));
        assertEquals(0, due.get(Calendar.SECOND));
    }

    @Test
    public void repeatPushShowsOnEveryDueTickAndStaysPending() throws Exception {
        // Due 120 before now and stepping 60, the next due time is still past after one showing,
        // so both ticks show it and the push stays stored.
        PushManager.StartRepeatPush(9, -120, 60, "R", "r");
        tick();
        tick();
        assertEquals(2, timesShown(9));
        assertEquals("1", setFile().get(0));
    }

    @Test
    public void pushCountingDownIsDroppedAfterItsLastShowing() throws Exception {
        // Due 120000 ms ago with two showings 60000 ms apart: the first tick shows it and lowers
        // its count line from 2 to 1, the second shows it again and drops it, the third shows
        // nothing.
        DateTimeService.addInfoSet(new PushInfo(System.currentTimeMillis() - 120000, 20, "C", "c", "notify_icon", "app_icon", 2, 60000));
        tick();
        assertEquals("1", setFile().get(8));
        tick();
        tick();
        assertEquals(2, timesShown(20));
        assertEquals("0", setFile().get(0));
    }

    @Test
    public void stoppedPushNeverShowsAndUnknownIdChangesNothing() throws Exception {
        PushManager.StartPush(5, -1, "S", "s");
        // Stopping before any tick removes push 5, and stopping unknown id 99 must leave the set
        // unchanged.
        PushManager.StopPush(5);
        PushManager.StopPush(99);
        tick();
        assertNull(shadowOf(notifications).getNotification(5));
        assertEquals("0", setFile().get(0));
    }

    @Test
    public void pushesDueAtTheSameTimeAreKeptApart() {
        // Three pushes share one due time; each keeps its own entry, so stopping 13 leaves 11 and
        // 12, and each of those shows only once over three ticks.
        long due = System.currentTimeMillis() - 1000;
        for (int id = 11; id <= 13; id++)
            DateTimeService.addInfoSet(new PushInfo(due, id, "T" + id, "t", "notify_icon", "app_icon", 1, 0));
        PushManager.StopPush(13);
        tick();
        tick();
        tick();
        assertEquals(1, timesShown(11));
        assertEquals(1, timesShown(12));
        assertEquals(0, timesShown(13));
    }

    @Test
    public void storedPushShowsAfterReboot() {
        PushManager.StartPush(3, -1, "B", "b");
        DateTimeService.path = "";
        DateTimeService.loadSetFromFile();

        // The boot broadcast must ask for DateTimeService; Robolectric only records that start, so
        // the service is then started by hand.
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(DateTimeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        startServiceAsSystem();
        tick();
        assertEquals("B", shadowOf(notifications).getNotification(3).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void tapStoresThatPushIdAndOpensGame() throws Exception {
        // Both pushes are already due and both show after the two ticks.
        PushManager.StartPush(1, -2, "first", "1");
        PushManager.StartPush(2, -1, "second", "2");
        tick();
        tick();
        shadowOf(app).clearStartedServices();

        // Tapping push 1 must store is=true and id_push=1 in push_runner, open UnityPlayerActivity
        // and clear every shown notification, push 2 included.
        shadowOf(notifications).getNotification(1).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getSharedPreferences("push_runner", Context.MODE_PRIVATE).getBoolean("is", false));
        assertEquals(1, app.getSharedPreferences("push_runner", Context.MODE_PRIVATE).getInt("id_push", 0));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, notifications.getActiveNotifications().length);
    }
}
