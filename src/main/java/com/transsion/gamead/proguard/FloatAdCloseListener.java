/*
 * Click handler that closes its float ad view, passing true to closeFloatAd.
 */
package com.transsion.gamead.proguard;

import android.view.View;

class FloatAdCloseListener implements View.OnClickListener {
    final FloatAdView owner;
    FloatAdCloseListener(FloatAdView ad) {
        this.owner = ad;
    }

    @Override
    public void onClick(View view) {
        AdLog.debug("GAD_Native", "Close float ad by clicked.");
        this.owner.closeFloatAd(true);
    }
}
