/*
 * The Application under every Robolectric test here. Each onCreate applies the static buildType,
 * starts analytics, sets the platform and installs the ad list. Tests change buildType and rerun
 * onCreate through GameTestBase.setBuildType, so all of these steps run again.
 */
package com.lansara.test;

import com.lansara.analytics.transsion.GameAnalyticsHelper;
import com.lansara.core.ScApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's Application as the Unity game has it: build type and platform info set at start.
 */
public class GameApp extends ScApp {
    /**
     * Static so that a test can change it before onCreate reruns. stopGame puts it back to debug
     * after each test.
     */
    public static String buildType = "debug";

    /**
     * Maps each ad name to its id, type and placement values. The tests' expected sizes, margins,
     * intervals and countdowns are derived from these entries.
     */
    static final String PLATFORM_INFO = "{\"test_device_ids\":[\"device-1\"],\"ads\":{"
            + "\"banner\":{\"id\":\"1\",\"type\":\"Banner\",\"position\":\"top\",\"width\":0.5,\"show_container\":true},"
            + "\"inter\":{\"id\":\"1\",\"type\":\"Interstitial\",\"interval\":30,\"countdown_type\":\"none\"},"
            + "\"inter_countdown\":{\"id\":\"1\",\"type\":\"Interstitial\",\"countdown_type\":\"normal\"},"
            + "\"reward\":{\"id\":\"1\",\"type\":\"Reward\"},"
            + "\"native\":{\"id\":\"1\",\"type\":\"Native\",\"width\":300,\"whRatio\":2,\"margin_left\":-0.1,\"margin_top\":20},"
            + "\"float\":{\"id\":\"1\",\"type\":\"FloatIcon\",\"margin_left\":-10,\"margin_top\":0.1},"
            + "\"sc_default_splash\":{\"id\":\"1\",\"type\":\"Splash\"}}}";

    @Override
    public void onCreate() {
        super.onCreate();
        setsContext(this);
        setBuildType(buildType);
        GameAnalyticsHelper.init(this);
        ScApp.PLATFORM = "transsion";
        try {
            ScApp.setPlatformInfo(new JSONObject(PLATFORM_INFO));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
