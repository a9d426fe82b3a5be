// Stand-in for the Google Mobile Ads SDK (stubs/): a full-screen interstitial that shows once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Any non-empty unit id loads without a network request, unlike the real load.
        loadAd(adUnitId, callback, InterstitialAd::new);
    }

    public void show(Activity activity) { present(null); }
}
