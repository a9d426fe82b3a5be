// Stand-in for the Transsion GameCore SDK (stubs/): one shared background thread.
package com.transsion.gamecore.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadPoolUtil {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "gamecore-single");
        t.setDaemon(true);
        return t;
    });

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
