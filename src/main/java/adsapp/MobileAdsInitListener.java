/*
 * Completion callback for Mobile Ads initialization that only writes one log message, at error
 * level; the status it receives is never examined.
 */
package adsapp;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAdsInitListener implements OnInitializationCompleteListener {

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Log.e("Mobile Ads :", "Mobile Ads initialize complete!");
    }
}
