/*
 * Native ad contract: load, then show bound into a GameNativeAdView using a binder's layout and
 * ids, then close. AdHelper calls it for the last resumed activity.
 */
package com.transsion.gamead.impl;

import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.GameAdShowListener;
import com.transsion.gamead.GameNativeAdView;
import com.transsion.gamead.GameNativeAdViewBinder;

public interface NativeAd {
    void load(GameAdLoadListener listener);

    void show(GameNativeAdView adView, GameNativeAdViewBinder binder, GameAdShowListener listener);

    void close();
}
