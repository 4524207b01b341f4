/*
 * Full-screen splash screen that starts the Mobile Ads SDK, sets up Firebase Remote Config and
 * shows an animated splash image. activityInstance is set before MobileAds.initialize because
 * AppOpenCallback reads it when initialization completes. Remote config defaults
 * force_update_current_version to the installed versionName, and the result of fetchAndActivate
 * goes to RemoteConfigListener. When a network is connected or connecting, SplashNavigator is
 * posted to run after 8 seconds; with no network, this screen schedules no navigation and only
 * shows a toast.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ApplicationVersionSignature;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

import app.home.SplashNavigator;

import adsapp.RemoteConfigListener;

public class LabofMacoslauncher_SplashActivity extends AppCompatActivity {

    public ImageView splashImage;

    /**
     * Static handle that AppOpenCallback and this method use as the context; it is assigned in
     * onCreate before anything reads it.
     */
    public static LabofMacoslauncher_SplashActivity activityInstance;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_labofmacoslauncher_splash);
        activityInstance = this;

        MobileAds.initialize(this, new AppOpenCallback());

        // Remote config with a zero minimum fetch interval, then fetch and activate
        LabofMacoslauncher_SplashActivity activity = activityInstance;
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // A zero interval means each fetch asks the server instead of reusing a cached result.
        settingsBuilder.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings settings = settingsBuilder.build();
        remoteConfig.setConfigSettingsAsync(settings);
        HashMap<String, Object> defaults = new HashMap<>();
        try {
            // Until a fetched value replaces it, the force-update version equals the installed
            // one. If the package lookup fails, no default is set.
            defaults.put("force_update_current_version",
                    activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        remoteConfig.setDefaultsAsync(defaults);
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new RemoteConfigListener(activity));

        // getActiveNetworkInfo returns null when there is no active network, which falls through
        // to the no-connection branch.
        NetworkInfo connectivityManager = activityInfo();
        if (connectivityManager != null && connectivityManager.isConnectedOrConnecting()) {
            Toast.makeText(activityInstance, "Internet On !!", Toast.LENGTH_SHORT).show();
            // Starts SplashNavigator on this thread's looper after 8000 ms.
            new Handler().postDelayed(new SplashNavigator(),8000l);
        } else {
            Toast.makeText(activityInstance, "Please check your internet connection !!", Toast.LENGTH_SHORT).show();
        }
        //SplashGif
        splashImage = findViewById(R.id.iv_splashgif);
        RequestManager requestManager = Glide.with(activityInstance);
        Integer gifResource = R.drawable.splaash_gif;
        // asDrawable lets Glide decode the GIF resource into an animated drawable instead of a
        // still bitmap.
        RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable().load(gifResource);
        Context context = activityInstance;
        // Signature keyed on the app version, cached per package
        Key versionKey = ApplicationVersionSignature.obtain(context);
        requestBuilder.apply(new RequestOptions().signature(versionKey)).into(splashImage);

    }

    private NetworkInfo activityInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }
}
