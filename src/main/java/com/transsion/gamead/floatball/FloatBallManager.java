/*
 * Holds one shared instance whose init subscribes to CallbackRegistry and stores the delivered
 * result as the float-ball config. Each init call adds one more callback.
 */
package com.transsion.gamead.floatball;

import android.app.Application;

import com.transsion.gamead.bean.FloatBallConfig;
import com.transsion.gamead.proguard.CallbackRegistry;

/**
 * Keeps the float-ball config that the config manager hands out.
 */
public class FloatBallManager {
    private static final FloatBallManager instance = new FloatBallManager();
    /**
     * Volatile so a write from the callback's thread is seen by other threads; null until the
     * first result arrives.
     */
    private volatile FloatBallConfig config;

    public static FloatBallManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        CallbackRegistry.getInstance().addListener(new CallbackRegistry.ResultCallback(100) {
            @Override
            public void onCompleted(Object result) {
                // The result is cast, so anything other than a FloatBallConfig or null throws
                // here.
                config = (FloatBallConfig) result;
            }
        });
    }
}
