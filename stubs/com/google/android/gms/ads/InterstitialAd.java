package com.google.android.gms.ads;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's full-screen ad. Ad services are not rebuilt here: no ad is ever
 * there, so show() leaves the activity as it is.
 */
public class InterstitialAd {
    public InterstitialAd(Activity activity) {
    }

    /**
     * The SDK's show displays a loaded ad.
     */
    public void show() {
    }
}
