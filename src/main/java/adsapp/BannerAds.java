/*
 * Keeps a pool of adaptive banner views and hands them out to layouts. loadBanner builds a view,
 * sizes it with getAdSize, adds it to bannerPool at once and then starts its load, so the pool can
 * hold views that are still loading; a view whose load fails removes itself. addBanner moves the
 * first pooled view into a holder and starts a new load once the pool is empty. The unit id is
 * read from AdKeyPrefs under AdmobBannerKey.
 */
package adsapp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAds {

    /**
     * Read by BannerContainerListener, which adds it to its container when a load finishes.
     */
    public static AdView bannerAd;
    public static ArrayList<AdView> bannerPool = new ArrayList<>();
    /**
     * How many banners RemoteConfigListener loads after it has stored the unit ids.
     */
    public static int bannerCount = 1;

    public static void loadBanner(Activity activity) {
        AdView adView = new AdView(activity);
        // Constructing AdKeyPrefs sets the shared preferences that getString reads; if no key is
        // stored the unit id is empty.
        AdKeyPrefs aakp = new AdKeyPrefs(activity);
        String AD_UNIT_ID = aakp.getString("AdmobBannerKey");
        adView.setAdUnitId(AD_UNIT_ID);
        AdSize adSize = BannerAds.getAdSize(activity);
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The view joins the pool before it has loaded, so addBanner may place a view that is
        // still loading.
        bannerPool.add(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed view leaves the pool; addBanner loads again once the pool is empty.
                bannerPool.remove(adView);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdImpression() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
        adView.loadAd(adRequest);

    }

    // Adaptive banner size for the current screen width, capped by the screen height
    private static AdSize getAdSize(Activity activity) {
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Width in dp, truncated toward zero; e.g. 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);
        Resources resources = (activity.getApplicationContext() != null ? activity.getApplicationContext() : activity).getResources();
        DisplayMetrics displayMetrics;
        int screenHeight;
        // A missing Resources, DisplayMetrics or Configuration sets the -1 marker, which produces
        // AdSize.INVALID below.
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            screenHeight = -1;
        }
        AdSize size;
        if (screenHeight == -1) {
            size = AdSize.INVALID;
        } else {
            // The height cap is 90 dp or 15% of the screen height, whichever is smaller; e.g. an
            // 800 dp tall screen gives min(90, 120) = 90.
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
            int height;
            // Each width band gets its own height; e.g. 392 dp reaches the last branch, round(392
            // / 320 * 50) = 61, and the final size is 392 x max(min(61, 90), 50) = 392 x 61.
            if (adWidth > 655) {
                height = Math.round((adWidth / 728.0F) * 90.0F);
            } else if (adWidth > 632) {
                height = 81;
            } else if (adWidth > 526) {
                height = Math.round((adWidth / 468.0F) * 60.0F);
            } else if (adWidth > 432) {
                height = 68;
            } else {
                height = Math.round((adWidth / 320.0F) * 50.0F);
            }
            // The height never falls below 50 dp, even when the 15% cap is smaller than that.
            size = new AdSize(adWidth, Math.max(Math.min(height, maxHeight), 50));
        }
        return size;
    }

    public static void addBanner(ViewGroup adHolderView, Activity activity) {

        // Only the head of the pool is used; an empty pool leaves the holder unchanged.
        if (bannerPool.size() > 0) {
            adHolderView.addView(bannerPool.get(0));
            bannerPool.remove(0);
        }
        // Starts a new load whenever the pool is now empty, whether the last view was just handed
        // out or the pool had nothing to give.
        if (bannerPool.size() == 0) {

            loadBanner(activity);
        }
    }
}
