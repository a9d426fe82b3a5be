/*
 * The constructor builds a float ad and attaches it over an activity: a 56 dp blue square reading
 * AD, inset 8 dp from the top and right, plus an 18 dp close button at the frame's top-end corner.
 * Attaching reports the start, the render and the show result to the AdEventSink tracker, then
 * calls onShow and onAdImpression at once. A tap on the square reports the click and opens the
 * ad's downUrl. closeFloatAd detaches the frame and reports the close only once.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.transsion.gamead.GameAdShowListener;
import com.transsion.gamead.bean.AdInfo;
import com.transsion.gamecore.track.TrackerHelper;

/**
 * A float ad over the activity: a plain placeholder icon that opens the ad's link, with a close
 * button.
 */
public class FloatAdView {
    public static boolean DEBUG = false;
    private final AdInfo ad;
    private final GameAdShowListener listener;
    private final FrameLayout root;
    /**
     * The tracker for this ad's events, fetched once per view.
     */
    private final AdEventSink sink = TrackerHelper.getTracker(AdEventSink.class);

    public FloatAdView(final Activity activity, FrameLayout.LayoutParams params, AdInfo ad, GameAdShowListener listener) {
        this.ad = ad;
        this.listener = listener;
        sink.reportShowStart(ad);
        // Sizes are dp scaled by density: at density 3.0 the icon is 168 px, its margins 24 px and
        // the close button 54 px.
        final float density = activity.getResources().getDisplayMetrics().density;
        root = new FrameLayout(activity);
        TextView icon = new TextView(activity);
        icon.setText("AD");
        icon.setGravity(Gravity.CENTER);
        icon.setTextColor(Color.WHITE);
        icon.setBackgroundColor(0xFF1565C0);
        icon.setOnClickListener(v -> open(activity));
        int iconSize = (int) (56 * density);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        iconParams.setMargins(0, (int) (8 * density), (int) (8 * density), 0);
        root.addView(icon, iconParams);
        TextView close = new TextView(activity);
        close.setText("×");
        close.setGravity(Gravity.CENTER);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xFF424242);
        close.setOnClickListener(new FloatAdCloseListener(this));
        int closeSize = (int) (18 * density);
        // The close button sits at the frame's top-end corner, while the icon keeps the default
        // top-start position.
        root.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
        activity.addContentView(root, params);
        sink.reportRender(ad, "success");
        sink.reportShowResult(ad, new AdResult<>(true, null, new AdLoadResult(true, 1)));
        listener.onShow();
        listener.onAdImpression();
    }

    private void open(Activity activity) {
        sink.reportClicked(ad);
        listener.onClick();
        sink.reportOpenStart(ad);
        // A failed startActivity, such as when no app can handle the link, is reported as a failed
        // open instead of being thrown.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.downUrl)));
            sink.reportOpenResult(ad, new AdResult<>(true, null, ad.downUrl));
        } catch (RuntimeException e) {
            sink.reportOpenResult(ad, new AdResult<>(false, e.getMessage(), null));
        }
    }

    /**
     * Removes the icon; does nothing when it is already gone.
     */
    public void closeFloatAd(boolean byUser) {
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(root);
        AdLog.debug("GAD_Native", "Float ad closed, by user = " + byUser);
        // reportClosed always receives true; byUser only reaches the log.
        sink.reportClosed(ad, true);
        listener.onClose();
    }
}
