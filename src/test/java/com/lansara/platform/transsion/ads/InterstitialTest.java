/*
 * Checks interstitials in three cases. A preloaded ad shows once, and a second show within the
 * interval is held back. The countdown variant counts down over the activity and then shows. A
 * show with no loaded ad, or with no main activity, yields at most one error.
 */
package com.lansara.platform.transsion.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lansara.core.R;
import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.test.GameTestBase;

import org.junit.Test;

import java.time.Duration;

public class InterstitialTest extends GameTestBase {
    @Test
    public void preloadThenShowPresentsItOnceInTheInterval() {
        startSdk();
        BaseAd.preload("inter");
        waitUntil(() -> logs("Interstitial").contains("Interstitial onAdLoaded"));
        BaseAd.show("inter");
        // The show reports present and then dismissed with no further input.
        waitUntil(() -> events.size() == 2);
        assertEquals("[inter:present:0, inter:dismissed:0]", events.toString());

        BaseAd.preload("inter");
        waitUntil(() -> logs("Interstitial").stream().filter("Interstitial onAdLoaded"::equals).count() == 2);
        // resetSdk sets lastShowTime to 0, so the first show was allowed. This show falls within
        // the entry's interval of 30 and adds no event; waitUntil(() -> true) just runs the
        // pending work once.
        BaseAd.show("inter");
        waitUntil(() -> true);
        assertEquals(2, events.size());
    }

    @Test
    public void countdownCountsOverTheActivityThenShows() {
        startSdk();
        BaseAd.preload("inter_countdown");
        waitUntil(() -> logs("Interstitial").contains("Interstitial onAdLoaded"));
        BaseAd.show("inter_countdown");
        TextView countdown = activity.findViewById(R.id.tx_countdown);
        // The countdown starts at 3 and falls by one per second of looper time. After a further
        // 2.1 s the overlay is gone and the ad presents.
        assertEquals("3", countdown.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tx_tips).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2", countdown.getText().toString());
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(activity.findViewById(R.id.fl_countdown_float));
        waitUntil(() -> events.contains("inter_countdown:present:0"));
    }

    @Test
    public void withoutAdOrMainActivityNothingShows() {
        startSdk();
        BaseAd.show("inter");
        // Without a preload, error -1 is reported at once.
        assertEquals("[inter:error:-1]", events.toString());

        // Without a main activity, the countdown show adds no event at all.
        ScApp.setMainActivity(null);
        BaseAd.show("inter_countdown");
        waitUntil(() -> true);
        assertEquals(1, events.size());
    }
}
