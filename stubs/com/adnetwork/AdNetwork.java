// Stand-in for the ad network behind the ad providers: every request is filled at once with a
// placeholder ad, and each load and release is logged under the tag "AdNetwork".
package com.adnetwork;

import android.app.Activity;
import android.util.Log;

public class AdNetwork {
    public static class Ad {
        public final String format;
        public final String packageName;

        Ad(String format, String packageName) {
            this.format = format;
            this.packageName = packageName;
        }
    }

    public static Ad load(Activity activity, String format) {
        Ad ad = new Ad(format, activity.getPackageName());
        Log.i("AdNetwork", "loaded " + format + " for " + ad.packageName);
        return ad;
    }

    public static void release(Ad ad) {
        Log.i("AdNetwork", "released " + ad.format);
    }
}
