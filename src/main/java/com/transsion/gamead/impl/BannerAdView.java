/*
 * FrameLayout that a banner is placed into. load passes this view and the stored activity to its
 * AdMobBannerLoader, which fills the view once an ad arrives.
 */
package com.transsion.gamead.impl;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.transsion.gamead.GameAdBannerListener;
import com.transsion.gamead.impl.admob.AdMobBannerLoader;

/**
 * The view a banner is loaded into; its loader fills it.
 */
public class BannerAdView extends FrameLayout {
    private final AdMobBannerLoader loader;
    private final Activity activity;
    /**
     * Can be set or replaced at any time, even after load, because the loader reads it anew at
     * each callback.
     */
    private GameAdBannerListener listener;

    public BannerAdView(Context context, AdMobBannerLoader loader, Activity activity) {
        super(context);
        this.loader = loader;
        this.activity = activity;
    }

    public void setListener(GameAdBannerListener listener) {
        this.listener = listener;
    }

    public GameAdBannerListener getListener() {
        return listener;
    }

    public void load() {
        loader.load(this, activity);
    }
}
