/*
 * Removes every finishing activity key from the shared holders map, holding the map's own lock
 * while it does so.
 */
package com.transsion.gamead.view;

import android.app.Activity;

import com.transsion.gamead.ActivityLifecycleObserver;

public class AdViewCleaner {
    /**
     * Drops the ads kept for activities that are finishing or gone.
     */
    public static void clean() {
        synchronized (ActivityLifecycleObserver.holders) {
            ActivityLifecycleObserver.holders.keySet().removeIf(Activity::isFinishing);
        }
    }
}
