/*
 * Robolectric tests of the ad-config sync. Each test starts the SDK, waits for config lines with
 * status=success or status=fail in the GameAnalytics log, and then checks the static state of
 * AdConfigManager and what was saved in the security preferences. The server address comes from
 * the gamecore.host system property, which the HostEnv stub reads, and the network comes from
 * ShadowConnectivityManager. cachedConfigRules sets requestState by hand, so it puts it back to 0
 * at its end.
 */
package com.transsion.gamead.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lansara.test.GameTestBase;
import com.transsion.game.datastore.sp.EncryptedSpUtil;
import com.transsion.gamead.AdInitializer;
import com.transsion.gamecore.GameCoreInitializer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class ConfigSyncTest extends GameTestBase {
    @Test
    public void syncStoresTheAnswerAndTheNextStartAppliesIt() throws Exception {
        startSdk();
        waitUntil(() -> logs("GameAnalytics").stream().anyMatch(l -> l.contains("action=config") && l.contains("status=success")));
        // After a successful sync requestState is 2, while the failure tests expect 0.
        assertEquals(2, AdConfigManager.requestState);
        // The raw answer is kept under sp.key.adconfig, which in the stub is a plain
        // SharedPreferences file named game_security_sp.
        assertNotNull(EncryptedSpUtil.getSecuritySp().getString("sp.key.adconfig", null));
        assertTrue(AdConfigManager.isBackInterceptEnabled());
        assertEquals("", AdConfigManager.getAdSource());

        // The second start, after a reset, must take its values from the stored answer: a 30000 ms
        // refresh, the banner unit cloud-banner and a cancelable dialog.
        resetSdk();
        startSdk();
        assertEquals(30000, AdConfigManager.getAdRefreshInterval());
        assertEquals("cloud-banner", AdInitializer.get().bannerUnitId);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
    }

    @Test
    public void serverDownOrBadAnswerResetsTheStateAndReportsFail() {
        // Port 1 on localhost has no config server, so the first request fails and requestState
        // drops back to 0.
        System.setProperty("gamecore.host", "http://127.0.0.1:1/");
        startSdk();
        waitUntil(() -> failures() > 0 && AdConfigManager.requestState == 0);

        // The server is now up and only the channel is wrong, so exactly one more fail line and
        // state 0 are expected.
        startGameServerHost();
        GameCoreInitializer.get().channel = "unknown";
        // The count is taken before the run so the test can wait for exactly one new fail line.
        long failures = failures();
        new ConfigTask().build().execute();
        waitUntil(() -> failures() == failures + 1);
        assertEquals(0, AdConfigManager.requestState);
    }

    private static long failures() {
        return logs("GameAnalytics").stream().filter(l -> l.contains("action=config") && l.contains("status=fail")).count();
    }

    @Test
    public void withoutNetworkTheSyncWaitsUntilTheNetworkIsBack() throws Exception {
        // With no active network the sync must not finish and must leave a configObserver
        // registered.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        System.setProperty("gamecore.host", "http://127.0.0.1:1/");
        startSdk();
        waitUntil(() -> AdConfigManager.requestState == 0 && observer() != null);

        startGameServerHost();
        // This restores wifi and sends the connectivity broadcast, after which the observer should
        // drive the sync to state 2 and be removed.
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> AdConfigManager.requestState == 2);
        assertEquals(null, observer());
    }

    @Test
    public void networkTypeAndBackInterceptParsingRules() {
        startSdk();
        // Ethernet counts as wifi, and LTE mobile counts as 4G.
        setNetwork(ConnectivityManager.TYPE_ETHERNET, 0);
        assertTrue(AdConfigManager.isNetworkAllowed("wifi"));
        assertFalse(AdConfigManager.isNetworkAllowed("4G"));
        setNetwork(ConnectivityManager.TYPE_MOBILE, android.telephony.TelephonyManager.NETWORK_TYPE_LTE);
        assertTrue(AdConfigManager.isNetworkAllowed("4G"));
        assertFalse(AdConfigManager.isNetworkAllowed("wifi"));

        AdConfigManager.parseBackIntercept("{\"configs\":{\"back_intercept\":\"1\"}}");
        assertTrue(AdConfigManager.isBackInterceptEnabled());
        // Text that is not JSON keeps the previous flag, which is true here.
        AdConfigManager.parseBackIntercept("not json");
        assertTrue(AdConfigManager.isBackInterceptEnabled());
    }

    @Test
    public void cachedConfigRules() throws Exception {
        startSdk();
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        AdConfigManager.requestState = 2;
        AdConfigManager.parseBackIntercept("{\"configs\":{\"back_intercept\":\"1\"}}");
        // This writes a cached answer straight into the private static field, and
        // loadAdConfig(null) then takes its values from it.
        setStatic("com.transsion.gamead.proguard.AdConfigManager", "cachedAdConfig", "{\"sourceType\":2,"
                + "\"privacySwitch\":0,\"adSource\":\"\",\"versionList\":\"\",\"outOpen\":1,\"loadOpen\":1,\"adRefresh\":5,"
                + "\"configs\":{\"back_intercept\":\"0\"},\"preloadImage\":[\"4G\",\"wifi\"],\"preloadVideo\":[\"2G\"]}");
        AdConfigManager.loadAdConfig(null);
        // The flag stays true: back_intercept 0 in the cache does not undo the value set by
        // parseBackIntercept above.
        assertTrue(AdConfigManager.isBackInterceptEnabled());
        // On wifi, images are expected to be off although preloadImage lists wifi, and videos on
        // although preloadVideo lists only 2G.
        assertFalse(AdConfigManager.canPreloadImages());
        assertTrue(AdConfigManager.canPreloadVideos());
        // adRefresh 5 gives 5000 ms.
        assertEquals(5000, AdConfigManager.getAdRefreshInterval());

        // loadOpenSwitch 2 allows images whatever the lists say and sets the refresh interval to
        // 0.
        setStatic("com.transsion.gamead.proguard.AdConfigManager", "loadOpenSwitch", 2);
        assertTrue(AdConfigManager.canPreloadImages());
        assertEquals(0, AdConfigManager.getAdRefreshInterval());

        // With requestState 1, running ConfigTask again must add no GameAnalytics line.
        AdConfigManager.requestState = 1;
        int reports = logs("GameAnalytics").size();
        new ConfigTask().build().execute();
        assertEquals(reports, logs("GameAnalytics").size());
        AdConfigManager.requestState = 0;
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static void setNetwork(int type, int subtype) {
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Reads the private static configObserver through the base-class helper, and any reflection
     * error fails the test.
     */
    private static Object observer() {
        try {
            return field("com.transsion.gamead.proguard.AdConfigManager", "configObserver").get(null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
