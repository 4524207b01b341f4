package adsapp;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import p5.c3_2;
import p5.d3_2;
import p5.g0;
import p5.u3_2;

import s6.eu;
import s6.j30;
import s6.zw;

public final class NativeAdHelper {
    public static w5.b_2 loadedNativeAd;


    /**
     * Requests one native ad unless one is already held. When offline, it shows a toast and
     * returns without loading.
     */
    public static void loadNativeAd(Activity activity) {
        boolean isInternetEconnected = false;
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A connection that is still being set up also counts as online here.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            isInternetEconnected = true;
        } else {
            Toast.makeText(activity, "Please check your internet connection !!", Toast.LENGTH_SHORT).show();
        }
        if (!isInternetEconnected) {
            return;
        }

        // Only one ad is held at a time. A held ad blocks new requests until it is shown or a load
        // fails.
        if (loadedNativeAd == null) {
            AdKeyPrefs aakp = new AdKeyPrefs(activity);
            String AD_UNIT_ID = aakp.getString("AdmobNativeKey");


            p5.n_2 clientFactory = p5.p_2.f.b;
            eu adapterCreator = new eu();
            g0 loaderBuilder = (g0) new p5.j_2(clientFactory, activity, AD_UNIT_ID, adapterCreator).d(activity, false);

            NativeAdListener adListener = new NativeAdListener();
            // A failed listener registration is only logged, and the load still goes ahead without
            // that callback.
            try {
                loaderBuilder.v1(new zw(adListener));
            } catch (RemoteException e) {
                j30.h("Failed to add google native ad listener", e);
            }
            AdFailedListener adFailedListener = new AdFailedListener();
            try {
                loaderBuilder.X1(new u3_2(adFailedListener));
            } catch (RemoteException e) {
                j30.h("Failed to set AdListener.", e);
            }


            h5.d_2 adLoader;
            // If building the loader fails, a fallback loader wraps a stub so the request below
            // still has an object to run on.
            try {
                adLoader = new h5.d_2(activity, loaderBuilder.c());
            } catch (RemoteException e) {
                j30.e("Failed to build AdLoader.", e);
                d3_2 fallbackStub = new d3_2();
                adLoader = new h5.d_2(activity, new c3_2(fallbackStub));
            }
            h5.e_2.a_2 requestBuilder = new h5.e_2.a_2();
            adLoader.a(new h5.e_2(requestBuilder));
        }
    }

    /**
     * Shows the held ad in one of three templates. Types 1 and 2 pick their own template, and any
     * other value picks the third. Views already in the holder are replaced.
     */
    public static void showNativeAd(ViewGroup adHolderView, Activity activity, int type) {


        if (loadedNativeAd != null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            if (type == 1) {
                z2.e_2 templateBinding = (z2.e_2) c1.d_2.b(inflater, adHolderView);
                TemplateStyle styles = new TemplateStyle();
                templateBinding.G.setVisibility(View.VISIBLE);
                templateBinding.H.setVisibility(View.GONE);
                templateBinding.I.setVisibility(View.GONE);
                adHolderView.removeAllViews();
                adHolderView.addView(templateBinding.x);
                templateBinding.K.setStyles(styles);
                templateBinding.K.setNativeAd(loadedNativeAd);

            } else if (type == 2) {
                z2.e_2 templateBinding = (z2.e_2) c1.d_2.b(inflater, adHolderView);
                TemplateStyle styles = new TemplateStyle();
                templateBinding.H.setVisibility(View.VISIBLE);
                templateBinding.G.setVisibility(View.GONE);
                templateBinding.I.setVisibility(View.GONE);
                adHolderView.removeAllViews();
                adHolderView.addView(templateBinding.x);
                templateBinding.L.setStyles(styles);
                templateBinding.L.setNativeAd(loadedNativeAd);
            } else {
                z2.e_2 templateBinding = (z2.e_2) c1.d_2.b(inflater, adHolderView);
                TemplateStyle styles = new TemplateStyle();
                templateBinding.I.setVisibility(View.VISIBLE);
                templateBinding.G.setVisibility(View.GONE);
                templateBinding.H.setVisibility(View.GONE);
                adHolderView.removeAllViews();
                adHolderView.addView(templateBinding.x);
                templateBinding.J.setStyles(styles);
                templateBinding.J.setNativeAd(loadedNativeAd);
            }
            // Each loaded ad is shown only once
            loadedNativeAd = null;


        }
        // Runs whether or not an ad was shown, so a new ad is requested after each display or when
        // none was ready.
        loadNativeAd(activity);
    }

}
