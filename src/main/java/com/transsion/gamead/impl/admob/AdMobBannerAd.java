/*
 * Creates a standard BANNER-size AdMob view with AdInitializer's banner unit id, adds it to the
 * activity's content and starts loading it, all inside the private constructor that only
 * AdMobBannerAdBuilder reaches.
 */
package com.transsion.gamead.impl.admob;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.transsion.gamead.AdInitializer;
import com.transsion.gamead.impl.BannerAd;

/**
 * An AdMob banner added straight to the activity with the given layout params.
 */
public class AdMobBannerAd implements BannerAd {
    private AdMobBannerAd(Activity activity, ViewGroup.LayoutParams layoutParams) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdInitializer.get().bannerUnitId);
        // Must run on the UI thread because it adds a view. Each build adds another AdView, and
        // this class keeps no reference to it.
        activity.addContentView(adView, layoutParams);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static class AdMobBannerAdBuilder {
        private final Activity activity;
        private final ViewGroup.LayoutParams layoutParams;

        public AdMobBannerAdBuilder(Activity activity, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.layoutParams = layoutParams;
        }

        public AdMobBannerAd build() {
            return new AdMobBannerAd(activity, layoutParams);
        }
    }
}
