package com.transsion.gamead;

/**
 * Banner events; AdMobBannerLoader reads the listener at each callback, not at load.
 */
public interface GameAdBannerListener {
    void onAdLoaded();

    void onAdOpened();

    void onAdClosed();

    void onAdImpression();

    void onAdFailedToLoad(int errorCode, String errorMsg);
}
