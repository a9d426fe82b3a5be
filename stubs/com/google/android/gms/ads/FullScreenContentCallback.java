// Stand-in for the Google Mobile Ads SDK (stubs/): full-screen ad events, all no-ops by default.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() { }
    public void onAdDismissedFullScreenContent() { }
    public void onAdFailedToShowFullScreenContent(AdError error) { }
    public void onAdImpression() { }
    public void onAdClicked() { }
}
