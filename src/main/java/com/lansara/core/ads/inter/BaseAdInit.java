/*
 * Contract for the platform class that BaseAd.init instantiates by reflection and passes the
 * context to.
 */
package com.lansara.core.ads.inter;

import android.content.Context;

public interface BaseAdInit {
    void init(Context context);
}
