/*
 * Shows a floating icon ad through AdHelper over the main Activity, placed from the margin_left
 * and margin_top params. Each margin is either a screen fraction (absolute value below 1) or a
 * distance in dp, and its sign picks the edge: positive measures from the left or top, negative
 * from the right or bottom. handlePreload asks the SDK to load ahead only when preload is "1";
 * loadAd turns the margins into pixels, builds gravity and margins, shows the icon and forwards
 * show, failure, close and click callbacks to the onUnity hooks; hideAd closes it.
 */
package com.lansara.platform.transsion.ads;

import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdPlatform;
import com.lansara.core.utils.Utils;
import com.transsion.gamead.AdHelper;
import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.GameAdShowListener;

public class FloatIcon extends BaseAdPlatform {
    private static final String TAG = "FloatIcon";
    private double marginLeft;
    private double marginTop;

    @Override
    protected boolean initParams() {
        marginLeft = getAdParam("margin_left", 0d);
        marginTop = getAdParam("margin_top", 0d);
        return true;
    }

    @Override
    public void handlePreload(String preload, int preload_number, BaseAd.OnPreloadSuccess listener) {
        // Any preload value other than "1" skips loading, leaving the SDK to load when the icon is
        // shown.
        if (!"1".equals(preload)) return;

        AdHelper.loadFloat(ScApp.getMainActivity(), new GameAdLoadListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "Float onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errCode, String errMsg) {
                Log.e(TAG, "Float onAdFailedToLoad " + errCode + " " + errMsg);
            }
        });
    }

    @Override
    public void loadAd() {
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        int[] iconXY = transDpToPx(marginLeft, marginTop);
        Log.d(TAG, "transDpToPx calc get x = " + iconXY[0] + ", y = " + iconXY[1]);
        // Starts at the left edge, so an x of 0 pins the icon left with no margin; a y of 0 adds
        // no vertical flag at all.
        int gravity = Gravity.LEFT;
        if (iconXY[0] > 0) {
            params.leftMargin = iconXY[0];
        } else if (iconXY[0] < 0) {
            gravity = Gravity.RIGHT;
            // Negative x measures from the right, so the sign is flipped for the margin, e.g. -120
            // gives RIGHT gravity and rightMargin 120.
            params.rightMargin = iconXY[0] * -1;
        }
        if (iconXY[1] > 0) {
            gravity = gravity | Gravity.TOP;
            params.topMargin = iconXY[1];
        } else if (iconXY[1] < 0) {
            gravity = gravity | Gravity.BOTTOM;
            // Likewise a negative y measures from the bottom, e.g. -60 gives BOTTOM gravity and
            // bottomMargin 60.
            params.bottomMargin = iconXY[1] * -1;
        }
        // E.g. iconXY {-120, 200} gives RIGHT | TOP with rightMargin 120 and topMargin 200.
        params.gravity = gravity;

        AdHelper.showFloat(ScApp.getMainActivity(), params, new GameAdShowListener() {
            //展示监听
            @Override
            public void onShow() {
                Log.i(TAG, "Float show");
                onUnityAdPresent();
            }

            @Override
            public void onShowFailed(int errCode, String errMsg) {
                Log.i(TAG, "Float show fail " + errCode + " " + errMsg);
                onUnityAdError(errCode);
            }
            //展示关闭监听
            @Override
            public void onClose() {
                Log.i(TAG, "Float close");
                onUnityAdDismissed();
            }

            //点击监听
            @Override
            public void onClick() {
                Log.i(TAG, "Float onClick");
                onUnityAdClick();
            }

            //展示统计监听
            @Override
            public void onAdImpression() {
                Log.i(TAG, "Float onAdImpression");
            }
        });
    }

    @Override
    public void hideAd() {
        AdHelper.closeFloat(ScApp.getMainActivity());
    }

    /**
     * Returns signed pixel offsets {x, y}; the sign is kept so loadAd can choose the edge.
     */
    private int[] transDpToPx(double x, double y) {
        // 按横竖屏确定宽高
        int[] screenSizeArray = Utils.getScreenWH(ScApp.getMainActivity());
        int w;
        int h;
        // Width and height follow the declared orientation, not the raw screen order: a 1080x2340
        // screen gives w 2340 and h 1080 in landscape, and the reverse in portrait.
        if (ScApp.isLandscape()) {
            w = Math.max(screenSizeArray[0], screenSizeArray[1]);
            h = Math.min(screenSizeArray[0], screenSizeArray[1]);
        } else {
            w = Math.min(screenSizeArray[0], screenSizeArray[1]);
            h = Math.max(screenSizeArray[0], screenSizeArray[1]);
        }
        int calc_x = 0;
        if (x != 0) {
            double xx = Math.abs(x);
            // Values of 1 or more are dp: the absolute value is converted to pixels and the
            // original sign restored, e.g. -40 becomes minus the pixel size of 40 dp.
            if (xx >= 1) {
                int draw_x_px = Utils.dip2px(ScApp.getMainActivity(), (float) xx);
                if (draw_x_px < w) {
                    calc_x = draw_x_px * (x > 0 ? 1 : -1);
                } else {
                    // A dp offset at or beyond the screen width is dropped, leaving calc_x at 0 so
                    // the icon falls back to the left edge.
                    Log.e(TAG, "marginLeft is too large, more than screen width. so set it to 0");
                }
            } else {
                // Fractions scale the width and the cast truncates toward zero, e.g. 0.25 of 2340
                // is 585 and -0.1 of 2340 is -234.
                calc_x = (int)(w * x);
            }
        }
        int calc_y = 0;
        if (y != 0) {
            double yy = Math.abs(y);
            if (yy >= 1) {
                int draw_y_px = Utils.dip2px(ScApp.getMainActivity(), (float) yy);
                if (draw_y_px < h) {
                    calc_y = draw_y_px * (y > 0 ? 1 : -1);
                } else {
                    Log.e(TAG, "marginTop is too large, more than screen height. so set it to 0");
                }
            } else {
                // Same rule against the height, e.g. 0.5 of 1080 is 540 px from the top.
                calc_y = (int)(h * y);
            }
        }
        int[] result=new int[2];
        result[0] = calc_x;
        result[1] = calc_y;
        return result;
    }
}
