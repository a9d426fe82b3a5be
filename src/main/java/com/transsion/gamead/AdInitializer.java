/*
 * Starts the ad SDK once per process and holds its settings. init builds an instance from a
 * Builder and publishes it as the singleton that get returns. The constructor starts core
 * services, then queues the main setup on SingleThreadPoolUtil: read game_sdk_config.json from
 * assets for the app key, app id and unit ids; let cloud channel config override the unit ids;
 * check the cloud version list for an update dialog; then start the Mobile Ads SDK and AdStartup.
 * The unit-id fields are written on that background thread and stay null until the queued task has
 * filled them.
 */
package com.transsion.gamead;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.transsion.core.CoreUtil;
import com.transsion.core.deviceinfo.DeviceInfo;
import com.transsion.core.utils.AppUtil;
import com.transsion.gamead.floatball.FloatBallManager;
import com.transsion.gamead.proguard.AdConfigManager;
import com.transsion.gamead.proguard.AdEventReporter;
import com.transsion.gamead.proguard.AdLog;
import com.transsion.gamead.proguard.AdMobManager;
import com.transsion.gamead.proguard.AdStartup;
import com.transsion.gamead.proguard.ConfigTask;
import com.transsion.gamead.view.AdUpdateDialog;
import com.transsion.gamead.view.AdViewCleaner;
import com.transsion.gamead.view.AdViewInitializer;
import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamecore.apihelper.ChannelHelper;
import com.transsion.gamecore.statistics.AthenaHelper;
import com.transsion.gamecore.track.TrackerAccount;
import com.transsion.gamecore.track.TrackerChannel;
import com.transsion.gamecore.track.TrackerHelper;
import com.transsion.gamecore.util.DeviceParams;
import com.transsion.gamecore.util.GameSDKUtils;
import com.transsion.gamecore.util.SingleThreadPoolUtil;
import com.transsion.push.PushManager;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdInitializer {

    /**
     * Written once, under the class lock in init. It is volatile so that get on another thread
     * sees a fully constructed object.
     */
    private volatile static AdInitializer instance;

    public final Application application;

    /**
     * When true, adapter status is logged after Mobile Ads starts and the test device ids are
     * applied to ad requests.
     */
    public final boolean debuggable;

    public final boolean totalSwitchEnabled;

    public final Executor executor;

    /**
     * Never null: an empty list when the builder had none, otherwise an unmodifiable view of the
     * builder's list.
     */
    public final List<String> testDeviceIds;

    public final Handler mainHandler;

    /**
     * Falls back to "release" when the builder's env is null or empty.
     */
    public final String env;

    /**
     * Set from google_app_id by loadAppConfig. adChannelInit returns early while it is empty.
     */
    private String appId;
    public boolean totalSwitch = true;
    /**
     * Written on the config thread by loadChannelUnitIds, then replaced field by field by
     * configSwitchAd when the cloud gives a non-empty value.
     */
    public String bannerUnitId, interstitialUnitId, rewardUnitId, nativeUnitId, appOpenUnitId;

    public static AdInitializer get() {
        if (instance == null) {
            // Calling get before init has published an instance fails with this exception.
            throw new NullPointerException("init first");
        }
        return instance;
    }

    public static void init(Builder builder) {
        // This unsynchronized check is only a fast exit. The check inside the lock decides, so if
        // two calls race, both may build but only the first to take the lock is published.
        if (instance != null) {
            return;
        }
        //init util first
        CoreUtil.init(builder.application);
        // Building runs the constructor, which already queues the config task on
        // SingleThreadPoolUtil, before this call queues the push setup.
        AdInitializer init = builder.build();
        synchronized (AdInitializer.class) {
            if (instance != null) {
                return;
            } else {
                instance = init;
            }
            Application application = init.application;
            AthenaHelper.addDefaultHandler(new AthenaErrorHandler(application));
            // Tracker setup runs on the instance's executor, not on the single config thread, so
            // it has no ordering with the config work.
            init.executor.execute(new Runnable() {
                @Override
                public void run() {
                    TrackerHelper.addObserver(new AdEventReporter());
                    TrackerHelper.getTracker(TrackerAccount.class);
                }
            });
            //if t-push module is used, need append push init code as below
            // Queued behind configApp on the same single thread, which reads the t-push ids.
            SingleThreadPoolUtil.execute(() -> {
            // Push starts only when loadAppConfig found both a push id and a push key. The last
            // init argument is true for any env other than "release".
            if(!TextUtils.isEmpty(GameCoreInitializer.get().tpushAppId) && !TextUtils.isEmpty(GameCoreInitializer.get().tpushAppKey))
            {
                PushManager.getInstance()
                        .init(init.application.getBaseContext(),GameCoreInitializer.get().tpushAppId,GameCoreInitializer.get().tpushAppKey,!(GameCoreInitializer.get().env.equals("release")));
                PushReceiver pushReceiver = new PushReceiver();
                PushManager.getInstance().registerReceiver(init.application,pushReceiver);
            }
            });
        }
        // Only the call that published the instance reaches this line; the early returns above
        // skip it.
        AdViewInitializer.init();
    }

    /**
     * getString throws JSONException when appkey or google_app_id is missing, which ends configApp
     * before any unit id is read. The push keys are optional, but when tpush_appid is present,
     * tpush_appkey must be present too.
     */
    void loadAppConfig(JSONObject envConfig) throws JSONException {
        GameCoreInitializer.get().appKey = envConfig.getString("appkey");
        AdConfigManager.useDefaultSourceType();
        appId = envConfig.getString("google_app_id");
        //If use t-push sdk, need to config as below
        if (envConfig.has("tpush_appid")) {
            GameCoreInitializer.get().tpushAppId  = envConfig.getString("tpush_appid");
            GameCoreInitializer.get().tpushAppKey  = envConfig.getString("tpush_appkey");
        }
        AdLog.info("GAD_Info","Get the app key = "+GameCoreInitializer.get().appKey+",appId = "+appId);
    }

    public void adChannelInit() {
        // Returns early when configApp failed before it could read google_app_id.
        if (TextUtils.isEmpty(appId)) return;
        AdConfigManager.useDefaultSourceType();
        AdLog.info("GAD_Info","Current use ad source = "+2);
    }

    /**
     * All five keys are required. A missing key throws, but the fields assigned before it keep
     * their new values.
     */
    void loadChannelUnitIds(JSONObject channelConfig) throws JSONException {
        AdConfigManager.useDefaultSourceType();
        this.bannerUnitId = channelConfig.getString("BannerUnitId");
        this.interstitialUnitId = channelConfig.getString("InterstitialUnitId");
        this.rewardUnitId = channelConfig.getString("RewardUnitId");
        this.nativeUnitId = channelConfig.getString("NativeUnitId");
        this.appOpenUnitId = channelConfig.getString("AppOpenUnitId");
    }

    public String getAppKey() {
        return GameCoreInitializer.get().appKey;
    }

    private AdInitializer(Builder builder) {
        this.application = builder.application;
        this.debuggable = builder.debuggable;
        //step 1, setup debuggable
        // Falls back to the shared AsyncTask pool when no executor was given.
        this.executor = (builder.executor == null ? AsyncTask.THREAD_POOL_EXECUTOR : builder.executor);
        this.totalSwitchEnabled = builder.totalSwitch;
        // A null handler from the builder is replaced with one bound to the main looper. The
        // builder rejects any handler on another looper.
        this.mainHandler = (builder.mainHandler == null ? new Handler(Looper.getMainLooper()) : builder.mainHandler);
        this.env = (TextUtils.isEmpty(builder.env) ? "release" : builder.env);
        if (builder.testDeviceIds == null || builder.testDeviceIds.isEmpty()) {
            this.testDeviceIds = Collections.emptyList();
        } else {
            this.testDeviceIds = Collections.unmodifiableList(builder.testDeviceIds);
        }
        AdLog.debug("GAD_Info", "Show sdk info, mode = 2,version = " + AdVersionInfo.getVersion(application)+",is debug = "+debuggable+",env = "+env
        );
        // step 2,  app info
        GameCoreInitializer.init(new GameCoreInitializer.Builder(application)
                .setDebuggable(debuggable)
                .setExecutor(executor)
                .setEnv(env)
                .setMainThreadHandler(mainHandler));
        FloatBallManager.getInstance().init(application);
        // The steps below run in order on the single pool thread, and each reads fields that
        // earlier steps set: local config first, then cloud unit-id overrides, then the version
        // check, then ad SDK startup.
        SingleThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                AdLog.info("GAD_Info","Check and config sdk.");
                AdConfigManager.loadAdConfig(new ConfigTask());
                configApp();
                String config = AdConfigManager.getAdSource();
                // Cloud ids are merged only after configApp has filled the local ones, so a
                // non-empty cloud value wins and an empty one keeps the local id.
                configSwitchAd(config);
                String versionconfig = AdConfigManager.getVersionList();
                configUpdate(versionconfig);
                // View cleanup and the pending update dialog run on the main thread 1000 ms later,
                // after configUpdate above has had its chance to request a dialog.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdViewCleaner.clean();
                        AdUpdateDialog.showPending();
                    }
                }, 1000);
                adChannelInit();
                GameSDKUtils.LOG.i("AdInitializer begin");
                new ConfigTask().build().execute();
                TrackerChannel channelTracker = TrackerHelper.getTracker(TrackerChannel.class);
                ChannelHelper.getChannel(channelTracker);
                // initialize returns at once and reports completion through this listener, so
                // AdMobManager is told about readiness only from the callback.
                MobileAds.initialize(CoreUtil.getContext(), new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        AdLog.info("GAD_Info","Init ad mob complete.");

                        //format test information
                        if (debuggable) {
                            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                            int size = statusMap.size();
                            Log.d("GameSDK","onInitializationComplete()-> size = " + size);
                            if (size > 0) { //debug
                                for (Map.Entry<String, AdapterStatus> entry : statusMap.entrySet()) {
                                    Log.d("GameSDK","onInitializationComplete()-> " + entry.getKey() + " = " + entry.getValue().getDescription() + " , " + entry.getValue().getInitializationState());
                                }
                            }
                        }
                        AdMobManager.getInstance().onInitComplete();
                    }
                });
                // Test device ids go into the global request configuration only when debuggable is
                // true.
                if (debuggable) {
                    MobileAds.setRequestConfiguration(
                            MobileAds.getRequestConfiguration().toBuilder().setTestDeviceIds(testDeviceIds).build());
                }
                AdStartup.start();
                GameSDKUtils.LOG.i("AdInitializer end");
                AdLog.info("GAD_Info","Init sdk config complete, please wait to other module init.");
            }
        });
    }

    public static class Builder {

        private final Application application;

        private boolean debuggable;

        private String subId;

        private Executor executor;

        private Handler mainHandler;

        private List<String> testDeviceIds;

        private String env;

        /**
         * Defaults to true, so the switch stays on unless setTotalSwitch(false) is called.
         */
        private boolean totalSwitch = true;

        public Builder(Application application) {
            // A null application is rejected here, so build can rely on it.
            if (application == null) {
                throw new NullPointerException();
            }
            this.application = application;
        }

        public AdInitializer build() {
            return new AdInitializer(this);
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            // env is filled only when it is still null, so an earlier setEnv wins. For example,
            // setEnv("dev") then setDebuggable(true) keeps "dev", while setDebuggable(true) alone
            // gives "test".
            if (env == null) {
                env = debuggable ? "test" : "release";
            }
            return this;
        }

        public Builder setEnv(String env) {
            this.env = env;
            return this;
        }

        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public Builder setMainThreadHandler(Handler mainHandler) {
            // Null is accepted and leads the constructor to create a main-looper handler.
            if (mainHandler != null && mainHandler.getLooper() != Looper.getMainLooper())
                throw new IllegalArgumentException("handler looper not main looper");
            this.mainHandler = mainHandler;
            return this;
        }

        public Builder setSubId(String subId) {
            this.subId = subId;
            return this;
        }

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            this.testDeviceIds = testDeviceIds;
            return this;
        }

        public Builder setTotalSwitch(boolean totalSwitch) {
            this.totalSwitch = totalSwitch;
            return this;
        }
    }

    private void configApp()
    {
        InputStream is = null;
        try {
            is = CoreUtil.getContext().getAssets().open("game_sdk_config.json");
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            String result = new String(buffer);
            // the "release" environment reads the "online" section of the config file
            String configEnv = GameCoreInitializer.get().env;
            if ("release".equals(configEnv)) {
                configEnv = "online";
            }
            // getJSONObject throws when the file has no section for the env, for example no "test"
            // object for env "test". The catch below then logs it, and the unit ids stay unset.
            JSONObject envConfig = (new JSONObject(result)).getJSONObject(configEnv);
            loadAppConfig(envConfig);
            // Channels are scanned in order. A channel whose name matches the current one loads
            // its ids and ends the scan. Any other entry loads the "aha" ids, if "aha" has been
            // seen and no banner id is set yet. For channel y and list [aha, x, y], aha's ids load
            // at the first entry and y's ids overwrite them at the third.
            if ("online".equals(configEnv)) {
                JSONArray channelConfigList = envConfig.getJSONArray("channel");
                JSONObject defaultChannel = null;
                for (int i = 0; i < channelConfigList.length(); i++) {
                    JSONObject channel = channelConfigList.getJSONObject(i);
                    if (channel.getString("name").equals("aha")) {
                        defaultChannel = channel;
                    }
                    if (channel.getString("name").equals(GameCoreInitializer.get().channel)) {
                        loadChannelUnitIds(channel);
                        break;
                    } else {
                        if (TextUtils.isEmpty(bannerUnitId) && defaultChannel != null) {
                            loadChannelUnitIds(defaultChannel);
                        }
                    }
                }
                // An empty banner id here means that neither the current channel nor an "aha"
                // entry supplied ids.
                if (TextUtils.isEmpty(bannerUnitId)) {
                    Log.e("GameCore", "can not find channel data!!");
                }
            } else {
                // Outside "online", the unit ids are read straight from the env section, with no
                // channel list.
                loadChannelUnitIds(envConfig);
            }
            GameSDKUtils.LOG.i("AppKey is " + GameCoreInitializer.get().appKey);
            GameSDKUtils.LOG.i("MCC MNC is " + DeviceParams.mcc(null, null, null));
            GameSDKUtils.LOG.i("Test mode is " + GameCoreInitializer.get().env);
            GameSDKUtils.LOG.i("Gaid is " + DeviceInfo.getGAId());
            AdLog.info("GAD_Info","Gain = "+ DeviceInfo.getGAId());
            //Ensure that online uses the release environment configuration
            if(!"release".equals(GameCoreInitializer.get().env))
            {
                AdLog.error("GAD_Info","Please ensure that the online version uses the 'release' environment configuration!");
            }
        } catch (IOException | JSONException e) {
            // Read and parse failures both end here. The background task then goes on with
            // whatever fields were already set.
            Log.d("GameSDK", "readconfig",e);
        } finally {
            // Closes the stream when opening succeeded but reading threw before the explicit close
            // above.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    private void configSwitchAd(String config)
    {
        // An empty cloud config leaves the unit ids from the asset file untouched.
        if(TextUtils.isEmpty(config))
        {
            AdLog.info("GAD_Process","Empty cloud config data.");
            return;
        }
        try {
            JSONArray configList = (new JSONObject(config)).getJSONArray("channel");//把返回的json数据打包进jsonobject
            for (int i = 0; i < configList.length(); i++) {
                JSONObject channelConfig = configList.getJSONObject(i);
                // No break follows a match, so if the cloud lists the same channel twice, the
                // later entry's non-empty ids win.
                if (channelConfig.getString("name").equals(GameCoreInitializer.get().channel)) {
                    GameSDKUtils.LOG.d("Channel ad config: " + channelConfig.toString());
                    AdLog.debug("GAD_Process","Get the config from cloud = "+channelConfig.toString());
                    AdConfigManager.useDefaultSourceType();
                    // Local "a" with cloud "" stays "a"; local "a" with cloud "b" becomes "b". A
                    // missing key throws, and the catch below stops the merge partway through.
                    bannerUnitId = selectNonEmpty(bannerUnitId, channelConfig.getString("BannerUnitId"));
                    interstitialUnitId = selectNonEmpty(interstitialUnitId, channelConfig.getString("InterstitialUnitId"));
                    rewardUnitId =  selectNonEmpty(rewardUnitId, channelConfig.getString("RewardUnitId"));
                    nativeUnitId =  selectNonEmpty(nativeUnitId, channelConfig.getString("NativeUnitId"));
                    appOpenUnitId =  selectNonEmpty(appOpenUnitId, channelConfig.getString("AppOpenUnitId"));
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    String selectNonEmpty(String local, String cloud)
    {
        if(!TextUtils.isEmpty(cloud))
        {
            return cloud;
        }
        return local;
    }

    /**
     * Example: "1.9" against "1.10" gives a negative result; "1.0" against "1.0.0" gives 0.
     */
    static int compareVersion(String installed, String cloud)
    {
        String[] a = installed.split("\\."), b = cloud.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A missing part counts as "0", which makes "1.0" equal to "1.0.0".
            String x = i < a.length ? a[i] : "0", y = i < b.length ? b[i] : "0";
            // All-digit parts are compared as BigInteger, so long digit runs cannot overflow. Any
            // other part falls back to string order, so "1a" sorts before "1b". Only the sign of
            // the result is meaningful.
            int result = x.matches("\\d+") && y.matches("\\d+")
                    ? new BigInteger(x).compareTo(new BigInteger(y)) : x.compareTo(y);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    /**
     * Reads a JSON array of update entries keyed by platform. Each entry whose platform equals the
     * current channel shows a dialog when the installed version is older.
     */
    private void configUpdate(String config)
    {
        if(TextUtils.isEmpty(config))
        {
            AdLog.info("GAD_Process","Empty version list info.");
            return;
        }
        try {
            JSONArray configList = new JSONArray(config);
            for (int i = 0; i < configList.length(); i++) {

                JSONObject channelConfig = configList.getJSONObject(i);
                if (channelConfig.getString("platform").equals(GameCoreInitializer.get().channel)) {

                    GameSDKUtils.LOG.d("version info: " + channelConfig);

                    String downloadUrl = channelConfig.getString("download");
                    String version = channelConfig.getString("version");
                    // An isUpdate of 1 makes the update forced. Any other value makes it optional.
                    boolean forceUpdate = channelConfig.getInt("isUpdate") == 1;
                    // Compared part by part as numbers: an installed "1.9" is older than "1.10".
                    if (compareVersion(AppUtil.getVersionName(), version) < 0) {
                        AdUpdateDialog.show(downloadUrl, version, forceUpdate);
                    }
                }

            }
        }
        catch (Exception e) {
            // A malformed entry, such as one missing "version", ends the loop, so entries after it
            // are not checked.
            e.printStackTrace();
        }
    }
}
