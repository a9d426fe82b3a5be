/*
 * Helpers that run Runnables on the main thread through one Handler bound to the main Looper. The
 * Handler is created lazily by a holder class, which also constructs a MainLooperWarmup once.
 */
package com.transsion.gamead.proguard;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtil {
    public static void postToMain(Runnable r) {
        MainHandlerHolder.mainHandler.post(r);
    }

    /**
     * Runs the task inline when the caller is already on the main thread, and posts it otherwise.
     */
    public static void runOnMain(Runnable r) {
        boolean isRunOnMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
        if(isRunOnMainThread) {
            r.run();
        } else {
            MainHandlerHolder.mainHandler.post(r);
        }
    }

    public static void postDelayed(Runnable r,long delayMillis) {
        MainHandlerHolder.mainHandler.postDelayed(r, delayMillis);
    }

    private static class MainHandlerHolder {
        private static final Handler mainHandler = new Handler(Looper.getMainLooper());

        static {
            // Runs once, the first time the holder class is used, right after the handler is
            // created.
            new MainLooperWarmup();
        }
    }
}
