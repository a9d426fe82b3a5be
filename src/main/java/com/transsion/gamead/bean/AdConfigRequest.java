/*
 * Mutable holder of device and app fields for an ad-config request; every field starts null.
 */
package com.transsion.gamead.bean;

public class AdConfigRequest {
    public String app_key;
    public String model;
    public String brand;
    public String app_ver;
    public String app_pkg;
    public String android_ver;
    public String mcc;
    public String lang;
    public String channel;
}
