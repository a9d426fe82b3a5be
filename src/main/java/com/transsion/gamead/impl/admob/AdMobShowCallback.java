/*
 * Routes AdMob outcomes to the game. The static helpers report load success, load failure and a
 * show asked for with nothing loaded. Instances act as the FullScreenContentCallback of a shown
 * interstitial or rewarded ad. Every path files an AdActionEvent first and then calls the
 * listener, and the load and full-screen paths skip the listener when it is null.
 */
package com.transsion.gamead.impl.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.GameAdShowListener;
import com.transsion.gamead.proguard.AdActionEvent;

/**
 * Reports a full-screen AdMob ad's moments and hands them to the game's listener.
 */
class AdMobShowCallback extends FullScreenContentCallback {
    private final GameAdShowListener listener;

    AdMobShowCallback(GameAdShowListener listener) {
        this.listener = listener;
    }

    static void loaded(GameAdLoadListener listener) {
        new AdActionEvent().putLoadResult(true).report();
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    static void loadFailed(GameAdLoadListener listener, LoadAdError error) {
        new AdActionEvent().putLoadResult(false).report();
        if (listener != null) {
            // The AdMob error code and message are passed on unchanged.
            listener.onAdFailedToLoad(error.getCode(), error.getMessage());
        }
    }

    /**
     * A show asked for with nothing loaded.
     */
    static void notLoaded(GameAdShowListener listener) {
        new AdActionEvent().putShowResult(false).report();
        // Unlike the other paths, this one calls the listener without a null check, so the caller
        // must pass a non-null listener; the code -1 marks the not-loaded case.
        listener.onShowFailed(-1, "The ad is not loaded.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Show success is reported here, when the ad actually appears, not when show was called.
        new AdActionEvent().putShowResult(true).report();
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        new AdActionEvent().putShowResult(false).report();
        if (listener != null) {
            listener.onShowFailed(error.getCode(), error.getMessage());
        }
    }

    /**
     * Impressions are passed on without an analytics event of their own.
     */
    @Override
    public void onAdImpression() {
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    @Override
    public void onAdClicked() {
        new AdActionEvent().putClickAction().report();
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * Dismissal is what counts as the close.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        new AdActionEvent().putCloseAction().report();
        if (listener != null) {
            listener.onClose();
        }
    }
}
