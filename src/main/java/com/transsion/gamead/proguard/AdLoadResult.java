/*
 * Immutable load outcome: whether ads are enabled and how many there are; FloatAdView reports true
 * and 1.
 */
package com.transsion.gamead.proguard;

public class AdLoadResult {
    public final boolean enabled;
    public final int count;

    public AdLoadResult(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }
}
