// Stand-in for the ad network behind the ad providers: every request is filled at once with a
// placeholder ad, and each load and release is logged under the tag "AdNetwork".
package com.adnetwork;

import android.app.Activity;
import android.util.Log;

public class AdNetwork {
    public static class Ad {
        public final String format;

        Ad(String format) {
            this.format = format;
        }
    }

    public static Ad load(Activity activity, String format) {
        Log.i("AdNetwork", "loaded " + format + " for " + activity.getPackageName());
        return new Ad(format);
    }

    public static void release(Ad ad) {
        Log.i("AdNetwork", "released " + ad.format);
    }
}
