// Stand-in for Google's Mobile Ads SDK, which no registry here serves. There is no ad network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing, unlike the SDK.
     */
    public static void initialize(Context context) {
    }
}
