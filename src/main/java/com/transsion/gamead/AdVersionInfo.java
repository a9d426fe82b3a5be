/*
 * Reports the SDK version constant; both getters ignore the context and return the same value.
 */
package com.transsion.gamead;

import android.content.Context;

public class AdVersionInfo {
    public static final String VERSION = "1.0.0";

    public static String getVersion(Context context) {
        return VERSION;
    }

    public static String getAdVersion(Context context) {
        return VERSION;
    }
}
