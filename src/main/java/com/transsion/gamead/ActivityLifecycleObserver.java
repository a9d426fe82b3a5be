/*
 * Lifecycle callbacks that track the most recently resumed activity and keep a per-activity
 * AdHolder for banner objects. Both are held weakly, so neither keeps an activity alive, and a
 * holder's entry vanishes once its activity is collected. AdHelper reads them to choose the
 * activity for native ads and to close banners. Only onActivityResumed does any work.
 */
package com.transsion.gamead;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.transsion.gamead.impl.BannerAd;
import com.transsion.gamead.impl.BannerAdView;
import com.transsion.gamead.proguard.BannerLayoutAd;
import com.transsion.gamead.view.AdUpdateDialog;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Follows the game's activities: knows the current one and keeps each one's banner ads.
 */
public class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    /**
     * Guarded by itself.
     */
    public static final Map<Activity, AdHolder> holders = new WeakHashMap<>();
    /**
     * Replaced on every resume and never cleared, so get() names the last resumed activity until
     * that activity is collected, and null after that.
     */
    private static volatile WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static class AdHolder {
        public BannerAdView bannerView;
        public BannerLayoutAd layoutAd;
        public BannerAd bannerAd;
    }

    /**
     * Never returns null. The first lookup for an activity creates and stores an empty holder
     * under the lock, so concurrent callers share one holder.
     */
    public static AdHolder getAdHolder(Activity activity) {
        synchronized (holders) {
            AdHolder holder = holders.get(activity);
            if (holder == null) {
                holder = new AdHolder();
                holders.put(activity, holder);
            }
            return holder;
        }
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        // Runs after currentActivity is set, so anything it reads through getCurrentActivity gets
        // this activity.
        AdUpdateDialog.showPending();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
