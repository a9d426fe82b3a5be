// Stand-in for the Transsion core SDK (stubs/): holds the application context.
package com.transsion.core;

import android.content.Context;

public class CoreUtil {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
