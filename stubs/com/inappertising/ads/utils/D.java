// Stand-in for the Inappertising SDK's debug log.
package com.inappertising.ads.utils;

import android.util.Log;

public class D {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
