/*
 * Plain holder pairing a Context with an empty Callback interface; BannerAds and NativeAdHelper
 * import the Mobile Ads AdRequest by name instead.
 */
package adsapp;

import android.content.Context;

public final class AdRequest {

    public interface Callback {}

    public Context context;
    public Callback callback;
    public static final int UNSET = 0;

    public AdRequest(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }
}
