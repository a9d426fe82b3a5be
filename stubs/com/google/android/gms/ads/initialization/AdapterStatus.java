// Stand-in for the Google Mobile Ads SDK (stubs/): the readiness of one adapter.
package com.google.android.gms.ads.initialization;

/**
 * Has no getLatency(), which the real AdapterStatus has.
 */
public interface AdapterStatus {
    String getDescription();

    State getInitializationState();

    enum State { NOT_READY, READY }
}
