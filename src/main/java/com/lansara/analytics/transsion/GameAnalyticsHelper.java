/*
 * Wraps the analytics SDKs: init starts GameAnalytics and GameRefer, and tracker always logs the
 * event locally but forwards it to GameAnalytics only when ScApp reports a release build.
 */
package com.lansara.analytics.transsion;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lansara.core.ScApp;
import com.transsion.game.analytics.GameAnalytics;
import com.transsion.game.refer.GameRefer;

public class GameAnalyticsHelper {
    public static void init(Context context) {
        // Any other Context, such as an Activity, is ignored silently, so neither SDK gets
        // started.
        if (context instanceof Application) {
            GameAnalytics.init(new GameAnalytics.Builder(context));
            GameRefer.init(context);
        }
    }

    public static void tracker(String event_name, String event_category, String event_values) {
        Log.d("PaynicornAnalytics", "tracker: " + event_name + ", " + event_category + ", " + event_values);
        if (ScApp.isRelease()) {
            GameAnalytics.tracker(event_name, event_category, event_values);
        }
    }
}
