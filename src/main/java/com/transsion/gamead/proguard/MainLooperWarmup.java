/*
 * Constructing one logs the name of the main looper's thread at debug level.
 */
package com.transsion.gamead.proguard;

import android.os.Looper;

class MainLooperWarmup {
    MainLooperWarmup() {
        AdLog.debug("GAD_Info", "Main handler on " + Looper.getMainLooper().getThread().getName());
    }
}
