/*
 * Wraps the Google Mobile Ads calls the screens use: loading one interstitial into a static slot,
 * showing it later, and placing a fresh banner in a layout. showIntestitialAds has something to
 * show only after an InterstitialAdmob load has reached onAdLoaded. Until then the show call does
 * nothing.
 */
package com.jallavik.postermaker.free.postermaker.utility;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdsUtility {

    // Google's published test ad units.
    private static final String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";

    /**
     * Shared by every activity and set only in onAdLoaded. A failed load leaves any earlier value
     * in place.
     */
    private static InterstitialAd mInterstitialAd;

    /**
     * Loads an interstitial and keeps it for showIntestitialAds.
     */
    public static void InterstitialAdmob(Activity activity) {
        InterstitialAd.load(activity, INTERSTITIAL_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }
        });
    }

    /**
     * Shows the loaded interstitial, if there is one.
     */
    public static void showIntestitialAds(Activity activity) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        }
    }

    /**
     * Puts a banner into the container and loads it.
     */
    public static void mamangeAdpBannerAds(Activity activity, LinearLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_ID);
        // Clearing the container first means repeated calls on the same layout leave a single
        // banner in it.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
