/*
 * Interstitial contract: load with a load listener first, then show on an activity with a show
 * listener.
 */
package com.transsion.gamead.impl;

import android.app.Activity;

import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.GameAdShowListener;

public interface InterstitialAd {
    void load(Activity activity, GameAdLoadListener listener);

    void show(Activity activity, GameAdShowListener listener);
}
