/*
 * Loads one AdMob rewarded ad for the configured reward unit and shows it at most once, passing
 * each earned reward to the game as a GameRewardItem. The Activity given to the builder is used
 * for loading, while show uses the Activity passed to it. load queues through AdMobManager and
 * stores the ad on success. show takes and clears that ad, sets AdMobShowCallback for the
 * full-screen moments and adds its own reward handler.
 */
package com.transsion.gamead.impl.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.transsion.gamead.AdInitializer;
import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.GameAdRewardShowListener;
import com.transsion.gamead.GameRewardItem;
import com.transsion.gamead.impl.RewardAd;
import com.transsion.gamead.proguard.AdActionEvent;
import com.transsion.gamead.proguard.AdMobManager;

public class AdMobRewardAd implements RewardAd {
    private final Activity activity;
    /**
     * Null until a load succeeds, and null again after each show.
     */
    private RewardedAd ad;

    private AdMobRewardAd(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void load(final GameAdLoadListener listener) {
        AdMobManager.getInstance().execute(() -> RewardedAd.load(activity, AdInitializer.get().rewardUnitId,
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd loaded) {
                        ad = loaded;
                        AdMobShowCallback.loaded(listener);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        AdMobShowCallback.loadFailed(listener, error);
                    }
                }));
    }

    @Override
    public void show(Activity activity, final GameAdRewardShowListener listener) {
        new AdActionEvent().putUserShowAction().report();
        final RewardedAd loaded = ad;
        // Cleared before the null check so one loaded ad serves only one show.
        ad = null;
        if (loaded == null) {
            AdMobShowCallback.notLoaded(listener);
            return;
        }
        loaded.setFullScreenContentCallback(new AdMobShowCallback(listener));
        // The reward handler reports the reward, then copies its type and amount; for example,
        // type "coins" with amount 10 becomes GameRewardItem("coins", 10).
        loaded.show(activity, item -> {
            new AdActionEvent().putRewardAction().report();
            listener.onUserEarnedReward(new GameRewardItem(item.getType(), item.getAmount()));
        });
    }

    /**
     * Instances are built only here, because the constructor is private.
     */
    public static class AdMobRewardAdBuilder {
        private final Activity activity;

        public AdMobRewardAdBuilder(Activity activity) {
            this.activity = activity;
        }

        public AdMobRewardAd build() {
            return new AdMobRewardAd(activity);
        }
    }
}
