package com.transsion.gamead;

/**
 * Load result callback shared by app-open, interstitial, reward, native and float loads.
 */
public interface GameAdLoadListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode, String errorMsg);
}
