// Stand-in for the Transsion Athena analytics SDK (stubs/): logs events instead of sending them.
package com.transsion.gamecore.statistics;

import android.util.Log;
import com.transsion.gamecore.GameCoreInitializer;
import java.util.LinkedHashMap;
import java.util.Map;

public class AthenaHelper {
    public static void addDefaultHandler(Thread.UncaughtExceptionHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    public static DataBuild sendEvent(String eventName) {
        return new DataBuild(eventName);
    }

    public static class DataBuild {
        private final String eventName;
        private final Map<String, Object> data = new LinkedHashMap<>();

        DataBuild(String eventName) {
            this.eventName = eventName;
        }

        public DataBuild addAppKey() {
            return add("app_key", GameCoreInitializer.get().appKey);
        }

        public DataBuild add(String key, Object value) {
            data.put(key, value);
            return this;
        }

        public void submit() {
            Log.i("Athena", eventName + " " + data);
        }
    }
}
