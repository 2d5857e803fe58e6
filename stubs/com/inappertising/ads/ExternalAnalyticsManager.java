// Stand-in for the Inappertising SDK's analytics manager: logs each call under the tag
// "AppMetrica" instead of sending it.
package com.inappertising.ads;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ExternalAnalyticsManager {
    private static final String TAG = "AppMetrica";

    public static void initAllMetrics(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void sendOnlyAppMetricsEvent(Context context, String name, Map<String, String> parameters) {
        Log.i(TAG, name + " " + parameters);
    }

    public static void sendOnlyAppMetricsEvent(String name, String parameters) {
        Log.i(TAG, name + " " + parameters);
    }
}
