/*
 * Checks the banner ad placed in the player activity. Its size and gravity come from the ad's
 * platform info entry, a second show reuses the single container, and hide removes it. A show
 * before the SDK starts, or with no unit id, reports an error. Each test starts the SDK itself
 * through startSdk and waits on the name:event:code strings that the base listener records.
 */
package com.lansara.platform.transsion.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.utils.Utils;
import com.lansara.test.GameTestBase;
import com.transsion.gamead.ActivityLifecycleObserver;
import com.transsion.gamead.AdInitializer;

import org.json.JSONObject;
import org.junit.Test;

public class BannerTest extends GameTestBase {
    @Test
    public void showPutsTheBannerAtItsPlaceAndHideRemovesIt() {
        startSdk();
        BaseAd.show("banner");
        waitUntil(() -> events.contains("banner:loaded:0"));
        FrameLayout layoutView = ActivityLifecycleObserver.getAdHolder(activity).layoutAd.layoutView;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutView.getLayoutParams();
        int[] screen = Utils.getScreenWH(activity);
        // Width 0.5 in GameApp's banner entry is read as a fraction of the longer screen side. On
        // an 800x480 screen that gives 400 px.
        assertEquals((int) (Math.max(screen[0], screen[1]) * 0.5), params.width);
        assertEquals(Gravity.TOP | Gravity.CENTER, params.gravity);
        assertEquals(1, countContainers());

        BaseAd.show("banner");
        // The second show adds one more event but must not add a second banner container.
        waitUntil(() -> events.size() == 2);
        assertEquals(1, countContainers());

        BaseAd.hide("banner");
        waitUntil(() -> layoutView.getParent() == null);
        assertNull(ActivityLifecycleObserver.getAdHolder(activity).layoutAd);
    }

    @Test
    public void widthAndPositionRules() throws Exception {
        // A width of 100 is taken as dp. The test expects position middle to give bottom-centre
        // gravity.
        ScApp.setPlatformInfo(new JSONObject("{\"ads\":{\"dp\":{\"type\":\"Banner\",\"width\":100,\"position\":\"middle\"},"
                + "\"full\":{\"type\":\"Banner\",\"width\":0.5,\"position\":\"center\"}}}"));
        startSdk();
        BaseAd.show("dp");
        waitUntil(() -> events.contains("dp:loaded:0"));
        FrameLayout.LayoutParams params = layoutParams();
        assertEquals(Utils.dip2px(activity, 100), params.width);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, params.gravity);

        // In portrait, width 0.5 with position center is expected to give MATCH_PARENT with centre
        // gravity. Landscape is restored in finally even when the wait fails.
        ScApp.setLandscape(false);
        try {
            BaseAd.show("full");
            waitUntil(() -> events.contains("full:loaded:0"));
        } finally {
            ScApp.setLandscape(true);
        }
        params = layoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(Gravity.CENTER, params.gravity);
    }

    @Test
    public void showBeforeTheConfigOrWithoutUnitIdGivesAnError() {
        BaseAd.show("banner");
        // Before startSdk, the error arrives at once with code -10, so no wait is needed.
        assertEquals("[banner:error:-10]", events.toString());

        startSdk();
        // With the SDK started but an empty unit id, the show reports code 1 instead.
        AdInitializer.get().bannerUnitId = "";
        BaseAd.show("banner");
        waitUntil(() -> events.size() == 2);
        assertEquals("banner:error:1", events.get(1));
    }

    private FrameLayout.LayoutParams layoutParams() {
        return (FrameLayout.LayoutParams) ActivityLifecycleObserver.getAdHolder(activity).layoutAd.layoutView.getLayoutParams();
    }

    private int countContainers() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int count = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            // Only direct children of the content view that carry the banner frame id are counted.
            if (content.getChildAt(i).getId() == R.id.paynicorn_banner_ad_frame_id) {
                count++;
            }
        }
        return count;
    }
}
