// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not served here). Every load of the
// stand-ins fails with NO_FILL: a network with nothing to show.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The SDK's ERROR_CODE_NO_FILL. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
