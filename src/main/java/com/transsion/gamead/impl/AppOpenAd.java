/*
 * Contract that AdHelper.showAppOpen reaches through AdCache; AdMobAppOpenAd implements it.
 */
package com.transsion.gamead.impl;

import com.transsion.gamead.GameAdLoadListener;

public interface AppOpenAd {
    /**
     * Loads an app-open ad and shows it over the current activity when it comes within the timeout.
     */
    void loadAndShow(int timeoutSeconds, GameAdLoadListener listener);
}
