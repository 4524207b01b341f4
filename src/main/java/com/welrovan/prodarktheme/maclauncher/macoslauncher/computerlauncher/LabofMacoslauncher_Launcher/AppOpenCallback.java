package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import com.ads.sdk.adssdk.AppOpenManager;

import adsapp.AdKeyPrefs;

/**
 * Reads the splash activity's static instance, so it must run only after that activity's onCreate
 * has set it.
 */
public final class AppOpenCallback implements n5.b_2 {
    @Override
    public void a() {
        AdKeyPrefs adKeyPrefs = new AdKeyPrefs(LabofMacoslauncher_SplashActivity.activityInstance);
        String key = adKeyPrefs.getAppopenAdKey();
        // The app-open ad loads only when a key is stored.
        if(key != null)
        {
            AppOpenManager.loadAd();
        }
    }
}
