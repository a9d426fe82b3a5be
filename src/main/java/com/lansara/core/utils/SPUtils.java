/*
 * Thin helpers over a private preferences file named packageName + "_preferences", the same name
 * the platform's default preferences use.
 */
package com.lansara.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static int getInt(SharedPreferences shared, String key, int defValue) {
        return shared.getInt(key, defValue);
    }

    public static void put(SharedPreferences shared, String key, int value) {
        // apply writes to disk in the background, while the new value is readable from this
        // SharedPreferences at once.
        shared.edit().putInt(key, value).apply();
    }
}
