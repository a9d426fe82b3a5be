/*
 * Shows a rewarded video ad through AdHelper and forwards its callbacks to the base class.
 * handlePreload loads the ad for vendor "1", and loadAd shows it. The isReward flag is cleared at
 * the start of each show and set when the user earns the reward. On close it decides whether the
 * close counts as a skip or a normal dismissal.
 */
package com.lansara.platform.transsion.ads;

import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdPlatform;
import com.lansara.core.utils.Utils;
import com.transsion.gamead.AdHelper;
import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.GameAdRewardShowListener;
import com.transsion.gamead.GameRewardItem;

public class Reward extends BaseAdPlatform {
    private static final String TAG = "Reward";

    /**
     * This is true only after onUserEarnedReward during the current show, and it is cleared again
     * on close.
     */
    private boolean isReward;

    @Override
    public void handlePreload(String adVendor, int retryPreloadTimes, BaseAd.OnPreloadSuccess onPreloadSuccess) {
        if(!"1".equals(adVendor)){
            return;
        }
        AdHelper.loadReward(ScApp.getMainActivity(), new GameAdLoadListener() {
            @Override
            public void onAdFailedToLoad(int errCode, String errMsg) {
                Log.e(TAG, "Reward onRewardedAdFailedToLoad "+errCode+" "+errMsg);
            }

            @Override
            public void onAdLoaded() {
                Log.i(TAG, "Reward onRewardedAdLoaded");
            }
        });
    }

    @Override
    public void loadAd() {
        // The flag is cleared so a reward from an earlier show cannot mark this one as earned.
        isReward = false;
        AdHelper.showReward(ScApp.getMainActivity(), new GameAdRewardShowListener() {
            @Override
            public void onShow() {
                Log.i(TAG, "Reward show");
                onUnityAdPresent();
            }

            @Override
            public void onClose() {
                Log.i(TAG, "Reward close");
                // A close without an earned reward is reported as a skip. A close after
                // onUnityAdComplete is reported as a dismissal.
                if(!isReward){
                    onUnityAdSkip();
                }else{
                    onUnityAdDismissed();
                }
                // The flag is reset so a later close with no new show is not reported as a
                // dismissal.
                isReward = false;
            }

            @Override
            public void onClick() {
                Log.i(TAG, "Reward onClick");
                onUnityAdClick();
            }

            @Override
            public void onAdImpression() {
                Log.i(TAG, "Reward onAdImpression");
            }

            @Override
            public void onShowFailed(int errCode, String errMsg) {
                Log.i(TAG, "Reward show fail "+errCode+" "+errMsg);
                onUnityAdError(errCode);
                // Besides the error hook, the user sees a toast asking them to retry.
                Utils.showToastOnUiThread(ScApp.getMainActivity(), "No video, please try again later.");
            }

            @Override
            public void onUserEarnedReward(GameRewardItem gameRewardItem) {
                Log.i(TAG, "Reward onUserEarnedReward "+gameRewardItem.getType()+" "+gameRewardItem.getAmount());
                isReward = true;
                onUnityAdComplete();
            }
        });
    }

    @Override
    protected boolean initParams() {
        // Rewarded ads read no parameters, so setup always succeeds.
        return true;
    }
}
