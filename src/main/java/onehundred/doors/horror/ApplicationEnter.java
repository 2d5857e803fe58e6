/*
 * Application subclass whose startup runs the multidex base setup first, then initializes all
 * analytics metrics with itself.
 */
package onehundred.doors.horror;

import android.support.multidex.MultiDexApplication;

import com.inappertising.ads.ExternalAnalyticsManager;

public class ApplicationEnter extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        ExternalAnalyticsManager.initAllMetrics(this);
    }
}
