package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import a9.w_2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import d4.i;

import h7.l_2;

import java.util.HashMap;
import java.util.UUID;

import app.home.SplashNavigator;

import adsapp.RemoteConfigListener;

/**
 * Splash entry point. It starts the ads SDK, fetches remote config and shows the splash GIF. It
 * moves on after 8 seconds, but only when a network is connected or connecting.
 */
public class LabofMacoslauncher_SplashActivity extends j.e_2 {

    public ImageView splashImage;

    public static LabofMacoslauncher_SplashActivity activityInstance;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_labofmacoslauncher_splash);
        // Set before anything reads the static instance; AppOpenCallback and the config listener
        // both use it.
        activityInstance = this;

        MobileAds.a(this, new AppOpenCallback());

        // Remote config with a zero minimum fetch interval, then fetch and activate
        LabofMacoslauncher_SplashActivity activity = activityInstance;
        ga.c_2 remoteConfig = ga.c_2.a();
        ga.h_2.a_2 settingsBuilder = new ga.h_2.a_2();
        settingsBuilder.a = 0L;
        ga.h_2 settings = new ga.h_2(settingsBuilder);
        l_2.c(remoteConfig.b, new ga.b_2(remoteConfig, settings));
        HashMap<String, Object> defaults = new HashMap<>();
        try {
            defaults.put("force_update_current_version",
                    activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        com.google.firebase.remoteconfig.internal.a_2 fetchHandler = remoteConfig.e;
        long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds",
                com.google.firebase.remoteconfig.internal.a_2.i);
        fetchHandler.e.b().j(fetchHandler.c, new ha.f_2(fetchHandler, minimumFetchInterval)).r(w_2.INSTANCE, i.p)
                .r(remoteConfig.b, new ga.a_2(remoteConfig)).b(activity, new RemoteConfigListener(activity));

        NetworkInfo connectivityManager = activityInfo();
        // With no network, nothing schedules navigation, and the activity stays on the splash
        // screen.
        if (connectivityManager != null && connectivityManager.isConnectedOrConnecting()) {
            Toast.makeText(activityInstance, "Internet On !!", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new SplashNavigator(),8000l);
        } else {
            Toast.makeText(activityInstance, "Please check your internet connection !!", Toast.LENGTH_SHORT).show();
        }
        //SplashGif
        splashImage = findViewById(R.id.iv_splashgif);
        q3.i requestManager = q3.c_2.f(activityInstance);
        Integer gifResource = R.drawable.splaash_gif;
        q3.h_2 requestBuilder = requestManager.j();
        requestBuilder.U = gifResource;
        requestBuilder.X = true;
        Context context = requestBuilder.P;
        // Signature keyed on the app version, cached per package
        String packageName = context.getPackageName();
        // The first key stored for a package wins. After putIfAbsent, concurrent callers all end
        // up with the same instance.
        t3.f_2 versionKey = (t3.f_2) p4.a_2.a.get(packageName);
        if (versionKey == null) {
            PackageInfo info = null;
            try {
                info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            }
            // If the version code cannot be read, a random UUID makes the signature unique to this
            // process.
            String version = info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
            versionKey = new p4.c_2(version);
            t3.f_2 existingKey = (t3.f_2) p4.a_2.a.putIfAbsent(packageName, versionKey);
            if (existingKey != null) {
                versionKey = existingKey;
            }
        }
        requestBuilder.a((m4.e_2) new m4.e_2().m(versionKey)).x(splashImage);

    }

    /**
     * Returns null when there is no active network; the caller checks for that.
     */
    private NetworkInfo activityInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }
}
