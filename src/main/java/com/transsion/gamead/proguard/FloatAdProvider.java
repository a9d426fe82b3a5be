/*
 * Process-wide holder of the float-ad list. load asks the data source for the first page of ten.
 * The callback, moved to the main thread, either replaces the list and reports the load or empties
 * the list and reports failure. getAd then serves the first entry.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.bean.AdInfo;

import java.util.Collections;
import java.util.List;

/**
 * Loads the float-ad list through its data source and keeps it for the show.
 */
public class FloatAdProvider {
    private static final FloatAdProvider instance = new FloatAdProvider();
    private static final int PAGE_SIZE = 10;
    private FloatAdDataSource dataSource;
    /**
     * Volatile, so a getAd on any thread sees the latest list written on the main thread; the list
     * is never null.
     */
    private volatile List<AdInfo> ads = Collections.emptyList();

    public interface FloatAdDataSource {
        void requestFloatAds(FloatAdListener callback, int offset, int size);
    }

    public interface FloatAdListener<T> {
    }

    public interface FloatAdCallback extends FloatAdListener<AdInfo> {
        void onResult(Integer status, List<AdInfo> list, int total);
    }

    public static FloatAdProvider getInstance() {
        return instance;
    }

    void setDataSource(FloatAdDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void load(final GameAdLoadListener listener) {
        // Without a data source, meaning before AdStartup.start has run, load fails at once with
        // -10.
        if (dataSource == null) {
            listener.onAdFailedToLoad(-10, "You need to wait to sdk init complete before load float ad!");
            return;
        }
        // The cast gives the lambda the FloatAdCallback shape, because FloatAdListener itself
        // declares no method.
        dataSource.requestFloatAds((FloatAdCallback) (status, list, total) -> MainThreadUtil.runOnMain(() -> {
            if (list == null || list.isEmpty()) {
                ads = Collections.emptyList();
                // A null status maps to -1, and an empty page also counts as a failure.
                listener.onAdFailedToLoad(status == null ? -1 : status, "No float ad.");
            } else {
                ads = list;
                listener.onAdLoaded();
            }
        }), 0, PAGE_SIZE);
    }

    /**
     * The first ad of the loaded list, or null.
     */
    public AdInfo getAd() {
        // The field is read into a local once so the emptiness check and the get see the same
        // list.
        final List<AdInfo> list = ads;
        return list.isEmpty() ? null : list.get(0);
    }
}
