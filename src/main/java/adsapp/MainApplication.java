package adsapp;

import android.content.Context;

import com.ads.sdk.adssdk.AppOpenManager;
import com.google.android.gms.ads.MobileAds;

public class MainApplication extends p1.b_2 {


    @Override
    public void attachBaseContext(Context base) {


        // The base context is attached first, before p1.a_2.e is called on this application.
        super.attachBaseContext(base);
        p1.a_2.e(this);
    }

    @Override
    public void onCreate() {


        super.onCreate();
        // Starts ad SDK initialisation. Completion is only logged, by MobileAdsInitListener.
        MobileAds.a(this, new MobileAdsInitListener());
        new AppOpenManager(this);
    }
}
