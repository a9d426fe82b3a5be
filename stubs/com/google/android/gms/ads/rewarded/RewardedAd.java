// Stand-in for the Google Mobile Ads SDK (stubs/): a full-screen rewarded ad that grants 1 "coins" when watched to the end.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    public static boolean watchToEnd = true;

    private static final RewardItem COINS = new RewardItem() {
        public String getType() { return "coins"; }
        public int getAmount() { return 1; }
    };

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        loadAd(adUnitId, callback, RewardedAd::new);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Grants a fixed reward of one coins item, and only while watchToEnd is true, whereas real
        // rewards come from the ad unit's settings.
        present(() -> {
            if (watchToEnd) listener.onUserEarnedReward(COINS);
        });
    }
}
