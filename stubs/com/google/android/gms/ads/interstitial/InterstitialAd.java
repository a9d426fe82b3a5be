// Stand-in for the Google Mobile Ads SDK (stubs/): a full-screen interstitial that shows once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String adUnitId) { super(adUnitId); }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        loadAd(adUnitId, callback, () -> new InterstitialAd(adUnitId));
    }

    public String getAdUnitId() { return adUnitId; }
    public void show(Activity activity) { present(null); }
}
