/*
 * Once the ads SDK reports initialization complete, it reads the app-open ad key through
 * AdKeyPrefs and starts an AppOpenManager load only when a key is stored. It relies on
 * LabofMacoslauncher_SplashActivity.activityInstance, which the splash screen sets before it calls
 * MobileAds.initialize.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import com.ads.sdk.adssdk.AppOpenManager;

import adsapp.AdKeyPrefs;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AppOpenCallback implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        AdKeyPrefs adKeyPrefs = new AdKeyPrefs(LabofMacoslauncher_SplashActivity.activityInstance);
        String key = adKeyPrefs.getAppopenAdKey();
        // With an empty key no load is requested, and nothing else happens here.
        if(!key.isEmpty())
        {
            AppOpenManager.loadAd();
        }
    }
}
