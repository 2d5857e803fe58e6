// Stand-in for the Inappertising SDK's ad parameters: a few values read from the given context.
package com.inappertising.ads.ad;

import android.content.Context;
import android.os.Build;

import java.util.Map;
import java.util.TreeMap;

public class AdParametersBuilder {
    private final Map<String, String> parameters = new TreeMap<String, String>();

    public static AdParametersBuilder createTypicalBuilder(Context context) {
        AdParametersBuilder builder = new AdParametersBuilder();
        builder.parameters.put("package", context.getPackageName());
        builder.parameters.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        builder.parameters.put("locale", context.getResources().getConfiguration().getLocales().get(0).toString());
        return builder;
    }

    public AdParameters build() {
        return new AdParameters(parameters);
    }

    public static class AdParameters {
        private final Map<String, String> map;

        AdParameters(Map<String, String> map) {
            this.map = map;
        }

        public Map<String, String> toMap() {
            return map;
        }
    }
}
