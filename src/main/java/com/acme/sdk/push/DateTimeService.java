/*
 * Keeps a schedule of local notifications in static state shared by the service, its receiver and
 * PushManager. The state is a TreeSet ordered by due time plus a map from push id to the same
 * objects. Every accepted change rewrites setFile.dat under path, and the set is reloaded lazily
 * from that file when it is null. Once started, the service registers DateTimePushReceiver for
 * clock broadcasts. On each broadcast the receiver shows the earliest push if it is due, then
 * reschedules it or drops it. path must be set before any load or write, because the file name is
 * built from it.
 */
package com.acme.sdk.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class DateTimeService extends Service {

    /**
     * Both collections are created together in loadSetFromFile and hold the same objects; a null
     * set means nothing has been loaded yet.
     */
    private static Set<PushInfo> pushInfoSet = null;
    private static Map<Integer, PushInfo> IDintoObj = null;

    /**
     * Set to the cache directory by onStartCommand and by each PushManager method before they
     * touch the schedule.
     */
    public static String path = "";
    public static String PNAME = "onehundred.doors.horror";

    public static final Map<Integer, String> mapID = new HashMap<Integer, String>();

    static {
        mapID.put(220, "2day");
        mapID.put(221, "3day");
        mapID.put(222, "7day");

        mapID.put(225, "base");
        mapID.put(226, "box");
        mapID.put(227, "fogotBox");
    }

    /**
     * On tap the notification broadcasts the action "android.intent." followed by this value, e.g.
     * android.intent.OPEN_PUSH_onehundred.doors.horror.
     */
    public static String PUSH_INTENT = "OPEN_PUSH_" + PNAME;

    /**
     * A known id is ignored rather than replaced, so calling again with id 220 keeps the first due
     * time. The file is rewritten only when something is added.
     */
    public static void addInfoSet(PushInfo pushInfo) {
        if (pushInfoSet == null)
            loadSetFromFile();

        if (!IDintoObj.containsKey(pushInfo.id)) {
            IDintoObj.put(pushInfo.id, pushInfo);
            pushInfoSet.add(pushInfo);
            writeSetInFile(0);
        }
    }

    /**
     * Removes through IDintoObj because the set is ordered by time first. An unknown id does
     * nothing.
     */
    public static void delInfoSet(int ID) {
        if (pushInfoSet == null)
            loadSetFromFile();

        if (IDintoObj.containsKey(ID)) {
            pushInfoSet.remove(IDintoObj.get(ID));
            IDintoObj.remove(ID);
            writeSetInFile(0);
        }
    }

    // Stores the pending pushes as a count line followed by eight lines per push
    private static void writeSetInFile(int countReq) {
        String fileSetPath = path + "/setFile.dat";
        BufferedWriter bw = null;
        try {
            File oldFile = new File(fileSetPath);
            oldFile.deleteOnExit();
            // FileWriter truncates the file, so the whole set is written out again on each change.
            bw = new BufferedWriter(new FileWriter(fileSetPath));
            StringBuilder strToWrite = new StringBuilder();
            // The layout is the count, then time, title, description, icon, iconBig, id, delay and
            // countLeft on one line each; loadSetFromFile reads back in exactly this order.
            strToWrite.append(pushInfoSet.size());
            strToWrite.append("\n");
            for (PushInfo temp : pushInfoSet) {
                strToWrite.append(temp.time);
                strToWrite.append("\n");
                strToWrite.append(temp.title);
                strToWrite.append("\n");
                strToWrite.append(temp.description);
                strToWrite.append("\n");
                strToWrite.append(temp.icon);
                strToWrite.append("\n");
                strToWrite.append(temp.iconBig);
                strToWrite.append("\n");
                strToWrite.append(temp.id);
                strToWrite.append("\n");
                strToWrite.append(temp.delay);
                strToWrite.append("\n");
                strToWrite.append(temp.countLeft);
                strToWrite.append("\n");
            }
            bw.write(strToWrite.toString());
        } catch (Exception e) {
            // Retries up to countReq more times; every caller here passes 0, so a failed write is
            // not retried.
            if (countReq > 0)
                writeSetInFile(countReq - 1);
        } finally {
            try {
                if (bw != null)
                    bw.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Replaces both collections with fresh ones, so any in-memory entries that were never written
     * are lost; a missing file yields an empty schedule.
     */
    public static void loadSetFromFile() {
        IDintoObj = new TreeMap<Integer, PushInfo>();

        String fileSetPath = path + "/setFile.dat";
        File fileSet = new File(fileSetPath);
        pushInfoSet = new TreeSet<PushInfo>();
        if (fileSet.exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(fileSetPath));
                int sizeSet = Integer.parseInt(br.readLine());
                for (int j = 0; j < sizeSet; j++) {
                    PushInfo temp = new PushInfo();
                    temp.time = Long.parseLong(br.readLine());
                    temp.title = br.readLine();
                    temp.description = br.readLine();
                    temp.icon = br.readLine();
                    temp.iconBig = br.readLine();
                    temp.id = Integer.parseInt(br.readLine());
                    temp.delay = Long.parseLong(br.readLine());
                    temp.countLeft = Integer.parseInt(br.readLine());

                    IDintoObj.put(temp.id, temp);
                    pushInfoSet.add(temp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (br != null)
                        br.close();
                } catch (Exception e) {
                }
            }
        }
        if (pushInfoSet != null)
            System.out.println("New pushInfoSet size: " + pushInfoSet.size());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * One receiver per service instance; the schedule it reads is the static state.
     */
    private DateTimePushReceiver br = null;

    /**
     * Registers one receiver for minute ticks and date or clock changes on the first start;
     * onDestroy unregisters it. START_STICKY asks the system to restart the service after it is
     * killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // path is set before loading so the file is found under this service's cache directory.
        path = getCacheDir().getPath();
        if (pushInfoSet == null)
            loadSetFromFile();
        if (br == null) {
            br = new DateTimePushReceiver();
            this.registerReceiver(br, new IntentFilter(Intent.ACTION_TIME_TICK));
            this.registerReceiver(br, new IntentFilter(Intent.ACTION_DATE_CHANGED));
            this.registerReceiver(br, new IntentFilter(Intent.ACTION_TIME_CHANGED));
        }
        return START_STICKY;
    }

    /**
     * Unregisters the single receiver that onStartCommand registered for all three actions.
     */
    public void onDestroy() {
        if (br != null)
            unregisterReceiver(br);
        super.onDestroy();
    }

    /**
     * Handles at most one push per broadcast, so with minute ticks, three overdue pushes appear
     * over three ticks.
     */
    public static class DateTimePushReceiver extends BroadcastReceiver {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onReceive(Context context, Intent intent) {
            // An empty set is reloaded too, not only a null one, so the file is reread whenever
            // nothing is pending in memory.
            if (pushInfoSet == null || pushInfoSet.size() == 0)
                loadSetFromFile();
            if (pushInfoSet != null && pushInfoSet.size() > 0) {
                // The first element has the earliest time, with ties going to the lower id.
                PushInfo temp = pushInfoSet.iterator().next();
                Date currDate = new Date();
                if (currDate.getTime() >= temp.time) {
                    // getIdentifier returns 0 when no drawable has that name.
                    int icID = context.getResources().getIdentifier(temp.icon, "drawable", context.getPackageName());
                    int iconBigID = context.getResources().getIdentifier(temp.iconBig, "drawable", context.getPackageName());
                    // Gets an instance of the NotificationManager service
                    NotificationManager mNotificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Clears any notification already posted under this id before posting the new
                    // one.
                    mNotificationManager.cancel(temp.id);
                    Intent returnActivity = new Intent(context, UnityPlayerNativeActivity.class);
                    try {
                        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                        stackBuilder.addNextIntent(returnActivity);
                        // Tapping sends a broadcast carrying id_push. The push id is the request
                        // code, so each push keeps its own PendingIntent and id.
                        Intent activity_intent = new Intent("android.intent." + PUSH_INTENT);
                        activity_intent.putExtra("id_push", temp.id);
                        PendingIntent pIntent =
                                PendingIntent.getBroadcast(context, temp.id, activity_intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // Create Android Notification Object
                        Notification.Builder mBuilder = new Notification.Builder(context)
                                .setSmallIcon(icID)
                                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconBigID))
                                .setContentTitle(temp.title)
                                .setContentText(temp.description);
                        mBuilder.setContentIntent(pIntent);
                        // Notify notification to android device
                        mNotificationManager.notify(temp.id,
                                mBuilder.build());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Count how often this push has been shown
                    context.getSharedPreferences("pending_event", Context.MODE_PRIVATE).edit().putInt("id_" + temp.id, context.getSharedPreferences("pending_event", Context.MODE_PRIVATE).getInt("id_" + temp.id, 0) + 1).commit();

                    // The push is removed from both collections before time changes, because the
                    // TreeSet is ordered by time and addInfoSet skips ids it already holds.
                    pushInfoSet.remove(temp);
                    IDintoObj.remove(temp.id);
                    // countLeft 1 means this was the last showing, 0 repeats forever, and n > 1
                    // counts down. For example, 3 with a 60000 ms delay shows at t, t+60s and
                    // t+120s, then the push is dropped.
                    if (temp.countLeft != 1) {
                        temp.time += temp.delay;
                        if (temp.countLeft != 0)
                            temp.countLeft--;
                        addInfoSet(temp);
                    } else {
                        // Nothing is re-added on this path, so the removal is written to the file
                        // here instead.
                        writeSetInFile(0);
                    }
                }
            }

        }
    }
}
