// Stand-in for the Google Mobile Ads SDK (stubs/): loads one placeholder native ad.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) { this.builder = builder; }

    public void loadAd(AdRequest request) {
        String adUnitId = builder.adUnitId;
        NativeAd.OnNativeAdLoadedListener nativeListener = builder.nativeListener;
        AdListener adListener = builder.adListener;
        FullScreenAd.post(() -> {
            if (!FullScreenAd.hasId(adUnitId)) {
                // The stub never makes a network request, unlike the real AdLoader.
                adListener.onAdFailedToLoad(FullScreenAd.missingId());
                return;
            }
            // Every load gives the same placeholder NativeAd.
            nativeListener.onNativeAdLoaded(new NativeAd());
            adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener = ad -> { };
        private AdListener adListener = new AdListener() {};

        /**
         * The context is ignored.
         */
        public Builder(Context context, String adUnitId) { this.adUnitId = adUnitId; }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() { return new AdLoader(this); }
    }
}
