/*
 * Hands out ad objects to callers. App-open, interstitial, reward and native loaders live in
 * static fields shared by the whole process and are built on the first request. Banner views,
 * banner layouts and native banners are kept per activity in the holder that
 * ActivityLifecycleObserver.getAdHolder returns. Every creation path except getBannerLayout calls
 * AdConfigManager.useDefaultSourceType before it builds an AdMob-backed object. Each ad kind has
 * its own lock, so creating one kind does not wait on another, except that getBannerView and
 * getNativeAd share bannerLock.
 */
package com.transsion.gamead;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.transsion.gamead.impl.AppOpenAd;
import com.transsion.gamead.impl.BannerAd;
import com.transsion.gamead.impl.BannerAdView;
import com.transsion.gamead.impl.InterstitialAd;
import com.transsion.gamead.impl.NativeAd;
import com.transsion.gamead.impl.RewardAd;
import com.transsion.gamead.impl.admob.AdMobAppOpenAd;
import com.transsion.gamead.impl.admob.AdMobBannerAd;
import com.transsion.gamead.impl.admob.AdMobBannerLoader;
import com.transsion.gamead.impl.admob.AdMobInterstitialAd;
import com.transsion.gamead.impl.admob.AdMobNativeAd;
import com.transsion.gamead.impl.admob.AdMobRewardAd;
import com.transsion.gamead.proguard.AdConfigManager;
import com.transsion.gamead.proguard.AdLog;
import com.transsion.gamead.proguard.BannerLayoutAd;
import com.transsion.gamead.proguard.BannerTracker;
import com.transsion.gamecore.track.TrackerHelper;

/** @noinspection unused*/
public class AdCache {

    /**
     * Built by getNativeLoader with the activity of its first call, then returned unchanged to
     * later callers whatever activity they pass.
     */
    static NativeAd nativeAd;

    static InterstitialAd interstitialAd;

    /**
     * Built with the activity given to the first getRewardAd call, then shared by every later
     * caller.
     */
    static RewardAd rewardAd;

    static AppOpenAd appOpenAd;

    /**
     * Shared by getBannerView and getNativeAd, so building a banner view and a native banner for
     * any activities never overlap.
     */
    private static final Object bannerLock = new Object();

    private static final Object rewardLock = new Object();

    private static final Object nativeLock = new Object();

    private static final Object appOpenLock = new Object();

    private static final Object interstitialLock = new Object();

    /**
     * Guards only getBannerLayout, so layout creation does not contend with the other banner
     * paths.
     */
    private static final Object layoutLock = new Object();

    public static AppOpenAd getAppOpenAd() {
        Log.d("GameSDK","getAppOpen");
        // Once the field is set, the call returns it without taking the lock.
        if (appOpenAd == null) {
            synchronized (appOpenLock) {
                AdConfigManager.useDefaultSourceType();
                appOpenAd = new AdMobAppOpenAd();
            }
        }
        return appOpenAd;
    }

    public static InterstitialAd getInterstitialAd() {
        if (interstitialAd == null) {
            synchronized (interstitialLock) {
                AdConfigManager.useDefaultSourceType();
                interstitialAd = new AdMobInterstitialAd();
            }
        }
        return interstitialAd;
    }

    public static RewardAd getRewardAd(Activity activity) {
        if (rewardAd == null) {
            synchronized (rewardLock) {
                AdConfigManager.useDefaultSourceType();
                rewardAd = new AdMobRewardAd.AdMobRewardAdBuilder(activity).build();
            }
        }
        return rewardAd;
    }

    public static BannerAdView getBannerView(Activity activity, GameAdBannerListener listener) {
        // Before the config has loaded, no view is built. The listener, if given, gets a failure
        // callback and the method returns null, so callers must handle a null result.
        if (AdConfigManager.configLoaded) {
            ActivityLifecycleObserver.AdHolder holder = ActivityLifecycleObserver.getAdHolder(activity);
            BannerAdView bannerView = holder.bannerView;
            if (bannerView == null) {
                synchronized (bannerLock) {
                    // The field is read again under the lock so that two threads racing for the
                    // same activity share one view instead of each storing its own.
                    bannerView = holder.bannerView;
                    if (bannerView == null) {
                        AdConfigManager.useDefaultSourceType();
                        AdLog.info("GAD_Banner","Create new banner view by admob.");
                        bannerView = new BannerAdView(activity, new AdMobBannerLoader(), activity);
                        holder.bannerView = bannerView;
                    }
                }
            }
            // The listener is replaced on every call, even when the view already existed, so only
            // the most recent caller's listener receives callbacks.
            bannerView.setListener(listener);
            return bannerView;
        } else {
            AdLog.warn("GAD_Banner","Can not get banner view before sdk init complete.");
            if (listener != null) {
                listener.onAdFailedToLoad(-10, "You need to wait to sdk init complete before get banner view!");
            }
        }
        return null;
    }

    public static BannerLayoutAd getBannerLayout(Activity activity, ViewGroup.LayoutParams layoutParams) {
        // Unlike getBannerView, this path does not wait for the config to load.
        ActivityLifecycleObserver.AdHolder holder = ActivityLifecycleObserver.getAdHolder(activity);
        BannerLayoutAd bannerAd = holder.layoutAd;
        if (bannerAd == null) {
            synchronized (layoutLock) {
                bannerAd = holder.layoutAd;
                if (bannerAd == null) {
                    bannerAd = new BannerLayoutAd(activity, layoutParams,
                            TrackerHelper.getTracker(BannerTracker.class));
                    // The holder keeps the new ad only when construction produced a layout view.
                    // Otherwise the ad is still returned, and the next call builds another one.
                    if (bannerAd.layoutView != null) {
                        holder.layoutAd = bannerAd;
                    }
                }
            }
        } else {
            // An existing ad keeps its instance and only takes the new params. A freshly built one
            // already received them through its constructor.
            bannerAd.setLayoutParams(layoutParams);
        }
        return bannerAd;
    }

    /** @noinspection UnusedReturnValue*/
    public static BannerAd getNativeAd(Activity activity, ViewGroup.LayoutParams layoutParams) {
        ActivityLifecycleObserver.AdHolder holder = ActivityLifecycleObserver.getAdHolder(activity);
        BannerAd bannerAd = holder.bannerAd;
        // A null layoutParams turns the call into a lookup: it returns the activity's existing
        // banner ad or null, and never builds one.
        boolean lookupOnly = layoutParams == null;
        if (bannerAd == null) {
            synchronized (bannerLock) {
                bannerAd = holder.bannerAd;
                if (bannerAd == null) {
                    if (lookupOnly) return null;
                    AdConfigManager.useDefaultSourceType();
                    bannerAd = new AdMobBannerAd.AdMobBannerAdBuilder(activity, layoutParams).build();
                    if (Log.isLoggable("GameBannerAd", Log.VERBOSE)) {
                        Log.v("GameBannerAd", "AdLIfecycleHelper getBannerAd()-> adSource = " + 2 + " , gameBannerAd = " + bannerAd);
                    }
                    holder.bannerAd = bannerAd;
                }
            }
        }
        return bannerAd;
    }

    /**
     * The activity only matters on the first call, when the shared loader is built.
     */
    public static NativeAd getNativeLoader(Activity activity) {
        if (nativeAd == null) {
            synchronized (nativeLock) {
                AdConfigManager.useDefaultSourceType();
                nativeAd = new AdMobNativeAd.AdMobNativeAdBuilder(activity).build();
            }
        }
        return nativeAd;
    }
}
