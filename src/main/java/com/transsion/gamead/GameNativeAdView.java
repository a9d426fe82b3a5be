/*
 * Plain FrameLayout that the game places in its layout. Both constructors exist so it can be built
 * in code or inflated from XML.
 */
package com.transsion.gamead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The place in the game's layout that a native ad is bound into.
 */
public class GameNativeAdView extends FrameLayout {
    public GameNativeAdView(Context context) {
        super(context);
    }

    public GameNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
