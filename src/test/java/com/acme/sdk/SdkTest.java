/*
 * Robolectric tests that launch UnityPlayerActivity before each case, so
 * UnityPlayer.currentActivity is set, then check the SDK only through the log lines its stubs
 * write under the tags Tracker, AppMetrica, Unity and AdNetwork. The cases cover Analytics,
 * AppmetricaHandler, SdkProxy with providers on and off, and a push broadcast that opens the game.
 */
package com.acme.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import onehundred.doors.horror.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private Activity activity;

    @Before
    public void startGame() {
        // setup() runs the activity through create, start and resume; the activity is kept so the
        // proxy test can read its content frame.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Cleared after the launch so each test's log indexes start at zero, without the
        // application's own startup lines.
        ShadowLog.clear();
    }

    /**
     * Collects just the message texts for one tag in logging order, so tests can pick calls by
     * position.
     */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    @Test
    public void analyticsSendsWithParametersOfCurrentActivity() {
        Analytics analytics = new Analytics();
        analytics.Conversion();
        analytics.Send("level_5");
        Analytics.Send("buy", "{\"sku\":\"x\"}");

        List<String> tracked = logged("Tracker");
        // The tracker line is package, event name, then the parameter map; CONVERSION is the
        // TrackEvent name.
        assertTrue(tracked.get(0).startsWith("onehundred.doors.horror CONVERSION {"));
        assertTrue(tracked.get(0).contains("package=onehundred.doors.horror"));
        // Send with a name must give exactly the conversion line with the name swapped in, so both
        // calls use the same parameters.
        assertEquals(tracked.get(0).replace("CONVERSION", "level_5"), tracked.get(1));
        // The static two-argument Send goes to AppMetrica with the JSON string untouched, as name,
        // a space, then the string.
        assertEquals("buy {\"sku\":\"x\"}", logged("AppMetrica").get(0));
    }

    @Test
    public void appmetricaEventsPairKeysWithValues() {
        AppmetricaHandler.SendEvent("door", new String[]{"n", "12", "room", "hall"});
        AppmetricaHandler.SendEvent("door", null);
        AppmetricaHandler.SendEventJSON("door", "{\"n\":1}");
        AppmetricaHandler.SendConversion();
        try {
            // An odd-length array throws ArrayIndexOutOfBoundsException and logs nothing, as the
            // size check of three below shows.
            AppmetricaHandler.SendEvent("door", new String[]{"n"});
            throw new AssertionError("odd length accepted");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }

        List<String> sent = logged("AppMetrica");
        // Either order of the two pairs is accepted, because the test does not fix the map's
        // ordering.
        assertTrue(sent.get(0).equals("door {n=12, room=hall}") || sent.get(0).equals("door {room=hall, n=12}"));
        // A null array gives an empty map rather than an error.
        assertEquals("door {}", sent.get(1));
        assertEquals("door {\"n\":1}", sent.get(2));
        // Only three lines, since SendConversion goes to the Tracker tag instead of AppMetrica.
        assertEquals(3, sent.size());
        assertTrue(logged("Tracker").get(0).contains("CONVERSION {") && logged("Tracker").get(0).contains("package=onehundred.doors.horror"));
    }

    @Test
    public void proxyCreatesOnlyEnabledProvidersAndReleasesThem() {
        SdkConfig config = new SdkConfig();
        config.video = true;
        config.banner = true;
        // The content frame already holds the GamePlayer, so the banner becomes child 1 and the
        // count becomes 2.
        config.bannerContainerId = android.R.id.content;
        // This layout is a TextView with the id text1, which is checked below.
        config.bannerLayoutId = android.R.layout.simple_list_item_1;
        ViewGroup container = activity.findViewById(android.R.id.content);

        SdkProxy proxy = new SdkProxy(config);
        assertNotNull(proxy.GetVideo());
        assertNotNull(proxy.GetBanner());
        assertNull(proxy.GetInterstitial());
        assertNotNull(proxy.GetAnalytics());
        // Video loads inside the SdkProxy constructor and reports to the game object AdSdk.
        assertEquals("AdSdk.OnVideoLoaded()", logged("Unity").get(0));
        assertEquals("loaded video for onehundred.doors.horror", logged("AdNetwork").get(0));
        assertEquals(2, container.getChildCount());
        assertEquals(android.R.id.text1, container.getChildAt(1).getId());

        proxy.destroy();
        assertEquals("released video", logged("AdNetwork").get(1));
        // destroy removes the banner view, leaving only the player.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void proxyWithEverythingOffHasNoProviders() {
        SdkProxy proxy = new SdkProxy(new SdkConfig());
        assertNull(proxy.GetVideo());
        assertNull(proxy.GetBanner());
        assertNull(proxy.GetInterstitial());
        proxy.destroy();
        // With every flag false nothing is loaded, and destroy must skip the null providers
        // without releasing anything.
        assertTrue(logged("AdNetwork").isEmpty());
    }

    @Test
    public void silentPushOpensGame() {
        Application app = RuntimeEnvironment.getApplication();
        // A c2dm RECEIVE broadcast with the package as category stands for a push; idling the main
        // looper lets its receiver run.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), opened.getComponent().getClassName());
        // The flags must match exactly, so any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, opened.getFlags());
    }
}
