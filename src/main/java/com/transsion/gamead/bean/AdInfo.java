/*
 * One ad entry, as listed in FloatAdInfoResponse and shown as a float ad.
 */
package com.transsion.gamead.bean;

public class AdInfo {
    public String id;
    public String adType;
    public String downUrl;
}
