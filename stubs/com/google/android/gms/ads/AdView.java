// Stand-in for the Google Mobile Ads SDK (stubs/): a banner that fills itself with a placeholder "Ad" label.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        // A tap on a loaded banner fires clicked, opened and then, in a later task, closed by
        // itself, unlike the real AdView, which opens the advertiser's page.
        setOnClickListener(v -> {
            if (getChildCount() == 0) return;
            AdListener l = listener();
            l.onAdClicked();
            l.onAdOpened();
            FullScreenAd.post(l::onAdClosed);
        });
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest request) {
        FullScreenAd.post(() -> {
            if (!FullScreenAd.hasId(adUnitId)) {
                listener().onAdFailedToLoad(FullScreenAd.missingId());
                return;
            }
            // Draws a local green "Ad" label in place of a creative fetched over the network.
            float density = getResources().getDisplayMetrics().density;
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(0xFF1B5E20);
            removeAllViews();
            addView(label, new LayoutParams(Math.round(adSize.getWidth() * density),
                    Math.round(adSize.getHeight() * density), Gravity.CENTER));
            listener().onAdLoaded();
            listener().onAdImpression();
        });
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }

    private AdListener listener() {
        return adListener != null ? adListener : new AdListener() {};
    }
}
