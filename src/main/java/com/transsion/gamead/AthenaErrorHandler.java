/*
 * Sends a game_sdk_crash event with the app key, package name and error text, then chains to the
 * earlier handler.
 */
package com.transsion.gamead;

import android.app.Application;

import com.transsion.gamecore.statistics.AthenaHelper;

/**
 * Reports an uncaught exception of the game, then hands it on to the handler that was there.
 */
public class AthenaErrorHandler implements Thread.UncaughtExceptionHandler {
    private final Application application;
    /**
     * Captured when this handler is constructed, so it must be built before being installed as the
     * default. If built afterwards it would capture itself and call itself without end.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public AthenaErrorHandler(Application application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        AthenaHelper.sendEvent("game_sdk_crash").addAppKey()
                .add("pkg", application.getPackageName())
                .add("error", String.valueOf(error))
                .submit();
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
