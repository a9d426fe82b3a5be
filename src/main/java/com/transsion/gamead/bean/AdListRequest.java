/*
 * Immutable page request holding an app key plus the offset and size wanted.
 */
package com.transsion.gamead.bean;

public class AdListRequest {
    public final String app_key;
    public final int offset;
    public final int size;

    public AdListRequest(String appKey, int offset, int size) {
        this.app_key = appKey;
        this.offset = offset;
        this.size = size;
    }
}
