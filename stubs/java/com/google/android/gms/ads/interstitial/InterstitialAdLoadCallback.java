// Stand-in for Google's Mobile Ads SDK, which no registry here serves. There is no ad network.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
