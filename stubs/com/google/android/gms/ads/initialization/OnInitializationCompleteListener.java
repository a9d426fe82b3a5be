// Stand-in for the Google Mobile Ads SDK (stubs/): told when initialization has finished.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
