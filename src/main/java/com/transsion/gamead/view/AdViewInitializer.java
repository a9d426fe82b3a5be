/*
 * Registers an ActivityLifecycleObserver on AdInitializer's application, so it sees every
 * activity's lifecycle from then on.
 */
package com.transsion.gamead.view;

import com.transsion.gamead.ActivityLifecycleObserver;
import com.transsion.gamead.AdInitializer;

public class AdViewInitializer {
    public static void init() {
        AdInitializer.get().application.registerActivityLifecycleCallbacks(new ActivityLifecycleObserver());
    }
}
