// Stand-in for the Google Mobile Ads SDK (stubs/): a full-screen app-open ad that shows once.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        // The context and request are ignored and any non-empty unit id loads, unlike the real
        // network fetch.
        loadAd(adUnitId, callback, AppOpenAd::new);
    }

    public void show(Activity activity) { present(null); }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
