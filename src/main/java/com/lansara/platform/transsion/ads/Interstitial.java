/*
 * Shows interstitial ads through AdHelper, throttled by a minimum interval and optionally preceded
 * by a countdown. The last show time is static, so the throttle is shared by every Interstitial
 * instance in the process. loadAd checks the interval, records the time, then either shows at once
 * or runs ShowCountdown and shows on Finish; showInter forwards SDK show, close, click and failure
 * callbacks to the onUnity hooks.
 */
package com.lansara.platform.transsion.ads;

import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdPlatform;
import com.lansara.core.ads.enums.EnumAdCountdownType;
import com.transsion.gamead.AdHelper;
import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.GameAdShowListener;

public class Interstitial extends BaseAdPlatform {
    private static final String TAG = Interstitial.class.getSimpleName();
    /**
     * Static so that all interstitial placements share one throttle window.
     */
    private static long lastShowTime = 0;
    private int interval; // 最少间隔展示时间（毫秒）
    private String countdownType;

    @Override
    protected boolean initParams() {
        // The param is given in seconds and stored in milliseconds, e.g. 30 becomes 30000; the
        // default 0 turns the throttle off.
        interval = getAdParam("interval", 0) * 1000; // 默认间隔时间为0秒
        countdownType = getAdParam("countdown_type", EnumAdCountdownType.none.name());
        return true;
    }

    @Override
    public void handlePreload(String preload, int preload_number, BaseAd.OnPreloadSuccess listener) {
        // Only the exact value "1" starts a load ahead of showing.
        if (!"1".equals(preload)) return;
        AdHelper.loadInterstitial(ScApp.getMainActivity(), new GameAdLoadListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "Interstitial onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errCode, String errMsg) {
                Log.e(TAG, "Interstitial onAdFailedToLoad " + errCode + " " + errMsg);
            }
        });
    }

    @Override
    public void loadAd() {
        // 校验展示时间
        if (interval > 0 && (System.currentTimeMillis() - lastShowTime) < interval) {
            Log.w(TAG, "Last show time is less than " + interval + "ms.");
            return;
        }
        // The time is stamped before the ad is shown, so a cancelled countdown or a failed show
        // still starts the interval. E.g. with 30000 and a show at t=0, a call at t=20000 returns
        // early and one at t=31000 goes ahead.
        lastShowTime = System.currentTimeMillis();
        
        // 插屏广告展示之前，判断是否需要显示倒计时弹窗
        if (EnumAdCountdownType.none.name().equals(countdownType)) {
            showInter();
        } else {
            // Cancel does nothing, so cancelling the countdown leaves the ad unshown.
            ShowCountdown(countdownType, 3, "", new OnCountdownCallback() {
                @Override
                public void Finish() {
                    showInter();
                }

                @Override
                public void Cancel() {

                }
            });
        }
    }

    private void showInter() {
        AdHelper.showInterstitial(ScApp.getMainActivity(), new GameAdShowListener() {
            @Override
            public void onShow() {
                Log.i(TAG, "Interstitial show");
                onUnityAdPresent();
            }

            @Override
            public void onClose() {
                Log.i(TAG, "Interstitial close");
                onUnityAdDismissed();
            }

            @Override
            public void onClick() {
                Log.i(TAG, "Interstitial onClick");
                onUnityAdClick();
            }

            @Override
            public void onAdImpression() {
                Log.i(TAG, "Interstitial onAdImpression");
            }

            @Override
            public void onShowFailed(int errCode, String errMsg) {
                Log.e(TAG, "Interstitial show fail " + errCode + " " + errMsg);
                // Show failures reach the onUnity hooks as an error code only; the message is just
                // logged.
                onUnityAdError(errCode);
            }
        });
    }
}
