/*
 * Immutable outcome of one step: a success flag, an error text, and the data, which FloatAdView
 * leaves null on failure.
 */
package com.transsion.gamead.proguard;

public class AdResult<T> {
    public final boolean success;
    public final String error;
    public final T data;

    public AdResult(boolean success, String error, T data) {
        this.success = success;
        this.error = error;
        this.data = data;
    }
}
