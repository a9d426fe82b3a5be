/*
 * Checks rewarded ads: watching to the end reports present, complete and dismissed, and closing
 * early reports skip instead of complete. RewardedAd.watchToEnd is a static switch, so the finally
 * block restores it even if the wait fails.
 */
package com.lansara.platform.transsion.ads;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lansara.core.ads.BaseAd;
import com.lansara.test.GameTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RewardTest extends GameTestBase {
    @Test
    public void rewardedShowCompletesThenDismisses() {
        startSdk();
        BaseAd.preload("reward");
        waitUntil(() -> logs("Reward").contains("Reward onRewardedAdLoaded"));
        BaseAd.show("reward");
        waitUntil(() -> events.size() == 3);
        assertEquals("[reward:present:0, reward:complete:0, reward:dismissed:0]", events.toString());
    }

    @Test
    public void closeWithoutRewardSkipsAndShowWithoutAdFails() {
        startSdk();
        BaseAd.show("reward");
        // Without a preload, the show reports -1 and shows a toast, so the wait is on the toast's
        // text.
        waitUntil(() -> "No video, please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[reward:error:-1]", events.toString());

        BaseAd.preload("reward");
        waitUntil(() -> logs("Reward").contains("Reward onRewardedAdLoaded"));
        RewardedAd.watchToEnd = false;
        try {
            BaseAd.show("reward");
            waitUntil(() -> events.size() == 3);
        } finally {
            RewardedAd.watchToEnd = true;
        }
        assertEquals("[reward:error:-1, reward:present:0, reward:skip:0]", events.toString());
    }
}
