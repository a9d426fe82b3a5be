/*
 * Creates a FrameLayout over the activity's content with the given params, later puts a
 * BannerAdView into it, loads the banner and tells the tracker. Every view change is posted to the
 * main thread, so the constructor may run on any thread, but the frame is attached only
 * afterwards.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.transsion.gamead.impl.BannerAdView;

/**
 * The frame a banner sits in over the activity, placed by the given layout params.
 */
public class BannerLayoutAd {
    public final FrameLayout layoutView;
    private final BannerTracker tracker;

    public BannerLayoutAd(final Activity activity, final ViewGroup.LayoutParams layoutParams, BannerTracker tracker) {
        this.tracker = tracker;
        // A finishing activity gets no frame, and layoutView stays null.
        if (activity.isFinishing()) {
            layoutView = null;
            return;
        }
        layoutView = new FrameLayout(activity);
        MainThreadUtil.runOnMain(() -> activity.addContentView(layoutView, layoutParams));
    }

    public void setLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        MainThreadUtil.runOnMain(() -> layoutView.setLayoutParams(layoutParams));
    }

    public void show(final BannerAdView bannerView) {
        MainThreadUtil.runOnMain(() -> {
            // The banner is added only if it isn't already a child, so show can be called again to
            // reload the same banner without a second add.
            if (bannerView.getParent() != layoutView) {
                layoutView.addView(bannerView);
            }
            bannerView.load();
            tracker.onBannerShow();
        });
    }

    /**
     * Only detaches the frame; the banner view stays inside it.
     */
    public void close() {
        MainThreadUtil.runOnMain(() -> {
            ViewGroup parent = (ViewGroup) layoutView.getParent();
            if (parent != null) {
                parent.removeView(layoutView);
            }
        });
    }
}
