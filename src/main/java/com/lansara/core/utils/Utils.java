/*
 * Small screen, toast and unit helpers that read display metrics from the given context's
 * resources.
 */
package com.lansara.core.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

public class Utils {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastOnUiThread(final Activity activity, final String msg) {
        // Posts to the UI thread because a Toast must be made on a thread with a Looper.
        activity.runOnUiThread(() -> showToast(activity, msg));
    }

    /**
     * The screen size in px as {width, height}.
     */
    public static int[] getScreenWH(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to nearest, e.g. 1 dp at density 1.5
        // gives 1.5 + 0.5 = 2. For negative dp the cast truncates toward zero, so rounding is not
        // symmetric.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
