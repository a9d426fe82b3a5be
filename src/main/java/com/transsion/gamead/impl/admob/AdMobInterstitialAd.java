/*
 * Loads one AdMob interstitial for the configured unit and shows it at most once. load queues the
 * request through AdMobManager, so it runs on the main thread only after the SDK has started. The
 * load callback stores the ad in a field, and show takes that ad and clears the field. Load
 * results and show moments both go through AdMobShowCallback, which reports each one before
 * calling the game's listener.
 */
package com.transsion.gamead.impl.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.transsion.gamead.AdInitializer;
import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.GameAdShowListener;
import com.transsion.gamead.impl.InterstitialAd;
import com.transsion.gamead.proguard.AdActionEvent;
import com.transsion.gamead.proguard.AdMobManager;

public class AdMobInterstitialAd implements InterstitialAd {
    /**
     * The ad from the last successful load; null before any load, after a show, and while a load
     * is still pending.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd ad;

    @Override
    public void load(final Activity activity, final GameAdLoadListener listener) {
        AdMobManager.getInstance().execute(() -> com.google.android.gms.ads.interstitial.InterstitialAd.load(activity,
                AdInitializer.get().interstitialUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd loaded) {
                        ad = loaded;
                        AdMobShowCallback.loaded(listener);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        AdMobShowCallback.loadFailed(listener, error);
                    }
                }));
    }

    @Override
    public void show(Activity activity, GameAdShowListener listener) {
        new AdActionEvent().putUserShowAction().report();
        final com.google.android.gms.ads.interstitial.InterstitialAd loaded = ad;
        // Clearing the field before the null check makes each loaded ad single-use: a second show
        // without a new load ends in notLoaded.
        ad = null;
        if (loaded == null) {
            AdMobShowCallback.notLoaded(listener);
            return;
        }
        // Set before show so the show, failure, click and dismiss moments all reach the listener.
        loaded.setFullScreenContentCallback(new AdMobShowCallback(listener));
        loaded.show(activity);
    }
}
