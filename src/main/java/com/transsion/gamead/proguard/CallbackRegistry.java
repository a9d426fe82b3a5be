/*
 * Process-wide singleton that collects result callbacks, each tagged with an int type, in a list
 * created lazily.
 */
package com.transsion.gamead.proguard;

import java.util.ArrayList;

public class CallbackRegistry {
    ArrayList<ResultCallback> listeners;

    public static CallbackRegistry getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Synchronized so concurrent adds cannot corrupt the list. A callback already present by
     * equals() is not added twice.
     */
    public synchronized void addListener(ResultCallback callback) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public static abstract class ResultCallback {
        public int type = 1;
        public abstract void onCompleted(Object result);

        /**
         * The constructor replaces the default type of 1, so the field always holds the value
         * passed in.
         */
        public ResultCallback(int type) {
            this.type = type;
        }
    }

    static class InstanceHolder {
        static final CallbackRegistry instance = new CallbackRegistry();
    }
}
