/*
 * Runs the SDK once in the order a Unity game would: launch, schedule and show a push, tap it,
 * send analytics, then create and destroy ad providers, printing what each step produced. It
 * asserts nothing, so it shows the flow rather than checking it.
 */
package onehundred.doors.horror;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.acme.sdk.AppmetricaHandler;
import com.acme.sdk.SdkConfig;
import com.acme.sdk.SdkProxy;
import com.acme.sdk.push.DateTimeService;
import com.acme.sdk.push.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The start: Robolectric plays Android (it creates ApplicationEnter from the manifest, then the
 * launcher activity, the service and the broadcasts), and this class plays Unity's C# scripts.
 * Run it with: mvn -B -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        DateTimeService.loadSetFromFile();

        PushManager.StartPush(100, -1, "Door 100", "Something is behind the door");
        // StartPush asks Android to start DateTimeService; Robolectric only records that intent,
        // so it is used here to build and run the service, which must be running to receive the
        // tick.
        Robolectric.buildService(DateTimeService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(100);
        System.out.println("notification 100: " + shown.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " / " + shown.extras.getCharSequence(Notification.EXTRA_TEXT));

        // Sending the content intent is what a tap does; idling lets its receiver write
        // push_runner and start the activity.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("push_runner after the tap: " + app.getSharedPreferences("push_runner", Context.MODE_PRIVATE).getAll()
                + ", opened " + shadowOf(app).getNextStartedActivity().getComponent().getShortClassName());

        // Keys and values alternate in the array, giving door=100 and room=hall.
        AppmetricaHandler.SendEvent("door_opened", new String[]{"door", "100", "room", "hall"});
        SdkConfig config = new SdkConfig();
        config.video = true;
        config.interstitial = true;
        // The banner stays off, so no container id is needed; video logs a load and a Unity
        // callback.
        SdkProxy proxy = new SdkProxy(config);
        proxy.GetAnalytics().Send("door_100");
        // Releases the video and interstitial ads, each logged under AdNetwork.
        proxy.destroy();

        // Prints only the SDK stubs' tags, in logging order.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (Arrays.asList("AppMetrica", "Tracker", "Unity", "AdNetwork").contains(item.tag))
                System.out.println(item.tag + ": " + item.msg);
    }
}
