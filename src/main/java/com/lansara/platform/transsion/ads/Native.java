/*
 * Shows a native ad from the gamead AdHelper as an overlay on the main activity's window and
 * reports its events to the base class. handlePreload asks AdHelper to load the ad. loadAd sizes
 * and places a container from the fields initParams fills, then, on the UI thread, swaps it into
 * the decor view and calls AdHelper.showNative. Each show callback goes to the matching onUnityAd*
 * hook. loadAd and hideAd find the container through the shared paynicorn_native_ad_frame_id id,
 * so at most one container stays attached.
 */
package com.lansara.platform.transsion.ads;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdPlatform;
import com.lansara.core.ads.enums.EnumAdPosition;
import com.lansara.core.utils.Utils;
import com.transsion.gamead.AdHelper;
import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.GameAdShowListener;
import com.transsion.gamead.GameNativeAdViewBinder;

public class Native extends BaseAdPlatform {
    static final String TAG = Native.class.getSimpleName();

    private String position;
    /**
     * transDpToPx reads these signed values. A magnitude of 1 or more counts as dp, and a smaller
     * one as a fraction of the screen side. whRatio is width divided by height and fills in
     * whichever side is zero.
     */
    private double marginLeft,marginTop,width,height,whRatio;

    @Override
    protected boolean initParams() {
        // Only "center" and "top" are matched later, so any other value places the ad at the
        // bottom.
        position = getAdParam("position", EnumAdPosition.bottom.name());
        marginLeft = getAdParam("margin_left", 0.0);
        marginTop = getAdParam("margin_top", 0.0);
        width = getAdParam("width", 0.0);
        height = getAdParam("height", 0.0);
        whRatio = getAdParam("whRatio", 0.0);
        return true;
    }

