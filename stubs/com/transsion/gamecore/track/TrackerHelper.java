// Stand-in for the Transsion GameCore SDK (stubs/): fans tracker calls out to registered observers.
package com.transsion.gamecore.track;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrackerHelper {
    private static final List<Object> observers = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    public static <T> T getTracker(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals": return proxy == args[0];
                            case "hashCode": return System.identityHashCode(proxy);
                            case "toString": return "Tracker<" + type.getSimpleName() + ">";
                            default: return null;
                        }
                    }
                    for (Object o : observers) {
                        if (type.isInstance(o)) {
                            try {
                                method.invoke(o, args);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                        }
                    }
                    return null; // tracker methods only notify: they return void
                });
    }

    public static void addObserver(Object observer) {
        ((CopyOnWriteArrayList<Object>) observers).addIfAbsent(observer);
    }
}
