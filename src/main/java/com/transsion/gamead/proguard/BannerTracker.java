/*
 * Called by BannerLayoutAd on the main thread right after each banner load is started.
 */
package com.transsion.gamead.proguard;

/**
 * Hears each banner show.
 */
public interface BannerTracker {
    void onBannerShow();
}