    @Override
    public void handlePreload(String adVendor, int retryPreloadTimes, BaseAd.OnPreloadSuccess onPreloadSuccess) {
        // The method returns without loading for any vendor other than "1".
        if(!"1".equals(adVendor)){
            return;
        }
        AdHelper.loadNative(new GameAdLoadListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG, "Native onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errCode, String errMsg) {
                Log.i(TAG, "Native onAdFailedToLoad "+errCode+" "+errMsg);
            }
        });
    }

    @Override
    public void loadAd(){
        // The decor view is read on the calling thread and used later inside the UI-thread
        // runnable.
        ViewGroup windowLayout = (ViewGroup) ScApp.getMainActivity().getWindow().getDecorView();
        LinearLayout frame = new LinearLayout(ScApp.getMainActivity());
        // This id lets the next loadAd or hideAd find and remove this container.
        frame.setId(R.id.paynicorn_native_ad_frame_id);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The width defaults to the shorter screen side and the height to wrap content.
        int  adWidth = getWidth(), adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        int[] whps = transDpToPx(width, height);
        Log.d(TAG, "transDpToPx calc get width = "+whps[0]+", height = "+whps[1]);
        // If the height converts to 300 px, the width is 0 and whRatio is 2, then adWidth becomes
        // 300*2 = 600 px.
        if(whps[0]>0){
            adWidth= whps[0];
        }else if( whps[1]>0 && whRatio>0){
            adWidth = (int) (whps[1]*whRatio);
        }

        if(whps[1]>0){
            adHeight= whps[1];
        } else if( whps[0]>0 && whRatio>0){
            // If the width converts to 600 px, the height is 0 and whRatio is 2, then adHeight
            // becomes 600/2 = 300 px.
            adHeight = (int) (whps[0]/whRatio);
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(adWidth, adHeight);
        int[] mps = transDpToPx(marginLeft, marginTop);
        // With both margins zero, gravity comes from position alone.
        if(mps[0] ==0 && mps[1]== 0){
            if (EnumAdPosition.center.name().equals(position)) {
                lp.gravity = Gravity.CENTER;
            } else if (EnumAdPosition.top.name().equals(position)) {
                lp.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
            } else { //Default bottom
                lp.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
            }
        }else{
            // A positive margin measures from the left or top, a negative one from the right or
            // bottom, and zero centres on that axis. Example: marginLeft -0.1 on a 1080 px wide
            // portrait screen gives -108, so rightMargin is 108 and gravity is RIGHT.
            int gravity = 0;
            if (mps[0] == 0) {
                gravity = Gravity.CENTER_HORIZONTAL;
            } else if( mps[0]>0){ //from screen left
                lp.leftMargin = mps[0];
                gravity = Gravity.LEFT;
            }else { //from screen right
                lp.rightMargin = -mps[0];
                gravity =Gravity.RIGHT;
            }

            if (mps[1] == 0) {
                gravity |= Gravity.CENTER_VERTICAL;
            } else if( mps[1]>=0){ //from screen top
                lp.topMargin = mps[1];
                gravity |= Gravity.TOP;
            }else { //from screen bottom
                lp.bottomMargin = -mps[1];
                gravity |= Gravity.BOTTOM;
            }
            lp.gravity = gravity;
        }

        // With a non-null root, inflate attaches the layout to frame and returns frame itself. The
        // lp set next therefore replaces the container's match-parent params and sizes it inside
        // the decor view.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(ScApp.getMainActivity()).inflate(R.layout.paynicorn_native_ad_unified, frame);
        adView.setLayoutParams(lp);
        // Changes to the view tree must run on the UI thread.
        ScApp.getMainActivity().runOnUiThread(() -> {
            // This removes a container left by an earlier loadAd before the new one is added.
            View preFrame = windowLayout.findViewById(R.id.paynicorn_native_ad_frame_id);
            if (preFrame != null) {
                windowLayout.removeView(preFrame);
            }
            windowLayout.addView(frame);
            // The binder tells the SDK which view id in paynicorn_native_install receives each ad
            // asset.
            GameNativeAdViewBinder adViewBinder = new GameNativeAdViewBinder.Builder(R.layout.paynicorn_native_install)
                    .titleId(R.id.ad_headline)
                    .iconId(R.id.ad_app_icon)
                    .callToActionId(R.id.ad_call_to_action)
                    .descriptionId(R.id.ad_body)
                    .mediaId(R.id.ad_media)
                    .sponsoredId(R.id.ad_store)
                    .ratingId(R.id.ad_rating)
                    .likesId(R.id.likes)
                    .priceId(R.id.ad_price)
                    .storeId(R.id.ad_store)
                    .downloadsId(R.id.downloads)
                    .build();
            // The inflated layout must hold a GameNativeAdView with id native_layout.
            AdHelper.showNative(adView.findViewById(R.id.native_layout), adViewBinder, new GameAdShowListener() {
                @Override
                public void onShow() {
                    Log.i(TAG, "Native show");
                    // The show, fail, close and click callbacks each map one to one onto the base
                    // class hooks.
                    onUnityAdPresent();
                }

                @Override
                public void onShowFailed(int errCode, String errMsg) {
                    Log.i(TAG, "Native show fail "+errCode+" "+errMsg);
                    onUnityAdError(errCode);
                }

                @Override
                public void onClose() {
                    Log.i(TAG, "Native close");
                    onUnityAdDismissed();
                }

                @Override
                public void onClick() {
                    Log.i(TAG, "Native click");
                    onUnityAdClick();
                }

                @Override
                public void onAdImpression() {
                    // An impression is only logged and is not reported further.
                    Log.i(TAG, "Native Impression");
                }
            });
        });

    }

    /**
     * This returns the shorter screen side whatever the orientation, so the default width is the
     * portrait width.
     */
    private int getWidth(){
        int[] whs = Utils.getScreenWH(ScApp.getMainActivity());
        return Math.min(whs[0], whs[1]);
    }

    /**
     * Both values convert independently. Zero stays zero. A magnitude of 1 or more is treated as
     * dp, converted to px and keeps its sign. A magnitude below 1 is a fraction of the screen side
     * for the current orientation.
     */
    private int[] transDpToPx(double x, double y){
        int[] whs = Utils.getScreenWH(ScApp.getMainActivity());
        int w = 0, h = 0;
        // w and h follow the current orientation, so fractions and limits apply to the side the
        // user sees.
        if(ScApp.isLandscape()){
            w = Math.max(whs[0], whs[1]);
            h = Math.min(whs[0], whs[1]);
        }else{
            w = Math.min(whs[0], whs[1]);
            h = Math.max(whs[0], whs[1]);
        }
        if(x!=0) {
            double dx = Math.abs(x);
            if (dx >= 1f) {
                int px = Utils.dip2px(ScApp.getMainActivity(), (float) dx);
                // A dp value that reaches or exceeds the screen side is reset to 0, which makes
                // that axis centred or fall back to defaults.
                if (px < w) {
                    x = px * (x > 0 ? 1 : -1);
                } else {
                    x = 0;
                    Log.e(TAG, "marginLeft is too large, more than screen width. so set it to 0");
                }
            } else {
                // Example: 0.5 with w = 1080 gives 540, and -0.5 gives -540, so the sign still
                // selects the side.
                x = (int) (w * x);
            }
        }
        if(y!=0) {
            double dy = Math.abs(y);
            if (dy >= 1f) {
                int px = Utils.dip2px(ScApp.getMainActivity(), (float) dy);
                if (px < h) {
                    y = px * (y > 0 ? 1 : -1);
                } else {
                    y = 0;
                    Log.e(TAG, "marginTop is too large, more than screen height. so set it to 0");
                }
            } else {
                y = (int) (h * y);
            }
        }
        return new int[]{(int) x, (int) y};
    }

    @Override
    public void hideAd(){
        // closeNative runs on the calling thread, while removing the container is posted to the UI
        // thread.
        AdHelper.closeNative();
        ScApp.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "hideAd start");
                ViewGroup windowLayout = (ViewGroup) ScApp.getMainActivity().getWindow().getDecorView();
                View preFrame = windowLayout.findViewById(R.id.paynicorn_native_ad_frame_id);
                if (preFrame != null) {
                    Log.d(TAG, "closeNativeAd windowLayout.removeView(preFrame)");
                    windowLayout.removeView(preFrame);
                }
            }
        });
    }
}
