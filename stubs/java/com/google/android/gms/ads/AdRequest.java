// Stand-in for Google's Mobile Ads SDK, which no registry here serves. There is no ad network.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
