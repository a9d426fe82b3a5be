/*
 * Turns ad names into cached platform ad objects and routes their events back to one game
 * listener. init builds the platform's AdInit by reflection from ScApp.PLATFORM. getAd builds each
 * ad from the class named by the "type" field of that ad's entry under "ads" in
 * ScApp.getPlatformInfo(). preload, show and hide all go through getAd, so whichever runs first
 * for a name creates and caches its object, and BaseAdPlatform's event methods report back through
 * sendEvent.
 */
package com.lansara.core.ads;

import android.content.Context;
import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.ads.inter.BaseAdInit;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What the game calls: starts the platform's ad SDK and preloads, shows and hides ads by name.
 */
public class BaseAd {
    private static final String TAG = "BaseAd";
    /**
     * Holds one object per ad name and is filled only inside the synchronized getAd; failed
     * lookups are never stored, so a bad name is retried and logged on every call.
     */
    private static final Map<String, BaseAdPlatform> ads = new HashMap<>();
    private static OnAdListener listener;

    public interface OnPreloadSuccess {
    }

    /**
     * How the game hears the ad callbacks.
     */
    public interface OnAdListener {
        void onAdEvent(String adName, String event, int code);
    }

    public static void setListener(OnAdListener adListener) {
        listener = adListener;
    }

    /**
     * Called by BaseAdPlatform's event methods; while no listener is set, events are dropped.
     */
    static void sendEvent(String adName, String event, int code) {
        if (listener != null) {
            listener.onAdEvent(adName, event, code);
        }
    }

    /**
     * Resolves simpleName inside the ads package of ScApp.PLATFORM, e.g. type Banner gives
     * ...platform.<PLATFORM>.ads.Banner; the class needs an accessible no-argument constructor or
     * a ReflectiveOperationException is thrown.
     */
    private static Object newPlatformObject(String simpleName) throws ReflectiveOperationException {
        return Class.forName("com.lansara.platform." + ScApp.PLATFORM + ".ads." + simpleName)
                .getDeclaredConstructor().newInstance();
    }

    public static void init(Context context) {
        try {
            ((BaseAdInit) newPlatformObject("AdInit")).init(context);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "No ad platform " + ScApp.PLATFORM, e);
        }
    }

    /**
     * Returns null when the platform info, its "ads" object or the named entry is missing.
     */
    private static JSONObject getAdInfo(String name) {
        JSONObject info = ScApp.getPlatformInfo();
        JSONObject adInfos = info == null ? null : info.optJSONObject("ads");
        return adInfos == null ? null : adInfos.optJSONObject(name);
    }

    public static String getAdId(String name) {
        JSONObject adInfo = getAdInfo(name);
        return adInfo == null ? "" : adInfo.optString("id", "");
    }

    /**
     * Synchronized so two threads asking for a new name create one object. adName and params are
     * set before initParams because subclasses read them through getAdParam, and the object is
     * cached only after that.
     */
    private static synchronized BaseAdPlatform getAd(String name) {
        BaseAdPlatform ad = ads.get(name);
        if (ad == null) {
            JSONObject params = getAdInfo(name);
            if (params == null) {
                Log.e(TAG, "No ad named " + name);
                return null;
            }
            try {
                ad = (BaseAdPlatform) newPlatformObject(params.optString("type"));
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.e(TAG, "No ad type " + params.optString("type") + " for " + name, e);
                return null;
            }
            ad.adName = name;
            ad.params = params;
            ad.initParams();
            ads.put(name, ad);
        }
        return ad;
    }

    public static void preload(String name) {
        BaseAdPlatform ad = getAd(name);
        if (ad != null) {
            // preload_number is 0 when the entry lacks it, and an unknown ad id arrives as the
            // empty string.
            ad.handlePreload(getAdId(name), ad.params.optInt("preload_number"), null);
        }
    }

    public static void show(String name) {
        BaseAdPlatform ad = getAd(name);
        if (ad != null) {
            ad.loadAd();
        }
    }

    public static void hide(String name) {
        BaseAdPlatform ad = getAd(name);
        if (ad != null) {
            ad.hideAd();
        }
    }
}
