/*
 * Checks SDK start-up per build type. Debug and staging use the test section. Release picks its
 * app key and unit ids by the gamecore.channel property and falls back for an unknown channel. A
 * cloud config stored before start merges its ids over the built-in ones. It asks for an update
 * only for a newer version with isUpdate 1. Unknown ad names and types do nothing.
 */
package com.lansara.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.google.android.gms.ads.MobileAds;
import com.lansara.core.ads.BaseAd;
import com.transsion.core.CoreUtil;
import com.transsion.game.datastore.sp.EncryptedSpUtil;
import com.transsion.gamead.AdInitializer;
import com.transsion.gamecore.GameCoreInitializer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

public class StartTest extends GameTestBase {
    @Test
    public void debugStartLoadsTestSectionAndShowsSplash() {
        startSdk();
        AdInitializer sdk = AdInitializer.get();
        // Debug means env test, debuggable, the test app key and banner id, and no push start.
        assertEquals("test", sdk.env);
        assertTrue(sdk.debuggable);
        assertEquals("test_app_key", GameCoreInitializer.get().appKey);
        assertEquals("test-banner", sdk.bannerUnitId);
        assertTrue(logs("PushManager").isEmpty());
        waitUntil(() -> logs("AdInit").contains("splash init success"));
    }

    @Test
    public void stagingAppliesTestDeviceIds() {
        setBuildType("staging");
        startSdk();
        assertEquals("test", AdInitializer.get().env);
        // The test_device_ids from GameApp's platform info must reach the mobile ads request
        // configuration.
        assertEquals(Collections.singletonList("device-1"), MobileAds.getRequestConfiguration().getTestDeviceIds());
    }

    @Test
    public void releaseTakesItsChannelFromTheOnlineSectionAndStartsPush() {
        setBuildType("release");
        System.setProperty("gamecore.channel", "palm");
        startSdk();
        AdInitializer sdk = AdInitializer.get();
        assertEquals("release", sdk.env);
        assertFalse(sdk.debuggable);
        assertEquals("online_app_key", GameCoreInitializer.get().appKey);
        assertEquals("palm-banner", sdk.bannerUnitId);
        assertEquals("palm-app-open", sdk.appOpenUnitId);
        // Release starts push once, seen as exactly one PushManager line.
        assertEquals(1, logs("PushManager").size());
    }

    @Test
    public void releaseWithAnUnknownChannelFallsBackToAha() {
        setBuildType("release");
        System.setProperty("gamecore.channel", "other");
        startSdk();
        assertEquals("aha-banner", AdInitializer.get().bannerUnitId);
    }

    @Test
    public void storedCloudConfigMergesIdsAndAsksForTheNewerVersion() throws Exception {
        storeConfig("[{\"platform\":\"\",\"download\":\"https://example.com/u\",\"version\":\"1.0.1\",\"isUpdate\":1}]");
        startSdk();
        // The stored non-empty banner id replaces the built-in one. The stored empty interstitial
        // id leaves the built-in one in place.
        assertEquals("cloud-banner", AdInitializer.get().bannerUnitId);
        assertEquals("test-interstitial", AdInitializer.get().interstitialUnitId);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The update dialog cannot be dismissed by cancelling.
        assertFalse(shadowOf(dialog).isCancelable());

        // Each round waits for the config request and resets the SDK before storing a new config.
        // Otherwise the next startSdk would see the previous round's state.
        waitForConfigRequest();
        resetSdk();
        ShadowAlertDialog.reset();
        storeConfig("[{\"platform\":\"\",\"download\":\"https://example.com/u\",\"version\":\"1.0\",\"isUpdate\":0}]");
        startSdk();
        // Version 1.0 with isUpdate 0 must show no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        waitForConfigRequest();
        resetSdk();
        // The dialog must appear, so 1.10 has to count as newer than 1.9 part by part (10 above
        // 9), not in text order, where 1.10 sorts first.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.9";
        storeConfig("[{\"platform\":\"\",\"download\":\"https://example.com/u\",\"version\":\"1.10\",\"isUpdate\":1}]");
        startSdk();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void unknownAdNameOrTypeDoesNothing() {
        startSdk();
        // An unknown name gives an empty id rather than an error.
        assertEquals("", BaseAd.getAdId("missing"));
        BaseAd.show("missing");
        // The Splash type is not shown, preloaded or hidden through BaseAd, so none of these calls
        // adds an event.
        BaseAd.show("sc_default_splash");
        BaseAd.preload("sc_default_splash");
        BaseAd.hide("sc_default_splash");
        waitUntil(() -> true);
        assertTrue(events.isEmpty());
    }

    private static void storeConfig(String versionList) {
        // CoreUtil.init runs first so the encrypted preferences can be opened. commit writes the
        // config before startSdk reads it.
        CoreUtil.init(RuntimeEnvironment.getApplication());
        EncryptedSpUtil.getSecuritySp().edit().putString("sp.key.adconfig", "{\"sourceType\":2,\"privacySwitch\":1,"
                + "\"adSource\":{\"channel\":[{\"name\":\"\",\"BannerUnitId\":\"cloud-banner\",\"InterstitialUnitId\":\"\","
                + "\"RewardUnitId\":\"\",\"NativeUnitId\":\"\",\"AppOpenUnitId\":\"\"}]},\"versionList\":" + versionList
                + ",\"outOpen\":1,\"loadOpen\":1,\"adRefresh\":30,\"configs\":{\"back_intercept\":\"1\"},"
                + "\"preloadImage\":[],\"preloadVideo\":[]}").commit();
    }
}
