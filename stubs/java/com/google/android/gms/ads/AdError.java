// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads SDK, not served here): the error an ad
// callback reports.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
