/*
 * Base class for analytics events that share session, ad version and app key parameters, collected
 * in a Bundle that subclasses extend and report() sends to GameAnalytics.
 */
package com.transsion.gamead.proguard;

import android.os.Bundle;
import android.text.TextUtils;

import com.transsion.core.CoreUtil;
import com.transsion.game.analytics.GameAnalytics;
import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamead.AdVersionInfo;

public class BaseAnalyticsEvent {
    protected Bundle params;
    /**
     * Set once when the class loads, so every event in the same process reports the same session
     * value.
     */
    static long sessionStartTime = System.currentTimeMillis();
    static String adVersion = "";
    static String appKey = "";
    public BaseAnalyticsEvent() {
        this.params = new Bundle();
        params.putLong("session", sessionStartTime);

        // Cached after the first non-empty lookup. While the result stays empty, each new event
        // looks it up again.
        if (TextUtils.isEmpty(adVersion)) {
            adVersion = AdVersionInfo.getAdVersion(CoreUtil.getContext());
        }
        params.putString("ad_ver", adVersion);

        if (TextUtils.isEmpty(appKey)) {
            appKey = GameCoreInitializer.get().appKey;
        }
        params.putString("app_key", appKey);
    }

    public void report() {
        GameAnalytics.tracker(params);
    }
}
