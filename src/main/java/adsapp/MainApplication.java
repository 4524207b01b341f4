package adsapp;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.ads.sdk.adssdk.AppOpenManager;
import com.google.android.gms.ads.MobileAds;

public class MainApplication extends MultiDexApplication {


    @Override
    public void attachBaseContext(Context base) {


        // The base context is attached first, before MultiDex.install is called on this application.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {


        super.onCreate();
        // Starts ad SDK initialisation. Completion is only logged, by MobileAdsInitListener.
        MobileAds.initialize(this, new MobileAdsInitListener());
        new AppOpenManager(this);
    }
}
