/*
 * Covers the float icon ad: a full preload, show, click and close cycle, loads that fail, paging
 * in FloatAdLoader, and icon placement from margin_left and margin_top. Failing loads come from a
 * disabled list, an empty list or an unreachable host. Results are read from three places. Events
 * come from the BaseAd listener. FloatIcon log lines show loads. Athena log lines carry analytics,
 * and modules reduces each of them to an action module and a status.
 */
package com.lansara.platform.transsion.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.utils.Utils;
import com.lansara.test.GameTestBase;
import com.transsion.gamead.bean.AdInfo;
import com.transsion.gamead.proguard.FloatAdLoader;
import com.transsion.gamead.proguard.FloatAdProvider;
import com.transsion.gamecore.GameCoreInitializer;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class FloatIconTest extends GameTestBase {
    @Test
    public void preloadShowClickAndCloseAreReported() {
        startSdk();
        BaseAd.preload("float");
        // Showing is only meaningful after the FloatIcon log has the loaded line; without a load,
        // the show reports error -1, as the second test shows.
        waitUntil(() -> logs("FloatIcon").contains("Float onAdLoaded"));
        BaseAd.show("float");
        waitUntil(() -> events.contains("float:present:0"));
        View icon = findText(activity.getWindow().getDecorView(), "AD");
        icon.performClick();
        // Robolectric records the started activity instead of launching it, so the intent the
        // click produced can be inspected here.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/game1", opened.getDataString());
        findText(activity.getWindow().getDecorView(), "×").performClick();
        // Closing detaches the icon's container, so the container has no parent any more.
        assertNull(((View) icon.getParent()).getParent());
        assertEquals("[float:present:0, float:click:0, float:dismissed:0]", events.toString());
        assertEquals("[request start, request success, show start, render success, show success, clicked null,"
                + " open start, open success, closed null]", modules());
        // The third analytics line is the one that carries the ad's element id, ad type and
        // target.
        assertTrue(logs("Athena").get(2).contains("element_id=1, adtype=icon, url=https://example.com/game1"));
    }

    @Test
    public void disabledEmptyOrMissingListFailsTheLoadAndTheShow() {
        startSdk();
        for (String appKey : new String[]{"disabled_app_key", "empty_app_key"}) {
            // Each app key makes the load fail, yet the analytics line reports result_status
            // success with value false. This differs from the unreachable host below, which
            // reports fail.
            GameCoreInitializer.get().appKey = appKey;
            BaseAd.preload("float");
            waitUntil(() -> logs("FloatIcon").size() == 1 && logs("Athena").size() == 2);
            assertTrue(logs("FloatIcon").get(0).startsWith("Float onAdFailedToLoad"));
            assertTrue(logs("Athena").stream().anyMatch(l -> l.contains("result_status=success, value=false")));
            // Clearing the logs lets the next key's size checks count again from zero.
            org.robolectric.shadows.ShadowLog.clear();
        }
        // Nothing is expected to answer on port 1 of localhost, so the request itself fails. The
        // load reports -1 and the analytics line reports result_status fail.
        System.setProperty("gamecore.host", "http://127.0.0.1:1/");
        BaseAd.preload("float");
        waitUntil(() -> logs("FloatIcon").size() == 1 && logs("Athena").size() == 2);
        assertTrue(logs("FloatIcon").get(0).startsWith("Float onAdFailedToLoad -1"));
        assertTrue(logs("Athena").stream().anyMatch(l -> l.contains("result_status=fail")));
        BaseAd.show("float");
        // After the failed load, the show reports error -1 at once.
        assertEquals("[float:error:-1]", events.toString());
    }

    @Test
    public void aLaterPageAsksTheServerForThatPage() {
        startSdk();
        List<List<AdInfo>> pages = new ArrayList<>();
        // Calls the loader directly, bypassing BaseAd. The callback receives status, list and
        // total, and only the list is kept.
        new FloatAdLoader(GameCoreInitializer.get().appKey, null)
                .requestFloatAds((FloatAdProvider.FloatAdCallback) (status, list, total) -> pages.add(list), 1, 1);
        waitUntil(() -> !pages.isEmpty());
        // The requested page must hold just the ad with id 2.
        assertEquals("[2]", pages.get(0).stream().map(ad -> ad.id).collect(Collectors.toList()).toString());
    }

    @Test
    public void marginRules() throws Exception {
        // In "float", margin_left -10 counts in dp from the right, and margin_top 0.1 is a
        // fraction of the shorter side: 48 px on an 800x480 screen. In "big", margin_left 5000
        // ends as 0, and margin_top -8 counts 8 dp from the bottom.
        ScApp.setPlatformInfo(new JSONObject("{\"ads\":{\"float\":{\"id\":\"1\",\"type\":\"FloatIcon\",\"margin_left\":-10,"
                + "\"margin_top\":0.1},\"big\":{\"id\":\"1\",\"type\":\"FloatIcon\",\"margin_left\":5000,\"margin_top\":-8}}}"));
        startSdk();
        BaseAd.preload("float");
        waitUntil(() -> logs("FloatIcon").contains("Float onAdLoaded"));
        BaseAd.show("float");
        waitUntil(() -> events.contains("float:present:0"));
        FrameLayout.LayoutParams params = iconParams();
        int[] screen = Utils.getScreenWH(activity);
        assertEquals(Utils.dip2px(activity, 10), params.rightMargin);
        assertEquals((int) (Math.min(screen[0], screen[1]) * 0.1), params.topMargin);
        assertEquals(Gravity.RIGHT | Gravity.TOP, params.gravity);

        BaseAd.show("big");
        waitUntil(() -> events.contains("big:present:0"));
        params = iconParams();
        assertEquals(0, params.leftMargin);
        assertEquals(Utils.dip2px(activity, 8), params.bottomMargin);
        assertEquals(Gravity.LEFT | Gravity.BOTTOM, params.gravity);
    }

    private FrameLayout.LayoutParams iconParams() {
        // The margins sit on the parent of the "AD" label, which is the icon's container.
        return (FrameLayout.LayoutParams) ((View) findText(activity.getWindow().getDecorView(), "AD").getParent()).getLayoutParams();
    }

    /** The action_module and result_status of each reported float-ad event. */
    private static String modules() {
        // Each Athena line is reduced to its action_module word plus its result_status word, or
        // "null" when the line has no status. For example, a click line without a status becomes
        // "clicked null".
        List<String> modules = logs("Athena").stream().map(l -> l.replaceAll(".*action_module=(\\w+).*", "$1") + " "
                + (l.contains("result_status=") ? l.replaceAll(".*result_status=(\\w+).*", "$1") : "null"))
                .collect(Collectors.toList());
        return modules.toString();
    }
}
