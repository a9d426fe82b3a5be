// Stand-in for the Google Mobile Ads SDK (stubs/): initializes at once and keeps the request configuration.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;
import java.util.Map;

public class MobileAds {
    private static RequestConfiguration configuration = new RequestConfiguration.Builder().build();

    private MobileAds() { }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Reports one adapter as READY at once without setting up any SDK, unlike the real
        // initialize.
        AdapterStatus ready = new AdapterStatus() {
            public String getDescription() { return "stand-in"; }
            public State getInitializationState() { return State.READY; }
        };
        Map<String, AdapterStatus> map = Collections.singletonMap("com.google.android.gms.ads.MobileAds", ready);
        FullScreenAd.post(() -> listener.onInitializationComplete(() -> map));
    }

    public static RequestConfiguration getRequestConfiguration() { return configuration; }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }
}
