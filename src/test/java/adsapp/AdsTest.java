/*
 * Robolectric tests for the ad layer: counters and unit ids taken from the remote configuration,
 * the interstitial, app-open, native, banner and rewarded ads, the loading dialogs that wait for
 * them, and the push message handler. Counters and cached ads live in static fields shared by all
 * tests, so setUp returns each of them to a known value first. idleMain drains the main looper so
 * asynchronous load results arrive before the assertions.
 */
package adsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.home.WallpaperFragment;

import com.ads.sdk.adssdk.AppOpenManager;
import com.ads.sdk.adssdk.MyFirebaseMessagingService;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_Activity_Permission;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Ads, remote ad configuration and push, run against the stand-ins (every ad load answers "no fill"). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * A plain activity used as the context for ad calls and preferences.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // With interCount 0 no interstitial is shown, and appopenInterCount 1 lets the app-open
        // request go ahead, as zeroCountersShowAndLoadNothingInsteadOfDividingByZero shows.
        AdCounters.interCount = 0;
        AdCounters.appopenInterCount = 1;
        AdCounters.mainscreenAdCount = 0;
        AdCounters.moreAdCount = 0;
        NativeAdHelper.loadedNativeAd = null;
        BannerAds.bannerPool.clear();
        ActivityUtils.interstitialAd = null;
        ActivityUtils.actionCount = 0;
        AppOpenManager.appOpenAd = null;
        AppOpenManager.loadCallback = null;
        AppOpenManager.showCount = 0;
        // Empty defaults mean there is no ADID configuration until a test sets one.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The instance is discarded; the tests use AdKeyPrefs only through its static members
        // afterwards.
        new AdKeyPrefs(activity);
    }

    @After
    public void tearDown() {
        // deliverReward is static, so a test that turns it on must not leave it on for the next.
        RewardedAd.deliverReward = false;
    }

    /** Runs the main looper's tasks, at most 20, so an endless retry fails instead of hanging. */
    private static void idleMain() {
        Looper main = Looper.getMainLooper();
        for (int i = 0; i < 20 && !shadowOf(main).isIdle(); i++) {
            shadowOf(main).runOneTask();
        }
        // Fails the test when tasks remain after 20 rounds, such as a load result that keeps
        // posting a new request.
        assertTrue(shadowOf(main).isIdle());
    }

    private static NativeAd nativeAd(String headline) {
        // Getters return fixed values, so the texts the template shows can be checked.
        return new NativeAd() {
            @Override public String getHeadline() { return headline; }
            @Override public String getBody() { return "Body"; }
            @Override public String getCallToAction() { return "Install"; }
            @Override public String getAdvertiser() { return "Advertiser"; }
            @Override public String getStore() { return null; }
            @Override public Double getStarRating() { return 4.0; }
            @Override public Image getIcon() { return null; }
            @Override public MediaContent getMediaContent() { return null; }
            @Override public void destroy() { }
        };
    }

    /** An interstitial that loaded: show() reports the ad shown, as the SDK does. */
    private static final class LoadedInterstitial extends InterstitialAd {
        /**
         * Set by the code under test before show; show calls it, so showing without a callback
         * would throw.
         */
        FullScreenContentCallback callback;
        int shows;

        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

        @Override public void show(Activity activity) {
            // Counts shows so a test can tell whether the ad code called show at all.
            shows++;
            callback.onAdShowedFullScreenContent();
        }
    }

    @Test
    public void processStartInitialisesMobileAdsAndTheAppOpenManager() {
        // Lets the start-up work posted to the main looper finish before its log and the
        // AppOpenManager wiring are checked.
        idleMain();
        assertTrue(ShadowLog.getLogsForTag("Mobile Ads :").stream()
                .anyMatch(log -> log.msg.equals("Mobile Ads initialize complete!")));
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppOpenManager.application);
        // The manager follows the activities it will show its ad over.
        Activity started = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(started, AppOpenManager.currentActivity);
    }

    @Test
    public void appOpenAdIsRequestedOnlyOnceAUnitIdIsStored() {
        AppOpenManager manager = new AppOpenManager((MainApplication) RuntimeEnvironment.getApplication());
        manager.onActivityStarted(activity);
        manager.onStart();
        // Without an app-open unit id stored, onStart starts no load, so no callback is kept.
        assertNull(AppOpenManager.loadCallback);

        AdKeyPrefs.putString("AdmobAppopenKey", "appopen");
        manager.onStart();
        assertNotNull(AppOpenManager.loadCallback);
    }

    @Test
    public void remoteConfigStoresCountersAndUnitIdsThenPreloads() {
        // The whole ad setup arrives as one JSON string under the key ADID, with its numbers
        // written as strings.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ADID", "{"
                + "\"InterCount\":\"3\",\"AppopenInterCount\":\"2\",\"BannerAdmob\":\"banner\",\"BannerAdmobSingle\":\"banner1\","
                + "\"RectangleBannerAdmob\":\"rect\",\"InterstitialAdmob\":\"inter\",\"NativeAdmob\":\"native\","
                + "\"RewardedAdmob\":\"rewarded\",\"NativeAdmobSingle\":\"native1\",\"AppOpenAdmob\":\"appopen\","
                + "\"BannerFacebook\":\"fb-banner\",\"RectangleBannerFacebook\":\"fb-rect\",\"NativeFacebook\":\"fb-native\","
                + "\"InterstitialFacebook\":\"fb-inter\",\"Mainscreenad\":\"2\",\"MoreAd\":\"1\"}"));
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(activity, new RemoteConfigListener(activity));
        idleMain();

        // Counts are parsed into ints; unit ids are saved under names that differ from the JSON
        // keys, so InterstitialAdmob is stored as AdmobIntertitialKey.
        assertEquals(3, AdCounters.interCount);
        assertEquals(2, AdCounters.appopenInterCount);
        assertEquals(2, AdCounters.mainscreenAdCount);
        assertEquals(1, AdCounters.moreAdCount);
        SharedPreferences prefs = activity.getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
        assertEquals("inter", prefs.getString("AdmobIntertitialKey", null));
        assertEquals("native1", prefs.getString("AdmobNativeSingleKey", null));
        assertEquals("fb-inter", prefs.getString("FacebookIntertitialKey", null));
        // The app-open ad was requested with its stored unit id; every preload ended in "no fill".
        assertNotNull(AppOpenManager.loadCallback);
        assertTrue(BannerAds.bannerPool.isEmpty());
        assertNull(NativeAdHelper.loadedNativeAd);
        assertNull(ActivityUtils.interstitialAd);
    }

    @Test
    public void badAdConfigJsonLeavesCountersAndUnitIdsAsTheyWere() {
        // Known values set before the parse, so the test can see that a failed parse writes
        // nothing.
        AdCounters.interCount = 5;
        AdKeyPrefs.putString("AdmobIntertitialKey", "kept");
        // A JSON object cut off after its first key, which no parser accepts.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ADID", "{\"InterCount\":"));
        // onComplete is called directly with the fetch task instead of through a listener on the
        // looper.
        new RemoteConfigListener(activity).onComplete(FirebaseRemoteConfig.getInstance().fetchAndActivate());

        assertEquals(5, AdCounters.interCount);
        assertEquals("kept", AdKeyPrefs.getString("AdmobIntertitialKey"));
        // A failed parse shows this toast and starts no app-open load.
        assertEquals("Condition false", ShadowToast.getTextOfLatestToast());
        assertNull(AppOpenManager.loadCallback);
    }

    @Test
    public void interstitialShowsOnEveryNthActionOnlyWhenOneIsLoaded() {
        // Every second action is due for an interstitial; the second showAd call below is the one
        // that shows the loaded ad.
        AdCounters.interCount = 2;
        // No fill: the action goes on, nothing is shown and no ad is held.
        ActivityUtils.showAd(activity);
        // Runs the load request that the first call started; its failure leaves interstitialAd
        // null.
        idleMain();
        assertNull(ActivityUtils.interstitialAd);

        LoadedInterstitial loaded = new LoadedInterstitial();
        ActivityUtils.interstitialAd = loaded;
        ActivityUtils.showAd(activity);
        assertEquals(1, loaded.shows);
        // Shown once: the listener drops it, so the next action asks for a new one.
        assertNull(ActivityUtils.interstitialAd);
    }

    @Test
    public void zeroCountersShowAndLoadNothingInsteadOfDividingByZero() {
        // interCount is still 0 from setUp, so showAd must neither show the loaded ad nor throw.
        LoadedInterstitial loaded = new LoadedInterstitial();
        ActivityUtils.interstitialAd = loaded;
        ActivityUtils.showAd(activity);
        assertEquals(0, loaded.shows);

        // The same rule for the app-open ad: a zero count requests nothing, while a count of 1
        // does.
        AdCounters.appopenInterCount = 0;
        AppOpenManager.showAdIfAvailable();
        assertNull(AppOpenManager.loadCallback);
        AdCounters.appopenInterCount = 1;
        AppOpenManager.showAdIfAvailable();
        assertNotNull(AppOpenManager.loadCallback);
    }

    @Test
    public void nativeAdFillsItsTemplateOnceAndAnEmptyHolderStaysEmpty() {
        FrameLayout holder = new FrameLayout(activity);
        // A ready ad is put in place, so showNativeAd fills the holder without a request.
        NativeAdHelper.loadedNativeAd = nativeAd("Headline");
        // The last argument picks the layout variant: 2 shows native_container_2 and hides
        // native_container_1.
        NativeAdHelper.showNativeAd(holder, activity, 2);

        assertEquals(1, holder.getChildCount());
        assertEquals(View.VISIBLE, holder.findViewById(R.id.native_container_2).getVisibility());
        assertEquals(View.GONE, holder.findViewById(R.id.native_container_1).getVisibility());
        View template = holder.findViewById(R.id.native_template_2);
        assertEquals("Headline", ((TextView) template.findViewById(R.id.primary)).getText().toString());
        assertEquals("Install", ((TextView) template.findViewById(R.id.cta)).getText().toString());

        // The ad is used once; the new request gets no fill, so the next holder stays empty.
        idleMain();
        FrameLayout next = new FrameLayout(activity);
        NativeAdHelper.showNativeAd(next, activity, 1);
        idleMain();
        assertEquals(0, next.getChildCount());
        assertNull(NativeAdHelper.loadedNativeAd);
    }

    @Test
    public void bannerFillsItsContainerWhenLoadedAndNoFillEndsWithoutRetry() {
        FrameLayout container = new FrameLayout(activity);
        // addBanner keeps the request in bannerPool while it loads; the looper run then delivers
        // no fill, which removes it and leaves the container empty.
        BannerAds.addBanner(container, activity);
        assertEquals(1, BannerAds.bannerPool.size());
        idleMain();
        assertTrue(BannerAds.bannerPool.isEmpty());
        assertEquals(0, container.getChildCount());

        // onAdLoaded is called by hand with a view set as the current banner, to check that the
        // listener puts that same view into its container.
        BannerAds.bannerAd = new com.google.android.gms.ads.AdView(activity);
        new BannerContainerListener(container).onAdLoaded();
        assertSame(BannerAds.bannerAd, container.getChildAt(0));
    }

    /** The fragment on a screen; its wallpaper-list download is held back (no server here). */
    private static WallpaperFragment wallpaperFragment() {
        // An executor that drops every task, so the fragment's AsyncTask never runs.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WallpaperFragment fragment = new WallpaperFragment();
        // commitNow attaches the fragment at once, so its views exist when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void rewardUnlocksTheWallpapersForGood() {
        // Makes the rewarded ad grant its reward when shown.
        RewardedAd.deliverReward = true;
        WallpaperFragment fragment = wallpaperFragment();
        // A tap on the lock asks for a rewarded ad; a reward stores Rewardedad as 1 and swaps the
        // lock for the wallpaper layout.
        fragment.lockWallpaperLayout.performClick();
        idleMain();

        assertEquals(1, AdKeyPrefs.prefs.getInt("Rewardedad", 0));
        assertEquals(View.VISIBLE, fragment.mainWallpaperLayout.getVisibility());
        assertEquals(View.GONE, fragment.lockWallpaperLayout.getVisibility());
        assertFalse(fragment.loadingDialog.isShowing());
    }

    @Test
    public void noRewardKeepsTheLockAndClosesTheDialogAfterFiveSeconds() {
        WallpaperFragment fragment = wallpaperFragment();
        fragment.lockWallpaperLayout.performClick();
        idleMain();
        assertTrue(fragment.loadingDialog.isShowing());

        // Without a reward the dialog stays open until a five-second timer, so the clock is moved
        // past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(fragment.loadingDialog.isShowing());
        assertEquals(0, AdKeyPrefs.prefs.getInt("Rewardedad", 0));
        assertEquals(View.VISIBLE, fragment.lockWallpaperLayout.getVisibility());
    }

    @Test
    public void permissionScreenLoadingDialogClosesWhenTheInterstitialGetsNoFill() {
        LabofMacoslauncher_Activity_Permission screen =
                Robolectric.buildActivity(LabofMacoslauncher_Activity_Permission.class).setup().get();
        // The loading dialog is already open right after set-up, before any ad answer.
        assertTrue(screen.loadingDialog.isShowing());

        idleMain();
        // idleMain delivers the load result, then the clock moves past five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(screen.loadingDialog.isShowing());
    }

    @Test
    public void pushMessageIsShownOnItsChannel() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle data = new Bundle();
        // The gcm.n. keys are the bundle form of a notification payload's fields.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Title");
        data.putString("gcm.n.body", "Body");
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel exists and the notification is posted under id 0 on it.
        assertNotNull(manager.getNotificationChannel("channel_id"));
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("channel_id", notification.getChannelId());
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
