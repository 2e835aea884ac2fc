package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view. Ad services are not rebuilt here: no banner is ever
 * there, so the view stays empty.
 */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns whether a banner was loaded: never.
     */
    public boolean loadAd() {
        // The SDK's loadAd takes an AdRequest, returning void.
        return false;
    }
}
