/*
 * Reacts to a finished Remote Config fetch by reading the ADID parameter as a JSON object. Its
 * count fields go into AdCounters and its unit-id fields go into AdKeyPrefs. Only after every
 * field has been stored does it start the banner, native, interstitial and app-open loads, which
 * read those ids back from the preferences.
 */
package adsapp;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.ads.sdk.adssdk.AppOpenManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigListener implements OnCompleteListener<Boolean> {
    /**
     * Handles the completion of a remote config fetch operation by checking the task's success status
     * and displaying appropriate feedback to the user. On success, it logs parameter updates; in either
     * case it then applies the fetched ad configuration and starts loading ads.
     **/

    private final Activity activity;

    @Override
    public final void onComplete(Task<Boolean> task) {
        // Only the log line and the toast depend on the outcome; the config below is read in both
        // cases.
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            Log.d("splash", "Config params updated: " + updated);
            Toast.makeText(this.activity, "Fetch and activate succeeded",
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "Fetch failed",
                    Toast.LENGTH_SHORT).show();
        }

        final Activity act = activity;

        String data = FirebaseRemoteConfig.getInstance().getString("ADID");
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Counts arrive as JSON strings; a value that is not a number throws
            // NumberFormatException, which the JSONException handler below does not catch.
            AdCounters.interCount = Integer.parseInt(jsonObject.getString("InterCount"));
            AdCounters.appopenInterCount = Integer.parseInt(jsonObject.getString("AppopenInterCount"));
            // putString expects AdKeyPrefs.prefs to have been set already by an earlier AdKeyPrefs
            // constructor.
            AdKeyPrefs.putString("AdmobBannerKey", jsonObject.getString("BannerAdmob"));
            AdKeyPrefs.putString("AdmobBannerSingleKey", jsonObject.getString("BannerAdmobSingle"));
            AdKeyPrefs.putString("AdmobRectangleBannerKey", jsonObject.getString("RectangleBannerAdmob"));
            AdKeyPrefs.putString("AdmobIntertitialKey", jsonObject.getString("InterstitialAdmob"));
            AdKeyPrefs.putString("AdmobNativeKey", jsonObject.getString("NativeAdmob"));
            AdKeyPrefs.putString("AdmobRewardedKey", jsonObject.getString("RewardedAdmob"));
            AdKeyPrefs.putString("AdmobNativeSingleKey", jsonObject.getString("NativeAdmobSingle"));
            AdKeyPrefs.putString("AdmobAppopenKey", jsonObject.getString("AppOpenAdmob"));
            AdKeyPrefs.putString("FacebookBannerKey", jsonObject.getString("BannerFacebook"));
            AdKeyPrefs.putString("FacebookRectangleBannerKey", jsonObject.getString("RectangleBannerFacebook"));
            AdKeyPrefs.putString("FacebookNativeKey", jsonObject.getString("NativeFacebook"));
            AdKeyPrefs.putString("FacebookIntertitialKey", jsonObject.getString("InterstitialFacebook"));
            // Fields are applied one by one, so a missing field stops the work at that point; e.g.
            // without MoreAd, every key and the earlier counts are already saved but no ad load
            // starts.
            AdCounters.mainscreenAdCount = Integer.parseInt(jsonObject.getString("Mainscreenad"));
            AdCounters.moreAdCount = Integer.parseInt(jsonObject.getString("MoreAd"));
            // Loads start only after all keys are saved, because each loader reads its unit id
            // from AdKeyPrefs.
            for (int i = 0; i < BannerAds.bannerCount; i++) {
                BannerAds.loadBanner(act);
            }
            NativeAdHelper.loadNativeAd(act);
            ActivityUtils.loadInterstitial(activity);

            // The app-open ad is requested only when none is cached and a non-empty app-open key
            // has been stored.
            if (!AppOpenManager.isAdAvailable()) {
                AdKeyPrefs aakp = new AdKeyPrefs(act);
                String appopenAdKey = aakp.getAppopenAdKey();
                if (!appopenAdKey.isEmpty()) {
                    AppOpenManager.loadAd();
                }
            }
        } catch (JSONException e) {
            // A missing field or an ADID value that is not valid JSON ends up here.
            e.printStackTrace();
            Toast.makeText(act, "Condition false", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * The activity is kept for the toasts and serves as the context for the ad loaders.
     */
    public RemoteConfigListener(Activity activity) {
        this.activity = activity;
    }
}
