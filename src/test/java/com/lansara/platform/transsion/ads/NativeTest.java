/*
 * Checks native ads bound into a single frame on the decor view. The headline and call to action
 * served by the server are bound, a click reports click, and a repeat show keeps one frame. Hide
 * removes the frame and reports dismissed. Size and margin rules are covered, as is the error when
 * no ad was loaded. frame() finds the frame by id anywhere under the decor view.
 */
package com.lansara.platform.transsion.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.utils.Utils;
import com.lansara.test.GameTestBase;

import org.json.JSONObject;
import org.junit.Test;

public class NativeTest extends GameTestBase {
    @Test
    public void showBindsTheAdInOneFrameAndHideRemovesIt() {
        startSdk();
        BaseAd.preload("native");
        waitUntil(() -> logs("Native").contains("Native onAdLoaded"));
        BaseAd.show("native");
        waitUntil(() -> events.contains("native:present:0"));
        TextView headline = frame().findViewById(R.id.ad_headline);
        assertEquals("Stand-in ad", headline.getText().toString());
        assertEquals("Install", ((TextView) frame().findViewById(R.id.ad_call_to_action)).getText().toString());
        ((View) headline.getParent()).performClick();
        // Events so far are present at index 0 and click at index 1.
        assertEquals("native:click:0", events.get(1));

        BaseAd.show("native");
        // The repeat show adds a third event, yet only one frame may appear among the decor's
        // children.
        waitUntil(() -> events.size() == 3);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int frames = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            frames += decor.getChildAt(i).getId() == R.id.paynicorn_native_ad_frame_id ? 1 : 0;
        }
        assertEquals(1, frames);

        BaseAd.hide("native");
        waitUntil(() -> frame() == null);
        // After present, click and present, index 3 must be dismissed.
        assertEquals("native:dismissed:0", events.get(3));
    }

    @Test
    public void sizeAndMarginRules() throws Exception {
        startSdk();
        BaseAd.preload("native");
        waitUntil(() -> logs("Native").contains("Native onAdLoaded"));
        BaseAd.show("native");
        waitUntil(() -> frame() != null);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame().getLayoutParams();
        int[] screen = Utils.getScreenWH(activity);
        // Width 300 is in dp, and whRatio 2 halves it for the height. margin_left -0.1 becomes a
        // right margin of 0.1 of the longer side, 80 px on 800x480. margin_top 20 is in dp.
        assertEquals(Utils.dip2px(activity, 300), params.width);
        assertEquals(Utils.dip2px(activity, 300) / 2, params.height);
        assertEquals((int) (Math.max(screen[0], screen[1]) * 0.1), params.rightMargin);
        assertEquals(Utils.dip2px(activity, 20), params.topMargin);
        assertEquals(Gravity.RIGHT | Gravity.TOP, params.gravity);

        // With height 100 and whRatio 3, the width is derived as three times the height. Under
        // position center, margin_left 5000 ends as 0.
        ScApp.setPlatformInfo(new JSONObject("{\"ads\":{\"centered\":{\"id\":\"1\",\"type\":\"Native\","
                + "\"height\":100,\"whRatio\":3,\"position\":\"center\",\"margin_left\":5000}}}"));
        BaseAd.show("centered");
        waitUntil(() -> events.contains("centered:present:0"));
        params = (FrameLayout.LayoutParams) frame().getLayoutParams();
        assertEquals(Utils.dip2px(activity, 100) * 3, params.width);
        assertEquals(Gravity.CENTER, params.gravity);
        assertEquals(0, params.leftMargin);
    }

    @Test
    public void showWithoutAdGivesTheError() {
        startSdk();
        BaseAd.show("native");
        waitUntil(() -> !events.isEmpty());
        // The frame is still added, which frame() needs here to be non-null, but no headline is
        // bound in it.
        assertEquals("[native:error:-1]", events.toString());
        assertNull(frame().findViewById(R.id.ad_headline));
    }

    private View frame() {
        return activity.getWindow().getDecorView().findViewById(R.id.paynicorn_native_ad_frame_id);
    }
}
