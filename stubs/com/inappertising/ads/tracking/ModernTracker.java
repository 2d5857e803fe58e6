// Stand-in for the Inappertising SDK's event tracker: logs each event and its parameters under
// the tag "Tracker" instead of sending them.
package com.inappertising.ads.tracking;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ModernTracker {
    public enum TrackEvent {
        CONVERSION
    }

    private final Context context;

    private ModernTracker(Context context) {
        this.context = context;
    }

    public static ModernTracker getInstance(Context context) {
        return new ModernTracker(context);
    }

    public void sendEvent(TrackEvent event, Map<String, String> parameters) {
        sendEvent(event.name(), parameters);
    }

    public void sendEvent(String name, Map<String, String> parameters) {
        Log.i("Tracker", context.getPackageName() + " " + name + " " + parameters);
    }
}
