/*
 * Process-wide gate for AdMob loads. Until onInitComplete runs, execute only queues each load.
 * After that, execute posts each load to the main thread at once, and the queued loads are posted
 * in the order they arrived.
 */
package com.transsion.gamead.proguard;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds ad loads back until the AdMob SDK has started, then runs them on the main thread.
 */
public class AdMobManager {
    private static final AdMobManager instance = new AdMobManager();
    private final List<Runnable> pendingLoads = new ArrayList<>();
    private boolean initialized;

    public static AdMobManager getInstance() {
        return instance;
    }

    public void execute(Runnable load) {
        synchronized (this) {
            if (!initialized) {
                pendingLoads.add(load);
                return;
            }
        }
        // Posted outside the lock, so a load never runs while the lock is held.
        MainThreadUtil.runOnMain(load);
    }

    public void onInitComplete() {
        List<Runnable> loads;
        synchronized (this) {
            initialized = true;
            // The queue is copied and the flag is set under one lock. A concurrent execute
            // therefore either lands in this copy or posts directly, and no load is lost or posted
            // twice.
            loads = new ArrayList<>(pendingLoads);
            pendingLoads.clear();
        }
        for (Runnable load : loads) {
            MainThreadUtil.runOnMain(load);
        }
    }
}
