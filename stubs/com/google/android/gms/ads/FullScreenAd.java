// Stand-in for the Google Mobile Ads SDK (stubs/): shared main-thread posting, loading and show-once logic of the full-screen ads.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.function.Supplier;

public abstract class FullScreenAd {
    static final String DOMAIN = "com.google.android.gms.ads";

    private FullScreenContentCallback callback;
    private boolean shown;

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    static boolean hasId(String adUnitId) { return adUnitId != null && !adUnitId.isEmpty(); }

    static LoadAdError missingId() { return new LoadAdError(1, "Missing ad unit id.", DOMAIN); }

    protected static <T> void loadAd(String adUnitId, AdLoadCallback<T> callback, Supplier<T> ad) {
        post(() -> {
            if (hasId(adUnitId)) callback.onAdLoaded(ad.get());
            else callback.onAdFailedToLoad(missingId());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

    protected void present(Runnable reward) {
        boolean again = shown;
        shown = true;
        // Nothing is shown: the shown, impression, optional reward and dismissed callbacks all
        // fire in one main-thread task, while real full-screen ads stay up until the user closes
        // them.
        post(() -> {
            FullScreenContentCallback cb = callback != null ? callback : new FullScreenContentCallback() {};
            if (again) {
                cb.onAdFailedToShowFullScreenContent(new AdError(2, "The ad has already been shown.", DOMAIN));
                return;
            }
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
            if (reward != null) reward.run();
            cb.onAdDismissedFullScreenContent();
        });
    }
}
