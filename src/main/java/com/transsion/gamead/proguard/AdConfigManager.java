/*
 * Holds the ad configuration as static state and serves it to the rest of the SDK. loadAdConfig
 * reads the float ball config and the cached ad config from encrypted preferences, posts the float
 * ball config to the callback registry, schedules a background sync and parses the JSON into
 * static fields. requestAdConfig encrypts a device and app description and sends it to the config
 * service, using requestState so that only one request runs at a time. The getters report either
 * the parsed values or defaults if parsing never succeeded, and registerObserver and clearObserver
 * add or remove a single observer on the main thread.
 */
package com.transsion.gamead.proguard;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.transsion.core.CoreUtil;
import com.transsion.core.utils.AppUtil;
import com.transsion.game.datastore.sp.EncryptedSpUtil;
import com.transsion.gamead.NetworkType;
import com.transsion.gamead.NetworkUtil;
import com.transsion.gamead.bean.AdConfigRequest;
import com.transsion.gamead.bean.FloatBallConfig;
import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamecore.bean.GcmEncryptResult;
import com.transsion.gamecore.httprequest.HostEnv;
import com.transsion.gamecore.httprequest.RetrofitHelper;
import com.transsion.gamecore.util.DataParse;
import com.transsion.gamecore.util.GameSDKUtils;
import com.transsion.gamecore.util.SingleThreadPoolUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad Config Manager
 *
 */
public class AdConfigManager {
    /**
     * At most one observer exists at a time; it is only created or cleared while holding the
     * "AdConfig" lock.
     */
    private static volatile Observer<Integer> configObserver;
    static int pendingSync;
    /**
     * Zero means idle; requestAdConfig sets 1 while a request is open, and loadAdConfig skips the
     * back-intercept value from storage when this is 2.
     */
    static volatile int requestState = 0;

    private static final String KEY_SOURCE_TYPE = "sourceType";
    private static final String KEY_OUTOPEN = "outOpen";
    private static final String KEY_LOADOPEN = "loadOpen";
    private static final String KEY_AD_SOURCE = "adSource";
    private static final String KEY_VERSION_LIST = "versionList";

    private static final String KEY_AD_REFRESH = "adRefresh";
    private static final String KEY_PRELOAD_IMAGE = "preloadImage";
    private static final String KEY_PRELOAD_VIDEO = "preloadVideo";
    private static final String KEY_CONFIGS = "configs";
    private static final String KEY_BACK_INTERCEPT = "back_intercept";
    /**
     * These defaults stand until loadAdConfig parses a stored config: admob source, out-open on,
     * no refresh and back intercept off.
     */
    private static int sourceType = 2;
    private static int outOpenSwitch = 1;
    private static int loadOpenSwitch = 1;
    private static int adRefreshMillis = 0;
    private static String adSource = "";
    private static String versionList = "";
    private static String backIntercept = "2";
    private static ArrayList<String> preloadImages = new ArrayList<>();
    private static ArrayList<String> preloadVideos = new ArrayList<>();
    private static String cachedAdConfig;
    public static boolean configLoaded = false;


    /**
     * The field is nulled under the lock, but the removal is posted to the main handler, so it
     * happens later on the main thread.
     */
    static void clearObserver() {
        synchronized ("AdConfig") {
            final Observer<Integer> observer = configObserver;
            if (observer != null) {
                configObserver = null;
                GameCoreInitializer.get().mainThreadHandler.post(new RemoveObserverRunnable(observer));
            }
        }
    }

    /**
     * The observer is created and stored under the lock, so two callers cannot both register one;
     * the add runs later on the main thread.
     */
    static void registerObserver() {
        synchronized ("AdConfig") {
            if (configObserver == null) {
                final AdConfigObserver observer = new AdConfigObserver();
                configObserver = observer;
                GameCoreInitializer.get().mainThreadHandler.post(new AddObserverRunnable(observer));
            }
        }
    }

    static boolean isRequesting() {
        return requestState != 0;
    }

    public static boolean isBackInterceptEnabled() {
        return "1".equals(backIntercept);
    }

    /**
     * Preloading is always allowed when loadOpenSwitch is 2. Otherwise it returns false as soon as
     * a listed type matches the current network, and true when nothing matches or the list is
     * empty. For example, with ["4G"] on a 4G link it returns false, and on wifi it returns true.
     */
    public static boolean canPreloadImages() {
        if (loadOpenSwitch == 2) {
            return true;
        }
        for (String network : preloadImages) {
            if (isNetworkAllowed(network)) return false;
        }

        return true;
    }

