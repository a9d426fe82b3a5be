// Stand-in for the Transsion game analytics SDK (stubs/): logs tracked events.
package com.transsion.game.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.LinkedHashMap;
import java.util.Map;

public class GameAnalytics {
    private static final String TAG = "GameAnalytics";
    private static boolean initialized;

    public static void init(Builder builder) {
        initialized = true;
    }

    public static void tracker(String eventName, String category, String values) {
        if (initialized) {
            Log.i(TAG, eventName + " " + category + " " + values);
        }
    }

    public static void tracker(Bundle params) {
        if (!initialized) {
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                map.put(key, params.get(key));
            }
        }
        Log.i(TAG, map.toString());
    }

    public static class Builder {
        public Builder(Context context) {
        }
    }
}
