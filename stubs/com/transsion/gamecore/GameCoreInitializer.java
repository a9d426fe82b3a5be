// Stand-in for the Transsion GameCore SDK (stubs/): holds the SDK settings given at init.
package com.transsion.gamecore;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public class GameCoreInitializer {
    private static GameCoreInitializer instance;

    public String appKey = "";
    public String channel = System.getProperty("gamecore.channel", "");
    public String env;
    public String tpushAppId;
    public String tpushAppKey;
    public final Application application;
    public final Handler mainThreadHandler;
    public final boolean debuggable;
    public final Executor executor;

    private GameCoreInitializer(Builder b) {
        application = b.application;
        mainThreadHandler = b.handler != null ? b.handler : new Handler(Looper.getMainLooper());
        debuggable = b.debuggable;
        executor = b.executor;
        env = b.env;
    }

    public static GameCoreInitializer get() {
        if (instance == null) {
            throw new NullPointerException("init first");
        }
        return instance;
    }

    public static void init(Builder builder) {
        instance = new GameCoreInitializer(builder);
    }

    public static class Builder {
        private final Application application;
        private boolean debuggable;
        private Executor executor;
        private String env;
        private Handler handler;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public Builder setEnv(String env) {
            this.env = env;
            return this;
        }

        public Builder setMainThreadHandler(Handler handler) {
            this.handler = handler;
            return this;
        }
    }
}
