/*
 * Each load makes a fresh AdView, and only a successful load replaces what the BannerAdView held,
 * so a failed load leaves the earlier banner in place. Load results, impressions, clicks and
 * closes are reported through AdActionEvent. Load, failure, impression, open and close also go on
 * to the game listener, but clicks don't.
 */
package com.transsion.gamead.impl.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.transsion.gamead.AdInitializer;
import com.transsion.gamead.GameAdBannerListener;
import com.transsion.gamead.impl.BannerAdView;
import com.transsion.gamead.proguard.AdActionEvent;

/**
 * Loads an AdMob banner with the config's BannerUnitId into a BannerAdView; the view's listener at
 * the time of each callback hears it.
 */
public class AdMobBannerLoader {
    public void load(final BannerAdView bannerView, Activity activity) {
        // Reported once per load call, before the request is made.
        new AdActionEvent().putUserShowAction().report();
        final AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdInitializer.get().bannerUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                new AdActionEvent().putLoadResult(true).report();
                // Clearing first keeps only the newest AdView in the container.
                bannerView.removeAllViews();
                bannerView.addView(adView);
                // Fetched at callback time, so a listener set after load still hears this, and a
                // null listener just skips the call.
                GameAdBannerListener listener = bannerView.getListener();
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                new AdActionEvent().putLoadResult(false).report();
                GameAdBannerListener listener = bannerView.getListener();
                if (listener != null) {
                    // AdMob's error code and message are passed on unchanged.
                    listener.onAdFailedToLoad(error.getCode(), error.getMessage());
                }
            }

            @Override
            public void onAdImpression() {
                new AdActionEvent().putShowResult(true).report();
                GameAdBannerListener listener = bannerView.getListener();
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onAdClicked() {
                // GameAdBannerListener has no click method, so a click is only reported.
                new AdActionEvent().putClickAction().report();
            }

            @Override
            public void onAdOpened() {
                GameAdBannerListener listener = bannerView.getListener();
                if (listener != null) {
                    listener.onAdOpened();
                }
            }

            @Override
            public void onAdClosed() {
                new AdActionEvent().putCloseAction().report();
                GameAdBannerListener listener = bannerView.getListener();
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        // The request starts after the listener is attached, so no callback can be missed.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
