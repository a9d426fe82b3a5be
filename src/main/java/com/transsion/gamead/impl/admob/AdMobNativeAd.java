/*
 * Loads an AdMob native ad for the configured native unit and draws it into a GameNativeAdView,
 * using the layout and view ids of a GameNativeAdViewBinder. load queues an AdLoader through
 * AdMobManager; the native-ad callback stores the ad and reports the load, and failures go through
 * AdMobShowCallback.loadFailed. show inflates the layout, fills whichever views the binder names,
 * wires the click, and reports the show and the impression at once. close destroys the ad and
 * reports the close only if a show happened, and instances come only from AdMobNativeAdBuilder.
 */
package com.transsion.gamead.impl.admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.transsion.gamead.AdInitializer;
import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.GameAdShowListener;
import com.transsion.gamead.GameNativeAdView;
import com.transsion.gamead.GameNativeAdViewBinder;
import com.transsion.gamead.impl.NativeAd;
import com.transsion.gamead.proguard.AdActionEvent;
import com.transsion.gamead.proguard.AdMobManager;

/**
 * An AdMob native ad (NativeUnitId) drawn with the binder's layout into a GameNativeAdView.
 */
public class AdMobNativeAd implements NativeAd {
    private final Context context;
    /**
     * Unlike the full-screen ads, show leaves this set, so the same ad can be drawn again until
     * close destroys it.
     */
    private com.google.android.gms.ads.nativead.NativeAd ad;
    /**
     * The listener of the last show; close sends onClose to it once and then clears it.
     */
    private GameAdShowListener shownListener;

    private AdMobNativeAd(Context context) {
        this.context = context;
    }

    @Override
    public void load(final GameAdLoadListener listener) {
        AdMobManager.getInstance().execute(() -> new AdLoader.Builder(context, AdInitializer.get().nativeUnitId)
                .forNativeAd(loaded -> {
                    ad = loaded;
                    AdMobShowCallback.loaded(listener);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        AdMobShowCallback.loadFailed(listener, error);
                    }
                })
                .build().loadAd(new AdRequest.Builder().build()));
    }

    @Override
    public void show(GameNativeAdView adView, GameNativeAdViewBinder binder, final GameAdShowListener listener) {
        new AdActionEvent().putUserShowAction().report();
        final com.google.android.gms.ads.nativead.NativeAd loaded = ad;
        if (loaded == null) {
            AdMobShowCallback.notLoaded(listener);
            return;
        }
        // With attachToRoot false the inflated layout is returned on its own and is added by hand
        // below, after the old content is removed; adView still supplies its layout params.
        View content = LayoutInflater.from(adView.getContext()).inflate(binder.layoutId, adView, false);
        setText(content, binder.titleId, loaded.getHeadline());
        setText(content, binder.descriptionId, loaded.getBody());
        setText(content, binder.callToActionId, loaded.getCallToAction());
        setText(content, binder.priceId, loaded.getPrice());
        setText(content, binder.sponsoredId, loaded.getAdvertiser());
        setText(content, binder.storeId, loaded.getStore());
        // The star rating may be null. A value such as 4.5 becomes the text "4.5", and null leaves
        // the view as the layout had it.
        setText(content, binder.ratingId, loaded.getStarRating() == null ? null : String.valueOf(loaded.getStarRating()));
        // If the layout has no icon view or the ad has no icon, the image is left untouched.
        ImageView icon = content.findViewById(binder.iconId);
        if (icon != null && loaded.getIcon() != null) {
            icon.setImageDrawable(loaded.getIcon().getDrawable());
        }
        // The whole layout takes the click, and the click is reported before the game is told.
        content.setOnClickListener(v -> {
            new AdActionEvent().putClickAction().report();
            listener.onClick();
        });
        // Removing the old views first means repeated shows replace the ad content instead of
        // stacking it.
        adView.removeAllViews();
        adView.addView(content);
        shownListener = listener;
        // The show counts as successful as soon as the view is added, so onShow and onAdImpression
        // fire here together.
        new AdActionEvent().putShowResult(true).report();
        listener.onShow();
        listener.onAdImpression();
    }

    /**
     * Sets the text only when the id is nonzero, the view is found and the text is non-null; in
     * every other case the view keeps its inflated content.
     */
    private static void setText(View content, int id, String text) {
        TextView view = id == 0 ? null : content.findViewById(id);
        if (view != null && text != null) {
            view.setText(text);
        }
    }

    @Override
    public void close() {
        final GameAdShowListener listener = shownListener;
        shownListener = null;
        // Once the ad is destroyed and nulled, a later show ends in notLoaded until load runs
        // again.
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        // onClose and the close report happen only if a show took place since the last close.
        if (listener != null) {
            new AdActionEvent().putCloseAction().report();
            listener.onClose();
        }
    }

    /**
     * The only way to create an AdMobNativeAd, because its constructor is private.
     */
    public static class AdMobNativeAdBuilder {
        private final Context context;

        public AdMobNativeAdBuilder(Context context) {
            this.context = context;
        }

        public AdMobNativeAd build() {
            return new AdMobNativeAd(context);
        }
    }
}