    /**
     * Uses the same rule as canPreloadImages, but checks the video list.
     */
    public static boolean canPreloadVideos() {
        if (loadOpenSwitch == 2) {
            return true;
        }
        for (String network : preloadVideos) {
            if (isNetworkAllowed(network)) return false;
        }

        return true;
    }

    /*
    1：hisavana 2： admob 3：topon
     */
    public static int useDefaultSourceType() {
        // Sets the field as well as returning it, so getSourceName reports "admob" afterwards.
        sourceType = 2;
        return 2;
    }

    /**
     * Maps 1, 2 and 3 to source names and any other value to "not init". The field is copied once
     * so that every comparison sees the same value.
     */
    public static String getSourceName() {
        final int type = sourceType;
        if (type == 2) {
            return "admob";
        } else if (type == 3) {
            return "topon";
        } else if (type == 1) {
            return "hisavana";
        }
        return "not init";
    }

    public static boolean isOutOpen() {
        return outOpenSwitch == 1;
    }

    public static String getAdSource() {
        return adSource;
    }

    public static int getAdRefreshInterval() {
        // A loadOpenSwitch of 2 turns refresh off by returning 0, whatever interval was parsed.
        if (loadOpenSwitch == 2) {
            return 0;
        }
        return adRefreshMillis;
    }

    public static String getVersionList() {
        return versionList;
    }

    /**
     * Check network connectivity
     *
     * @param type 2G/3G/4G/5G/wifi
     * @return whether can be used
     */
    static boolean isNetworkAllowed(String type) {
        final Context context = CoreUtil.getContext();
        final NetworkType networkType = NetworkUtil.getNetworkType(context);
        // Ethernet counts as "wifi". The type string is only compared after the network matches,
        // and any mismatch or unknown network logs an error and returns false.
        if ((networkType == NetworkType.NETWORK_WIFI || networkType == NetworkType.NETWORK_ETHERNET)
                && type.equals("wifi")) {
            return true;
        }
        if (networkType == NetworkType.NETWORK_5G && type.equals("5G")) {
            return true;
        }
        if (networkType == NetworkType.NETWORK_4G && type.equals("4G")) {
            return true;
        }

        if (networkType == NetworkType.NETWORK_3G && type.equals("3G")) {
            return true;
        }

        if (networkType == NetworkType.NETWORK_2G && type.equals("2G")) {
            return true;
        }
        AdLog.error("GAD_Process", "Poor network connectivity");
        return false;
    }

    /**
     * Invoke interface to request the ad config
     *
     * @param task the task to get the data
     */
    static void requestAdConfig(ConfigTask task) {
        // Returns at once while a request is open. The state is set to 1 before building the
        // request and reset to 0 only here if encryption fails.
        if (requestState != 0) {
            return;
        }
        requestState = 1;

        GameCoreInitializer instance = GameCoreInitializer.get();

        final AdConfigRequest params = new AdConfigRequest();
        params.app_key = instance.appKey;
        params.model = Build.MODEL;
        params.brand = Build.BRAND;
        params.app_ver = AppUtil.getVersionName() + "";
        params.app_pkg = AppUtil.getPkgName();
        params.android_ver = Build.VERSION.SDK_INT + "";
        params.mcc = instance.application.getResources().getConfiguration().mcc + "";
        params.lang = Locale.getDefault().getLanguage();
        params.channel = instance.channel;

        final GcmEncryptResult result = DataParse.requestFormat(params);
        if (result == null) {
            requestState = 0;
            return;
        }
        // The start status is reported only when a task is given and the request is really about
        // to be sent.
        if (task != null) {
            task.putStatus("start", "").report();
        }
        GameSDKUtils.LOG.i("Begin sync adconfig from net");
        AdLog.debug("GAD_Process", "Request sync service config. The base url = " + HostEnv.getHost());
        RetrofitHelper.create(AdConfigApi.class)
                .getAdConfig(result.requestFormat)
                .enqueue(new AdConfigCallback(task));
    }

