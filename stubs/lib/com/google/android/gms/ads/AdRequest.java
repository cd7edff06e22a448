// Stand-in for the Google Mobile Ads AdRequest: carries nothing, it only exists to be passed to loadAd.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
