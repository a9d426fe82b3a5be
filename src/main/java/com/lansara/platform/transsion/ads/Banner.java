/*
 * Shows a banner ad through the SDK's AdHelper in the main Activity, sized and placed from ad
 * params read in initParams. loadAd works out a pixel width and a gravity from the position,
 * optionally adds a black backing frame once per window, then asks the SDK to show the banner and
 * relays its load, open, close and failure callbacks to the BaseAdPlatform onUnity hooks. Banners
 * have no preload step, and hideAd closes the banner through the SDK.
 */
package com.lansara.platform.transsion.ads;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdPlatform;
import com.lansara.core.ads.enums.EnumAdPosition;
import com.lansara.core.utils.Utils;
import com.transsion.gamead.AdHelper;
import com.transsion.gamead.GameAdBannerListener;

public class Banner extends BaseAdPlatform {
    private static final String TAG = Banner.class.getSimpleName();
    private String position;
    private double width;
    private boolean showContainer;

    @Override
    protected boolean initParams() {
        // Defaults to bottom; loadAd also falls back to bottom for any value that is neither
        // center nor top.
        position = getAdParam("position", EnumAdPosition.bottom.name());
        // 0 means full width; a value below 1 is a fraction of the long screen side, 1 or more is
        // a width in dp, and both apply only in landscape.
        width = getAdParam("width", 0d);
        showContainer = getAdParam("show_container", false);
        return true;
    }

    @Override
    public void handlePreload(String preload, int preload_number, BaseAd.OnPreloadSuccess listener) {
        Log.i(TAG, "banner广告没有预加载");
    }

    @Override
    public void loadAd() {
        int adWidth;
        // In portrait, or with width 0, the banner always fills its parent. E.g. landscape on a
        // 1080x2340 screen with width 0.5 gives 2340 * 0.5 = 1170 px, while width 320 is converted
        // from 320 dp.
        if (width != 0 && ScApp.isLandscape()) {
            if (width < 1) {
                int[] screen = Utils.getScreenWH(ScApp.getMainActivity());
                int real_width = Math.max(screen[0], screen[1]); // 横版，宽度以屏幕最大值为准
                adWidth = (int) (real_width * width);
            } else {
                adWidth = Utils.dip2px(ScApp.getMainActivity(), (float) width);
            }
        } else {
            adWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                adWidth, FrameLayout.LayoutParams.WRAP_CONTENT
        );
        if (EnumAdPosition.center.name().equals(position)) {
            params.gravity = Gravity.CENTER;
        } else if (EnumAdPosition.top.name().equals(position)) {
            params.gravity = Gravity.TOP | Gravity.CENTER;
        } else {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        }

        // banner 下方的黑色背景容器
        if (showContainer) {
            ViewGroup decorView = (ViewGroup) ScApp.getMainActivity().getWindow().getDecorView();
            // Looking the frame up by id means repeated loadAd calls reuse the first frame instead
            // of stacking new ones; an existing frame keeps its original size and gravity.
            View bannerContainer = decorView.findViewById(R.id.paynicorn_banner_ad_frame_id);
            if (bannerContainer == null) {
                FrameLayout layout = new FrameLayout(ScApp.getMainActivity());
                layout.setId(R.id.paynicorn_banner_ad_frame_id);
                layout.setBackground(new ColorDrawable(0xFF000000));
                // The frame is 3 dp wider than a fixed-width banner (or matches the parent) and 53
                // dp tall, and shares the banner's gravity so it sits behind it.
                FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(
                        adWidth == FrameLayout.LayoutParams.MATCH_PARENT ? adWidth : adWidth + Utils.dip2px(ScApp.getMainActivity(), 3),
                        Utils.dip2px(ScApp.getMainActivity(), 53));
                bannerParams.gravity = params.gravity;
                layout.setLayoutParams(bannerParams);
                // View changes must happen on the UI thread, so the frame is posted there and may
                // be attached after showBanner has already been requested.
                ScApp.getMainActivity().runOnUiThread(() -> {
                    ScApp.getMainActivity().addContentView(layout, bannerParams);
                });
            }
        }

        // Each SDK callback maps to one onUnity hook; impressions are only logged.
        AdHelper.showBanner(ScApp.getMainActivity(), params, new GameAdBannerListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "Banner onAdLoaded");
                onUnityAdLoaded();
            }

            @Override
            public void onAdOpened() {
                Log.i(TAG, "Banner onAdOpened");
                onUnityAdOpen();
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, "Banner onAdClosed");
                onUnityAdDismissed();
            }

            @Override
            public void onAdImpression() {
                Log.i(TAG, "Banner onAdImpression");
            }

            @Override
            public void onAdFailedToLoad(int errCode, String errMsg) {
                Log.e(TAG, "Banner onAdFailedToLoad " + errCode + " " + errMsg);
                onUnityAdError(errCode);
            }
        });
    }

    @Override
    public void hideAd() {
        AdHelper.closeBanner(ScApp.getMainActivity());
    }

}
