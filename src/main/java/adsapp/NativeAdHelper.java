/*
 * Holds at most one loaded native ad in the static loadedNativeAd slot and shows it in one of
 * three templates. loadNativeAd starts a request only while the device is online and the slot is
 * empty. NativeAdListener fills the slot and AdFailedListener clears it. showNativeAd puts the
 * cached ad into a holder, empties the slot and then asks for the next ad.
 */
package adsapp;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import adsbinding.AdsAmActivityNativeAdsTempBinding;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdHelper {
    /**
     * Null means no ad is ready to show; the loader's callbacks set and clear it.
     */
    public static NativeAd loadedNativeAd;


    public static void loadNativeAd(Activity activity) {
        boolean isInternetEconnected = false;
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A network that is still connecting counts as online; with no active network the user
        // gets a toast and no request is made.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            isInternetEconnected = true;
        } else {
            Toast.makeText(activity, "Please check your internet connection !!", Toast.LENGTH_SHORT).show();
        }
        if (!isInternetEconnected) {
            return;
        }

        // No request is made while an ad is cached, so the slot is never replaced by this method.
        if (loadedNativeAd == null) {
            AdKeyPrefs aakp = new AdKeyPrefs(activity);
            // Empty if no AdmobNativeKey has been stored.
            String AD_UNIT_ID = aakp.getString("AdmobNativeKey");

            NativeAdListener adListener = new NativeAdListener();
            AdFailedListener adFailedListener = new AdFailedListener();
            // A loaded ad goes to NativeAdListener and a failure goes to AdFailedListener.
            AdLoader adLoader = new AdLoader.Builder(activity, AD_UNIT_ID).forNativeAd(adListener)
                    .withAdListener(adFailedListener).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void showNativeAd(ViewGroup adHolderView, Activity activity, int type) {


        // With no cached ad the holder keeps its current views and only a new load is started
        // below.
        if (loadedNativeAd != null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            // type 1 and type 2 pick the first and second template; any other value, e.g. 0 or 3,
            // picks the third.
            if (type == 1) {
                AdsAmActivityNativeAdsTempBinding templateBinding = AdsAmActivityNativeAdsTempBinding.inflate(inflater, adHolderView, false);
                NativeTemplateStyle styles = new NativeTemplateStyle();
                templateBinding.nativeContainer1.setVisibility(View.VISIBLE);
                templateBinding.nativeContainer2.setVisibility(View.GONE);
                templateBinding.nativeContainer3.setVisibility(View.GONE);
                // The holder is cleared first so that it contains only this template.
                adHolderView.removeAllViews();
                adHolderView.addView(templateBinding.getRoot());
                templateBinding.nativeTemplate1.setStyles(styles);
                templateBinding.nativeTemplate1.setNativeAd(loadedNativeAd);

            } else if (type == 2) {
                AdsAmActivityNativeAdsTempBinding templateBinding = AdsAmActivityNativeAdsTempBinding.inflate(inflater, adHolderView, false);
                NativeTemplateStyle styles = new NativeTemplateStyle();
                templateBinding.nativeContainer2.setVisibility(View.VISIBLE);
                templateBinding.nativeContainer1.setVisibility(View.GONE);
                templateBinding.nativeContainer3.setVisibility(View.GONE);
                adHolderView.removeAllViews();
                adHolderView.addView(templateBinding.getRoot());
                templateBinding.nativeTemplate2.setStyles(styles);
                templateBinding.nativeTemplate2.setNativeAd(loadedNativeAd);
            } else {
                AdsAmActivityNativeAdsTempBinding templateBinding = AdsAmActivityNativeAdsTempBinding.inflate(inflater, adHolderView, false);
                NativeTemplateStyle styles = new NativeTemplateStyle();
                templateBinding.nativeContainer3.setVisibility(View.VISIBLE);
                templateBinding.nativeContainer1.setVisibility(View.GONE);
                templateBinding.nativeContainer2.setVisibility(View.GONE);
                adHolderView.removeAllViews();
                adHolderView.addView(templateBinding.getRoot());
                templateBinding.nativeTemplate3.setStyles(styles);
                templateBinding.nativeTemplate3.setNativeAd(loadedNativeAd);
            }
            // Each loaded ad is shown only once
            loadedNativeAd = null;


        }
        // Runs on every call, refilling the slot that was just emptied, or trying again when
        // nothing was cached.
        loadNativeAd(activity);
    }

}
