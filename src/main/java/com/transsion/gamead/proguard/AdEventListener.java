/*
 * Receives the start of each float-ad list request with its page window, for example offset 0 and
 * size 10, and then its result.
 */
package com.transsion.gamead.proguard;

/**
 * Hears the float-ad list requests.
 */
public interface AdEventListener {
    void reportRequestStart(int offset, int size);

    void reportRequestResult(AdResult<AdLoadResult> result);
}
