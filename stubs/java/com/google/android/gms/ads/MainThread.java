// Part of the Google Mobile Ads stand-in (the SDK is not served here): posts the SDK's callbacks on the main looper,
// as the SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class MainThread {
    private MainThread() {
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
