// Stand-in for the Transsion GameCore SDK (stubs/): SDK logger writing to Logcat.
package com.transsion.gamecore.util;

import android.util.Log;

public class GameSDKUtils {
    public static final Logger LOG = new Logger();

    public static class Logger {
        private static final String TAG = "GameSDK";

        public void i(String msg) {
            Log.i(TAG, msg);
        }

        public void d(String msg) {
            Log.d(TAG, msg);
        }

        public void e(String msg) {
            Log.e(TAG, msg);
        }
    }
}
