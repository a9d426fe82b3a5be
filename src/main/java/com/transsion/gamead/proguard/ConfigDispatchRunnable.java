/*
 * Delivers one config result, tagged with an integer type, to the registry's callbacks of that
 * type.
 */
package com.transsion.gamead.proguard;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a config to each registered callback of its type.
 */
class ConfigDispatchRunnable implements Runnable {
    private final CallbackRegistry registry;
    private final int type;
    private final Object result;

    ConfigDispatchRunnable(CallbackRegistry registry, int type, Object result) {
        this.registry = registry;
        this.type = type;
        this.result = result;
    }

    @Override
    public void run() {
        final List<CallbackRegistry.ResultCallback> callbacks;
        // Copying the list under the registry's lock lets the callbacks run outside the lock while
        // the loop never sees the shared list change; a null list ends the dispatch.
        synchronized (registry) {
            if (registry.listeners == null) {
                return;
            }
            callbacks = new ArrayList<>(registry.listeners);
        }
        for (CallbackRegistry.ResultCallback callback : callbacks) {
            if (callback.type == type) {
                callback.onCompleted(result);
            }
        }
    }
}
