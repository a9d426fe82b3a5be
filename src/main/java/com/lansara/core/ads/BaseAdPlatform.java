/*
 * Base for platform ad classes. Subclasses read their settings from params through getAdParam and
 * report progress through the onUnityAd methods, each of which tags a fixed event string with
 * adName and hands it to BaseAd.sendEvent. ShowCountdown lets a subclass put a timed overlay on
 * the main activity and continue when it ends.
 */
package com.lansara.core.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansara.core.R;
import com.lansara.core.ScApp;

import org.json.JSONObject;

/**
 * One ad of the platform, made by BaseAd for its name with the params of platform info.
 */
public abstract class BaseAdPlatform {
    /**
     * Both are set by BaseAd.getAd just before initParams and are null until then, so no
     * getAdParam call may run earlier.
     */
    String adName;
    JSONObject params;

    protected abstract boolean initParams();

    public abstract void handlePreload(String preload, int preload_number, BaseAd.OnPreloadSuccess listener);

    public abstract void loadAd();

    public void hideAd() {
    }

    /**
     * org.json's opt getters give the default for a missing key and coerce where they can, e.g.
     * the string "3" read as an int gives 3.
     */
    protected String getAdParam(String key, String defValue) {
        return params.optString(key, defValue);
    }

    protected double getAdParam(String key, double defValue) {
        return params.optDouble(key, defValue);
    }

    protected boolean getAdParam(String key, boolean defValue) {
        return params.optBoolean(key, defValue);
    }

    protected int getAdParam(String key, int defValue) {
        return params.optInt(key, defValue);
    }

    protected void onUnityAdLoaded() {
        BaseAd.sendEvent(adName, "loaded", 0);
    }

    protected void onUnityAdOpen() {
        BaseAd.sendEvent(adName, "open", 0);
    }

    protected void onUnityAdDismissed() {
        BaseAd.sendEvent(adName, "dismissed", 0);
    }

    /**
     * The only event that carries a code; every other event sends 0.
     */
    protected void onUnityAdError(int code) {
        BaseAd.sendEvent(adName, "error", code);
    }

    protected void onUnityAdPresent() {
        BaseAd.sendEvent(adName, "present", 0);
    }

    protected void onUnityAdClick() {
        BaseAd.sendEvent(adName, "click", 0);
    }

    protected void onUnityAdSkip() {
        BaseAd.sendEvent(adName, "skip", 0);
    }

    protected void onUnityAdComplete() {
        BaseAd.sendEvent(adName, "complete", 0);
    }

    /**
     * Cancel can come on the caller's thread when there is no usable activity; every other call of
     * either method runs on the UI thread.
     */
    public interface OnCountdownCallback {
        void Finish();

        void Cancel();
    }

    /**
     * Shows the countdown layout over the main activity, counting down once a second; at 0 it
     * goes away and calls Finish. Without a live main activity it calls Cancel.
     */
    protected void ShowCountdown(String type, final int seconds, final String tips, final OnCountdownCallback callback) {
        final Activity activity = ScApp.getMainActivity();
        if (activity == null || activity.isFinishing()) {
            callback.Cancel();
            return;
        }
        Log.i("Countdown", "Show countdown " + type + " for " + seconds + "s");
        activity.runOnUiThread(() -> {
            // Inflated without a parent, so its size comes from the MATCH_PARENT params passed to
            // addContentView.
            final View view = LayoutInflater.from(activity).inflate(R.layout.count_down_float, null);
            final TextView txCountdown = view.findViewById(R.id.tx_countdown);
            TextView txTips = view.findViewById(R.id.tx_tips);
            if (TextUtils.isEmpty(tips)) {
                txTips.setVisibility(View.GONE);
            } else {
                txTips.setText(tips);
            }
            activity.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            new Runnable() {
                // Counts down from seconds. With 3 the text reads 3, 2, 1 a second apart and
                // Finish runs about three seconds in; with 0 or less the overlay is removed and
                // Finish runs at once.
                int left = seconds;

                @Override
                public void run() {
                    // A finishing activity stops the loop while left is still above 0, and that is
                    // what routes it to Cancel below.
                    if (left > 0 && !activity.isFinishing()) {
                        txCountdown.setText(String.valueOf(left--));
                        view.postDelayed(this, 1000);
                        return;
                    }
                    ((ViewGroup) view.getParent()).removeView(view);
                    if (left > 0) {
                        callback.Cancel();
                    } else {
                        callback.Finish();
                    }
                }
            }.run();
        });
    }
}
