/*
 * Static calls with no shared state: one loads a banner ad into the given view, and two create a
 * full-screen ad for an activity and show it.
 */
package com.evnovia.womenandmenpolicesuit.policephotomaker;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Asks the ad services for the editor's ads. An ad that is not there leaves the screen as it is.
 */
public class AdsHelper {
    public static void DnotOpen_Load_Admob_Banner_Ads(AdView adView) {
        // When the load reports failure, the banner is taken out of the layout altogether, so it
        // leaves no empty strip behind.
        if (!adView.loadAd()) {
            adView.setVisibility(View.GONE);
        }
    }

    public static void DnotOpen_Load_Admob_Interstitial_Ads(Activity activity) {
        new InterstitialAd(activity).show();
    }

    public static void _Load_FB_Interstitial_Ads(Activity activity) {
        new InterstitialAd(activity).show();
    }
}
