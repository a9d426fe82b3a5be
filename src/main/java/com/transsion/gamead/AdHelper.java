/*
 * Static entry points the game calls for each ad kind. Most of them delegate to an object from
 * AdCache, which decides what is reused between load and show. Banners are tracked per activity in
 * ActivityLifecycleObserver's AdHolder, native ads act on the last resumed activity, and the one
 * float ad view is held here. Float ads must be loaded before they are shown, because showFloat
 * fails at once when FloatAdProvider holds no ad.
 */
package com.transsion.gamead;

import android.app.Activity;
import android.widget.FrameLayout;

import com.transsion.gamead.bean.AdInfo;
import com.transsion.gamead.impl.BannerAdView;
import com.transsion.gamead.proguard.FloatAdProvider;
import com.transsion.gamead.proguard.FloatAdView;
import com.transsion.gamead.proguard.MainThreadUtil;

/**
 * What the game calls to load, show and close each kind of ad.
 */
public class AdHelper {
    /**
     * The float ad on screen, or null; it is read and written only inside MainThreadUtil.runOnMain
     * blocks.
     */
    private static FloatAdView floatAdView;

    public static void showAppOpen(int timeoutSeconds, GameAdLoadListener listener) {
        AdCache.getAppOpenAd().loadAndShow(timeoutSeconds, listener);
    }

    public static void showBanner(Activity activity, FrameLayout.LayoutParams params, GameAdBannerListener listener) {
        BannerAdView bannerView = AdCache.getBannerView(activity, listener);
        // A null view from AdCache means nothing is shown and no listener is called here.
        if (bannerView != null) {
            AdCache.getBannerLayout(activity, params).show(bannerView);
        }
    }

    public static void closeBanner(Activity activity) {
        ActivityLifecycleObserver.AdHolder holder = ActivityLifecycleObserver.getAdHolder(activity);
        // Both references are cleared even when layoutAd was already null, while bannerAd is left
        // as it is.
        if (holder.layoutAd != null) {
            holder.layoutAd.close();
        }
        holder.layoutAd = null;
        holder.bannerView = null;
    }

    public static void loadInterstitial(Activity activity, GameAdLoadListener listener) {
        AdCache.getInterstitialAd().load(activity, listener);
    }

    public static void showInterstitial(Activity activity, GameAdShowListener listener) {
        AdCache.getInterstitialAd().show(activity, listener);
    }

    public static void loadReward(Activity activity, GameAdLoadListener listener) {
        AdCache.getRewardAd(activity).load(listener);
    }

    public static void showReward(Activity activity, GameAdRewardShowListener listener) {
        AdCache.getRewardAd(activity).show(activity, listener);
    }

    public static void loadNative(GameAdLoadListener listener) {
        // Uses the last resumed activity, which is null once that activity has been collected; the
        // same holds for showNative and closeNative.
        AdCache.getNativeLoader(ActivityLifecycleObserver.getCurrentActivity()).load(listener);
    }

    public static void showNative(GameNativeAdView adView, GameNativeAdViewBinder binder, GameAdShowListener listener) {
        AdCache.getNativeLoader(ActivityLifecycleObserver.getCurrentActivity()).show(adView, binder, listener);
    }

    public static void closeNative() {
        AdCache.getNativeLoader(ActivityLifecycleObserver.getCurrentActivity()).close();
    }

    public static void loadFloat(Activity activity, GameAdLoadListener listener) {
        FloatAdProvider.getInstance().load(listener);
    }

    public static void showFloat(final Activity activity, final FrameLayout.LayoutParams params, final GameAdShowListener listener) {
        final AdInfo ad = FloatAdProvider.getInstance().getAd();
        // Checked before posting, so with no ad the failure, with code -1, reaches the listener on
        // the calling thread.
        if (ad == null) {
            listener.onShowFailed(-1, "No float ad loaded.");
            return;
        }
        MainThreadUtil.runOnMain(() -> {
            closeFloat(activity);
            floatAdView = new FloatAdView(activity, params, ad, listener);
        });
    }

    public static void closeFloat(Activity activity) {
        MainThreadUtil.runOnMain(() -> {
            if (floatAdView != null) {
                floatAdView.closeFloatAd(false);
                // Cleared after closing, so a second closeFloat does nothing.
                floatAdView = null;
            }
        });
    }
}
