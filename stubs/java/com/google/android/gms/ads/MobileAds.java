// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, not served here): initialisation
// completes at once, reported on the main looper.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = new InitializationStatus() {
        };
        MainThread.post(() -> listener.onInitializationComplete(status));
    }
}
