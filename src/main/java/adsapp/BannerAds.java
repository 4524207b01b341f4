package adsapp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;

import s6.f30;
import s6.hp1;

public final class BannerAds {

    public static h5.g_2 bannerAd;
    /**
     * Preloaded banners waiting for addBanner. Each is removed once it is attached to a holder.
     */
    public static ArrayList<h5.g_2> bannerPool = new ArrayList<>();
    /**
     * Number of banners RemoteConfigListener preloads after the config is applied.
     */
    public static int bannerCount = 1;

    public static void loadBanner(Activity activity) {
        h5.g_2 adView = new h5.g_2(activity);
        AdKeyPrefs aakp = new AdKeyPrefs(activity);
        String AD_UNIT_ID = aakp.getString("AdmobBannerKey");
        adView.setAdUnitId(AD_UNIT_ID);
        h5.f_2 adSize = BannerAds.getAdSize(activity);
        adView.setAdSize(adSize);
        h5.e_2.a_2 builder = new h5.e_2.a_2();

        builder.a.j = "YOUR_TEST_DEVICE_ID";

        h5.e_2 adRequest = new h5.e_2(builder);
        // The view is pooled before loading finishes, so addBanner may attach a banner that is
        // still loading.
        bannerPool.add(adView);
        adView.setAdListener(new h5.c_2() {
            @Override
            public void a() {

            }

            @Override
            public void b(h5.k_2 loadAdError) {
                // On failure another banner is loaded, and the failed view stays in the pool.
                loadBanner(activity);
            }

            @Override
            public void T() {

            }

            @Override
            public void c() {

            }

            @Override
            public void d() {

            }

            @Override
            public void e() {

            }
        });
        adView.b(adRequest);

    }

    // Adaptive banner size for the current screen width, capped by the screen height
    private static h5.f_2 getAdSize(Activity activity) {
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Width in dp. For example, 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);
        h5.f_2 referenceSize = h5.f_2.i;
        hp1 handler = f30.b;
        Resources resources = (activity.getApplicationContext() != null ? activity.getApplicationContext() : activity).getResources();
        DisplayMetrics displayMetrics;
        int screenHeight;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            // Height in dp. A value of -1 means the metrics could not be read, and it selects the
            // fixed fallback size.
            screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            screenHeight = -1;
        }
        h5.f_2 size;
        if (screenHeight == -1) {
            size = h5.f_2.q;
        } else {
            // The height is capped at 15% of screen height and at 90, then floored at 50. For
            // example, 360 wide on a 640 dp screen gives 360/320*50 = 56.25, rounded to 56. The
            // cap is min(90, 96) = 90, so the size is 360x56.
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
            int height;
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
            size = new h5.f_2(adWidth, Math.max(Math.min(height, maxHeight), 50));
        }
        size.d = true;
        return size;
    }

    public static void addBanner(ViewGroup adHolderView, Activity activity) {

        // Takes the oldest pooled banner. The pool is refilled only once it is empty.
        if (bannerPool.size() > 0) {
            adHolderView.addView(bannerPool.get(0));
            bannerPool.remove(0);
        }
        if (bannerPool.size() == 0) {

            loadBanner(activity);
        }
    }
}
