/*
 * Shows an app-open ad whenever the app as a whole returns to the foreground, with all of its
 * state held in static fields. The constructor stores the application that loadAd uses as context.
 * It also tracks the front activity through activity callbacks and observes the process lifecycle,
 * so onStart runs on each foreground return. loadAd fills appOpenAd and loadTime asynchronously.
 * showAdIfAvailable then shows that ad, drops it and reloads, or counts the miss and maybe
 * reloads.
 */
package com.ads.sdk.adssdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import adsapp.AdCounters;
import adsapp.AdKeyPrefs;
import adsapp.MainApplication;
import adsapp.SplashApplication;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Null means no ad is ready; it is cleared on dismissal or when a ready ad is dropped.
     */
    public static AppOpenAd appOpenAd = null;
    public static AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public static MainApplication application;

    public static long loadTime = 0;
    public static Activity currentActivity;
    public static int showCount = 0;

    /**
     * True from the moment an ad is on screen until it is dismissed, which blocks a second show in
     * the meantime.
     */
    public static boolean isShowingAd = false;

    /**
     * Must run before loadAd, which passes the static application to AppOpenAd.load.
     */
    public AppOpenManager (MainApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public static void loadAd() {
        AdRequest request =new AdRequest.Builder().build();
        // A failed load leaves appOpenAd as it was, either an older ad or null.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                AppOpenManager.appOpenAd = (AppOpenAd) appOpenAd;
                AppOpenManager.loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {}
        };
        AppOpenAd.load(application, AdKeyPrefs.getString("AdmobAppopenKey"), request, loadCallback);
    }

    public static boolean isAdAvailable() {
        // a loaded ad counts as available for four hours
        return appOpenAd != null && (new Date()).getTime() - AppOpenManager.loadTime < 14400000L;
    }

    public static void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AppOpenManager.appOpenAd = null;
                            AppOpenManager.isShowingAd = false;
                            SplashApplication.firstLaunch = true;
                        }

                        @Override
                        public void onAdImpression() {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            AppOpenManager.isShowingAd = true;
                        }
                    };
            // A ready ad is shown only while firstLaunch is true, which dismissal sets. Otherwise
            // the ad is dropped and a new load starts, so a later call finds a newer ad.
            if (SplashApplication.firstLaunch) {
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
            } else {
                appOpenAd = null;
                isShowingAd = false;
                loadAd();
            }
            } else {
            // With no usable ad, a load is requested only on every appopenInterCount-th call (never
            // when it is 0). For example, with a count of 3, calls 0, 3 and 6 load.
            if (AdCounters.appopenInterCount > 0 && showCount % AdCounters.appopenInterCount == 0)
                loadAd();
            showCount++;
        }
    }

    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity p0) {
    }

    @Override
    public void onActivityPaused(Activity p0) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity p0, Bundle p1) {
    }

    @Override
    public void onActivityDestroyed(Activity p0) {
        // Any destroyed activity clears the reference, even if another one is still in front,
        // until the next start or resume sets it again.
        currentActivity = null;
    }

    /**
     * Fires for the process, not for each activity; with an empty app-open key nothing is shown or
     * loaded here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if(!new AdKeyPrefs(currentActivity).getAppopenAdKey().isEmpty())
            showAdIfAvailable();
    }

   }
