/*
 * Loads an AdMob app-open ad through AdMobManager's executor and shows it only if it arrives
 * before the timeout while an activity is known. The load result always goes to the game listener,
 * even when the ad comes too late to show.
 */
package com.transsion.gamead.impl.admob;

import android.app.Activity;
import android.os.SystemClock;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.transsion.gamead.ActivityLifecycleObserver;
import com.transsion.gamead.AdInitializer;
import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.impl.AppOpenAd;
import com.transsion.gamead.proguard.AdActionEvent;
import com.transsion.gamead.proguard.AdMobManager;

public class AdMobAppOpenAd implements AppOpenAd {
    @Override
    public void loadAndShow(int timeoutSeconds, final GameAdLoadListener listener) {
        // uptimeMillis is not changed by wall-clock edits, and 1000L keeps the product in long.
        // With timeoutSeconds 5 and uptime 20000 the deadline is 25000, so an ad loaded at 26000
        // is reported as loaded but not shown.
        final long deadline = SystemClock.uptimeMillis() + timeoutSeconds * 1000L;
        // Google's AppOpenAd is written out in full because this class implements the interface of
        // the same name in impl.
        AdMobManager.getInstance().execute(() -> com.google.android.gms.ads.appopen.AppOpenAd.load(
                AdInitializer.get().application, AdInitializer.get().appOpenUnitId, new AdRequest.Builder().build(),
                new com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.appopen.AppOpenAd ad) {
                        AdMobShowCallback.loaded(listener);
                        Activity activity = ActivityLifecycleObserver.getCurrentActivity();
                        if (activity != null && SystemClock.uptimeMillis() <= deadline) {
                            new AdActionEvent().putUserShowAction().report();
                            // The full-screen callback is set before show so it receives the
                            // events of this showing.
                            ad.setFullScreenContentCallback(new AdMobShowCallback(null));
                            ad.show(activity);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        AdMobShowCallback.loadFailed(listener, error);
                    }
                }));
    }
}
