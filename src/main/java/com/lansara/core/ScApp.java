/*
 * Application subclass that also serves as a process-wide static registry: build type,
 * orientation, VIP flag, platform JSON, the main Activity, the entry Activity class and an
 * application context sit in static fields that setters fill and any code can read. The build-type
 * checks compare BUILD_TYPE with exact lowercase strings, so an unset or differently cased value
 * makes all three return false. onCreate counts launches in the default SharedPreferences, and
 * getAppLaunchTimes reads that count back through the context stored by setsContext.
 */
package com.lansara.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lansara.core.utils.SPUtils;

import org.json.JSONObject;

public class ScApp extends Application {
    public static String PLATFORM = "";
    private static final String TAG = "ScApp";
    /**
     * Defaults to true; Banner and FloatIcon read it to decide which screen side counts as width.
     */
    private static boolean isLandscape = true;
    /**
     * Empty until setBuildType runs; isDebug, isStaging and isRelease each log it on every call.
     */
    private static String BUILD_TYPE = "";
    private static boolean isVip = false;
    /**
     * Stays null until setsContext is called, and onCreate does not call it, so getContext and
     * getAppLaunchTimes depend on that call having run.
     */
    private static Application sContext;
    public static Class<? extends Activity> enterActivityCls;

    public static void setMainActivity(Activity activity) {
        mainActivity = activity;
    }

    protected static void setEnterActivityCls(Class<? extends Activity> cls) {
        enterActivityCls = cls;
    }

    protected static void setBuildType(String buildType) {
        BUILD_TYPE = buildType;
    }

    public static void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    public static boolean isDebug() {
        Log.d(TAG, "Application.BUILD_TYPE=" + BUILD_TYPE);
        return "debug".equals(BUILD_TYPE);
    }

    public static boolean isStaging() {
        Log.d(TAG, "Application.BUILD_TYPE=" + BUILD_TYPE);
        return "staging".equals(BUILD_TYPE);
    }

    public static boolean isRelease() {
        Log.d(TAG, "Application.BUILD_TYPE=" + BUILD_TYPE);
        return "release".equals(BUILD_TYPE);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 统计启动次数
        SharedPreferences shared = SPUtils.getDefaultSharedPreferences(getApplicationContext());
        // Reads with a default of 0, so the first launch stores 1 and each later onCreate adds
        // one, e.g. a stored 3 becomes 4.
        int times = SPUtils.getInt(shared, "shanc_app_launch_times", 0);
        times++;
        SPUtils.put(shared, "shanc_app_launch_times", times);
    }
    protected void setsContext(Application app) {
        sContext = app;
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isLandscape() {
        return isLandscape;
    }

    public static boolean isVip() {
        return isVip;
    }

    public static void setIsVip(boolean isVip) {
        ScApp.isVip = isVip;
    }

    /**
     * Null until setPlatformInfo runs; AdInit reads test_device_ids from it in staging builds.
     */
    private static JSONObject platformInfo;

    public static JSONObject getPlatformInfo() {
        return platformInfo;
    }

    public static void setPlatformInfo(JSONObject info) {
        platformInfo = info;
    }

    /**
     * The ad classes use this Activity as the host for every SDK call and every view they add.
     */
    private static Activity mainActivity;

    /**
     * 获取当前进程的 MainActivity 对象
     */
    public static Activity getMainActivity() {
        return mainActivity;
    }

    /**
     * 获取当前进程的 EnterActivity Class
     */
    public static Class<?> getEnterActivityCls() {
        return enterActivityCls;
    }

    /**
     * 获取app启动次数
     */
    public static int getAppLaunchTimes() {
        SharedPreferences shared = SPUtils.getDefaultSharedPreferences(getContext());
        // The default here is 1, unlike the 0 used when counting, so a read before any count is
        // stored still reports one launch.
        return SPUtils.getInt(shared, "shanc_app_launch_times", 1);
    }
}
