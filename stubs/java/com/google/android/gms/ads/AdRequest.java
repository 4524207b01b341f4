// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, not served here): an ad request with
// no targeting.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