    public static String loadAdConfig(ConfigTask task) {
        // Throws if the calling thread already holds the class lock, so the method cannot be
        // re-entered from inside its own synchronized block.
        if (Thread.holdsLock(AdConfigManager.class)) {
            throw new IllegalStateException("即将进入堆栈溢出啦");
        }

        //获取浮球配置
        final String floatBallConfigCache = EncryptedSpUtil.getSecuritySp().getString("sp.key.float_ball_config", null);
        FloatBallConfig config = null;
        if (floatBallConfigCache != null) {
            config = new Gson().fromJson(floatBallConfigCache, FloatBallConfig.class);
        }
        final CallbackRegistry registry = CallbackRegistry.getInstance();
        // The float ball config is posted with type 100 while holding the registry lock. It may be
        // null if nothing is cached.
        synchronized (registry) {
            MainThreadUtil.postToMain(new ConfigDispatchRunnable(registry, 100, config));
        }
        final String adConfig;
        synchronized (AdConfigManager.class) {
            // The in-memory copy is read from preferences only while it is empty, and the cached
            // value is what gets parsed even though a fresh sync is queued on every call.
            if (TextUtils.isEmpty(cachedAdConfig)) {
                cachedAdConfig = EncryptedSpUtil.getSecuritySp().getString("sp.key.adconfig", null);
            }
            adConfig = cachedAdConfig;
            SingleThreadPoolUtil.execute(new AdConfigSyncRunnable(task));
            GameSDKUtils.LOG.i("Get adconfig from storage is " + adConfig);
        }

        if (!TextUtils.isEmpty(adConfig)) {
            try {
                final JSONObject jsonInfo = new JSONObject(adConfig);
                AdLog.debug("GAD_Process", "Parse ad config data = " + adConfig);
                /*
                 * source : 1：hisavana 2:admob 3:topon
                 */
                sourceType = jsonInfo.getInt(KEY_SOURCE_TYPE);
                // 2:admob
                sourceType = 2;
                // configLoaded is set before the remaining keys are read. If a later key is
                // missing, the exception leaves earlier fields updated and later ones unchanged.
                configLoaded = true;
                AdLog.debug("GAD_Info", "Update source type is " + sourceType);
                final int privacySwitch = jsonInfo.getInt("privacySwitch");
                EncryptedSpUtil.getSecuritySp().edit().putInt("privacy_switch", privacySwitch).commit();
                adSource = jsonInfo.getString(KEY_AD_SOURCE);
                versionList = jsonInfo.getString(KEY_VERSION_LIST);
                outOpenSwitch = jsonInfo.getInt(KEY_OUTOPEN);
                loadOpenSwitch = jsonInfo.getInt(KEY_LOADOPEN);
                // Ad refresh time , Unit:seconds
                adRefreshMillis = jsonInfo.getInt(KEY_AD_REFRESH) * 1000;

                final JSONObject jsonConfigs = jsonInfo.getJSONObject(KEY_CONFIGS);
                final String backIntercept = jsonConfigs.getString(KEY_BACK_INTERCEPT);
                // When requestState is 2, the stored back-intercept value is not applied, so the
                // value already in the field stays.
                if (requestState != 2) {
                    AdConfigManager.backIntercept = backIntercept;
                }
                final JSONArray jsonPreloadImage = jsonInfo.getJSONArray(KEY_PRELOAD_IMAGE);
                // Each list is cleared before refilling, so a stored config replaces entries
                // instead of adding to them.
                preloadImages.clear();
                for (int j = 0; j < jsonPreloadImage.length(); j++) {
                    preloadImages.add(jsonPreloadImage.getString(j));
                }

                final JSONArray jsonPreloadVideo = jsonInfo.getJSONArray(KEY_PRELOAD_VIDEO);
                preloadVideos.clear();
                for (int k = 0; k < jsonPreloadVideo.length(); k++) {
                    preloadVideos.add(jsonPreloadVideo.getString(k));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no stored config, the defaults stay in place but the config still counts as
            // loaded.
            AdLog.debug("GAD_Info", "Load config in local.");
            configLoaded = true;
        }

        // The result is always an empty string; callers read the parsed values through the static
        // getters.
        return "";
    }

    /**
     * Leaves backIntercept unchanged if the text is not JSON or lacks configs.back_intercept.
     */
    static void parseBackIntercept(String result) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(result);
        } catch (JSONException ignored) {
        }
        if (obj != null) {
            try {
                backIntercept = obj.getJSONObject(KEY_CONFIGS).getString(KEY_BACK_INTERCEPT);
            } catch (JSONException ignored) {
            }
        }
    }

}
