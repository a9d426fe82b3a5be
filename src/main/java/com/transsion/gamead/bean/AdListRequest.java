package com.transsion.gamead.bean;

public class AdListRequest {
    public final String app_key;

    public AdListRequest(String appKey) {
        this.app_key = appKey;
    }
}
