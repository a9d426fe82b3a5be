/*
 * Keeps the latest update offer in static fields and shows it as an alert over the current
 * activity. show records the offer and posts showPending to the main thread. showPending shows the
 * dialog once and clears the URL. When no usable activity exists, the offer is kept so that a
 * later showPending call can show it.
 */
package com.transsion.gamead.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.transsion.gamead.ActivityLifecycleObserver;
import com.transsion.gamead.proguard.MainThreadUtil;

/**
 * Tells of a newer version of the game, over the current activity, or once there is one.
 */
public class AdUpdateDialog {
    private static String pendingUrl;
    private static String pendingVersion;
    private static boolean pendingForce;

    public static synchronized void show(String url, String version, boolean force) {
        // A newer call replaces any offer not yet shown.
        pendingUrl = url;
        pendingVersion = version;
        pendingForce = force;
        MainThreadUtil.runOnMain(AdUpdateDialog::showPending);
    }

    public static synchronized void showPending() {
        final Activity activity = ActivityLifecycleObserver.getCurrentActivity();
        if (pendingUrl == null || activity == null || activity.isFinishing()) {
            return;
        }
        final String url = pendingUrl;
        // Clearing the URL before building the dialog makes each offer appear only once, even if
        // showPending runs again.
        pendingUrl = null;
        // A forced update can't be cancelled with back or an outside touch, and the Update button
        // opens the URL captured before it was cleared.
        new AlertDialog.Builder(activity)
                .setTitle("New version " + pendingVersion)
                .setMessage("A new version of the game is ready.")
                .setCancelable(!pendingForce)
                .setPositiveButton("Update", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .show();
    }
}
