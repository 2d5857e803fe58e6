/*
 * Reports game events through a tracker bound to the current Unity activity. The constructor
 * builds the ad-parameter map once, and both instance sends reuse it. The static Send skips that
 * map and passes a name and a parameter string straight to the metrics-only reporter.
 */
package com.acme.sdk;

import android.app.Activity;

import com.inappertising.ads.ExternalAnalyticsManager;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.tracking.ModernTracker;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class Analytics {
    private Map<String, String> adParameters = null;

    private Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

    public Analytics() {
        adParameters = AdParametersBuilder.createTypicalBuilder(getActivity()).build().toMap();
    }

    public void Conversion() {
        ModernTracker.getInstance(getActivity()).sendEvent(ModernTracker.TrackEvent.CONVERSION, adParameters);
    }

    public void Send(String name) {
        ModernTracker.getInstance(getActivity()).sendEvent(name, adParameters);
    }

    public static void Send(String name, String parameters) {
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent(name, parameters);
    }
}
