// Stand-in for the Google Mobile Ads SDK (stubs/): a native ad with fixed placeholder content.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class NativeAd {
    private final Image icon = new Image() {
        public Drawable getDrawable() { return new ColorDrawable(0xFFFF9800); }
    };

    /**
     * The text is the same for every ad, whereas the real NativeAd returns the loaded creative's
     * assets.
     */
    public String getHeadline() { return "Stand-in ad"; }
    public String getBody() { return "Placeholder native ad content."; }
    public String getCallToAction() { return "Install"; }
    public String getPrice() { return "Free"; }
    public String getStore() { return "Store"; }
    public String getAdvertiser() { return "Advertiser"; }
    public Double getStarRating() { return 4.5; }
    public Image getIcon() { return icon; }
    public void destroy() { }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
