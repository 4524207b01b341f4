/*
 * Robolectric tests that drive the launcher's settings activity through its list rows and the
 * screens those rows open, the wallpaper and live-wallpaper download screens, and the
 * control-centre fragment of the home activity, checking what each choice stores and which
 * activity it starts. Before each test a WallpaperServer is started over a fresh temporary folder
 * and its address is put in a system property; both are undone after the test. Static flags in
 * AppUtils, RewardedAd and WallpaperFragment are reset before each test because several tests
 * assert on them. Screens are reached through openSettings and then tapRow, started activities are
 * read in order with nextStarted, and background work is waited for with await.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.provider.Settings;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_LauncherSettings;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_LiveFullActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_WallpaperFullActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import adsapp.AdKeyPrefs;
import app.home.AppItem;
import app.home.AppLockerFragment;
import app.home.AppUtils;
import app.home.ColorSchemeFragment;
import app.home.DisplaySizeFragment;
import app.home.FontFragment;
import app.home.IconPackFragment;
import app.home.IconPackLoader;
import app.home.LiveWallpaperFragment;
import app.home.RewardedAdCallback;
import app.home.SearchDialogFragment;
import app.home.SearchSettingsFragment;
import app.home.SettingsFragment;
import app.home.WallpaperFragment;
import app.home.WallpaperItem;
import app.home.WindowModeFragment;
import backend.WallpaperServer;

/** The launcher settings window, its screens, the wallpaper screens and the control centre. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SettingsTest {
    /**
     * JUnit gives each test a new, empty temporary folder and deletes it afterwards, so the
     * pictures and videos one test writes are never served to another.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit builds a new test instance for every test method, so this field and the preferences
     * below are read again for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is private mode. Most app settings checked here live in this file, for example
     * LOCK_PIN, dock_color_code, accent_color, getTypeface, WIN_ORI, the ges_ keys and
     * win_x_prime. The rewarded-ad counter is read from the separate file PREF_NAME instead.
     */
    private final SharedPreferences pref = app.getSharedPreferences("mypref", 0);
    /**
     * Created and started before every test and stopped after it. It serves the files placed in
     * the images folder.
     */
    private WallpaperServer server;
    private File images;

    /** The wallpaper service is the stand-in server on this machine, over a folder of two pictures. */
    @Before
    public void wallpaperServerOnThisMachine() throws Exception {
        // picture() writes into this folder, and the live-wallpaper tests add a "live" subfolder
        // to it. The server therefore lists exactly what each test puts here.
        images = tmp.newFolder("walls");
        // Wraps the folder built just above, so anything the test writes there afterwards can
        // still be listed and downloaded.
        server = new WallpaperServer(images);
        // The string returned by start(0) is stored under a fixed system property name. The tests
        // then compare download URLs against WallpaperFragment.serverUrl(), not against a
        // hard-coded address.
        System.setProperty("wallpaper.server.url", server.start(0));
    }

    @After
    public void stopServer() {
        // Stopping the server and clearing the property keeps the next test from seeing this
        // test's address or files.
        server.stop();
        System.clearProperty("wallpaper.server.url");
    }

    /** Writes a JPEG of the given size and colour into the served folder. */
    private File picture(String name, int width, int height, int colour) throws Exception {
        // ARGB_8888 with eraseColor gives a picture of one plain colour at the exact pixel size
        // asked for. The crop test relies on this size, for example 80×40 is expected to come back
        // as 40×40.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(images, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 is lossy, so colour checks on the decoded wallpaper use ranges
            // and not exact values. The written file's length is what the download checks compare
            // the cached copy against.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Before
    public void resetStatics() {
        // Static fields keep their values between test methods. Clearing these three flags lets a
        // later assertTrue show that the tap under test is what set them.
        AppUtils.isSearchEnabledFlag = false;
        AppUtils.isAppLockerFlag = false;
        AppUtils.isSettingsChanged = false;
        // RewardedAd.deliverReward decides whether a shown ad hands out its reward. Clearing it
        // makes every test start with ads that give nothing.
        RewardedAd.deliverReward = false;
        // Clearing the stored ad makes a tap on the lock load a new ad and not reuse one left by
        // an earlier test.
        WallpaperFragment.rewardedAd = null;
    }

    @After
    public void noReward() {
        // Also runs when a test fails partway, so a test that switched the reward on cannot leave
        // it on.
        RewardedAd.deliverReward = false;
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs every task posted to it that
        // falls due in that window, including delayed ones.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Idles the main looper until the condition holds (work on background threads included). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 250 rounds of 20 ms, about 5 seconds, and stops as soon as the
        // condition holds.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Work finished on background threads usually posts its result to the main looper, so
            // the looper is run after each sleep to deliver those results.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a timeout fails the test with
        // "timed out" and does not fall through.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private LabofMacoslauncher_LauncherSettings openSettings() {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its list is laid out before any row is tapped.
        LabofMacoslauncher_LauncherSettings settings = Robolectric.buildActivity(LabofMacoslauncher_LauncherSettings.class).setup().get();
        // 600 ms is past the 500 ms splash, so clicks reach the list and not the splash.
        idle(600);   // the accent-coloured splash goes after 500 ms
        return settings;
    }

    /** Taps a row of the settings list and returns what the fragment area then shows. */
    private static Fragment tapRow(LabofMacoslauncher_LauncherSettings settings, int row) {
        RecyclerView list = settings.settingsRecycler;
        // findViewHolderForAdapterPosition only returns holders that are attached. Scrolling first
        // and running the looper for 50 ms puts rows such as 10 and 11 on screen; without it the
        // cast would give null and the click would throw.
        list.scrollToPosition(row);
        idle(50);
        LabofMacoslauncher_LauncherSettings.SettingsAdapter.ViewHolder holder =
                (LabofMacoslauncher_LauncherSettings.SettingsAdapter.ViewHolder) list.findViewHolderForAdapterPosition(row);
        // Clicking the row's container runs the adapter's click handler. The 200 ms idle
        // afterwards lets the fragment transaction and any delayed start complete.
        holder.container.performClick();
        idle(200);
        // Every screen is shown in R.id.frag_container, so whatever fragment is there after the
        // tap is the result of that tap.
        return settings.getSupportFragmentManager().findFragmentById(R.id.frag_container);
    }

    private static <T> T screen(Fragment fragment, Class<T> type) {
        // Uses exact class equality and not instanceof. A tap that leaves the previous screen in
        // place fails here unless that screen is the expected one, which the app-locker check uses
        // on purpose.
        assertNotNull(fragment);
        assertEquals(type, fragment.getClass());
        return type.cast(fragment);
    }

    private Intent nextStarted(Activity from) {
        // getNextStartedActivity takes the intent off the recorded queue, so each call returns the
        // next start in order. Tests clear the queue first when earlier starts are not under test.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    // ---- 1. the settings window ----

    @Test
    public void rowsOpenTheirScreensAndTheDefaultPromptShowsWhenAnotherHomeIsDefault() {
        // another launcher is the home app
        PackageManager pm = app.getPackageManager();
        // Every activity that currently answers the home intent is disabled, so it cannot be
        // counted as the default home.
        for (ResolveInfo ri : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)) {
            pm.setComponentEnabledSetting(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
        // A home activity from another package is registered with MAIN, HOME and DEFAULT
        // categories, so it looks like the default home to the settings screen.
        ComponentName otherHome = new ComponentName("com.other.home", "com.other.home.Home");
        shadowOf(pm).addActivityIfNotPresent(otherHome);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(otherHome, home);

        LabofMacoslauncher_LauncherSettings settings = openSettings();
        // The list has 12 rows. Judging by the assertions that follow: 0 colour scheme, 1
        // wallpapers, 2 live wallpapers, 3 icon packs, 4 app locker, 5 fonts, 6 gestures, 7 window
        // mode, 8 search settings, 9 display size, 10 mail, 11 store page.
        assertEquals(12, settings.settingsRecycler.getAdapter().getItemCount());
        // Before any tap, the container already holds the colour-scheme screen.
        assertEquals(ColorSchemeFragment.class, settings.getSupportFragmentManager().findFragmentById(R.id.frag_container).getClass());

        screen(tapRow(settings, 1), WallpaperFragment.class);
        screen(tapRow(settings, 2), LiveWallpaperFragment.class);
        screen(tapRow(settings, 3), IconPackFragment.class);
        screen(tapRow(settings, 5), FontFragment.class);
        screen(tapRow(settings, 6), SearchDialogFragment.class);
        screen(tapRow(settings, 7), WindowModeFragment.class);
        screen(tapRow(settings, 8), SearchSettingsFragment.class);
        screen(tapRow(settings, 9), DisplaySizeFragment.class);
        screen(tapRow(settings, 0), ColorSchemeFragment.class);
        // Tapping row 0 marks that row's item as selected in the adapter's items list.
        assertTrue(((LabofMacoslauncher_LauncherSettings.SettingsAdapter) settings.settingsRecycler.getAdapter()).items.get(0).isSelected);

        // the app locker wants a PIN first: without one the create-PIN dialog opens instead
        screen(tapRow(settings, 4), ColorSchemeFragment.class);
        // The dialog comes from the row-4 tap just above, which left the colour-scheme screen in
        // place.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // commit() writes at once, so the next tap sees the PIN and opens the locker screen.
        pref.edit().putString("LOCK_PIN", "1234").commit();
        screen(tapRow(settings, 4), AppLockerFragment.class);

        // Clears starts made by earlier taps, so the next start read belongs to row 10.
        shadowOf(settings).clearNextStartedActivities();
        tapRow(settings, 10);
        // Row 10 starts a wrapper intent whose EXTRA_INTENT is a SENDTO with a mailto URI, as a
        // chooser would carry.
        Intent mail = nextStarted(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        tapRow(settings, 11);
        // Row 11 opens the store page for this app's own package through a market URI.
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted(settings).getDataString());

        // Per the asserts around it, the set-as-default prompt appears only after a delay, and
        // 1000 ms of looper time is enough for it to show.
        idle(1_000);
        assertEquals(View.VISIBLE, settings.setAsDefaultText.getVisibility());
        settings.setAsDefaultText.performClick();
        // One click both hides the prompt and starts an activity.
        assertEquals(View.GONE, settings.setAsDefaultText.getVisibility());
        assertNotNull(shadowOf(settings).getNextStartedActivity());
    }

    // ---- 2. colour scheme ----

    @Test
    public void colourSchemeStoresDockAndAccentColoursAndReloadsTheHome() {
        // The home activity is built before the settings activity so that it can be brought back
        // later and show the new colour.
        ActivityController<LabofMacoslauncher_MainActivity> home =
                Robolectric.buildActivity(LabofMacoslauncher_MainActivity.class).setup();
        // 3000 ms lets the home's startup work finish before its colours are read.
        idle(3_000);
        // With no choice stored, the navigation bar has the default dock colour #1d2729.
        assertEquals(Color.parseColor("#1d2729"), home.get().getWindow().getNavigationBarColor());
        // The home is paused and stopped as it would be behind the settings screen, so restart()
        // can take it back to the front later.
        home.pause().stop();
        LabofMacoslauncher_LauncherSettings settings = openSettings();
        ColorSchemeFragment colours = screen(settings.getSupportFragmentManager().findFragmentById(R.id.frag_container), ColorSchemeFragment.class);
        // Per these counts, the colour screen offers 14 dock colours and 18 accent colours.
        assertEquals(14, colours.dockColorFlow.getChildCount());
        assertEquals(18, colours.accentColorFlow.getChildCount());

        swatch(colours.dockColorFlow, 2).performClick();
        // The dock colour is stored as a hex string under dock_color_code, while the accent colour
        // below is stored as an int. AppUtils.getDockColor turns the string back into a colour
        // int.
        assertEquals("#5c3a3a", pref.getString("dock_color_code", null));
        assertEquals(Color.parseColor("#5c3a3a"), AppUtils.getDockColor(app));
        idle(150);
        // After 150 ms the flag that makes the home reload its pages on resume is set, and the
        // home activity has been started.
        assertTrue("the home reloads its pages on resume", AppUtils.isSearchEnabledFlag);
        assertEquals(LabofMacoslauncher_MainActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        // Bringing the home back through restart, start and resume applies the stored dock colour
        // to the navigation bar.
        home.restart().start().resume();   // the home comes back and reloads with the new dock colour
        assertEquals(Color.parseColor("#5c3a3a"), home.get().getWindow().getNavigationBarColor());
        idle(2_100);
        // About 2 seconds after resuming, the home has cleared the reload flag again.
        assertFalse(AppUtils.isSearchEnabledFlag);

        // The flag is cleared by hand so the accent tap has to set it again for the next assertion
        // to pass.
        AppUtils.isSearchEnabledFlag = false;
        swatch(colours.accentColorFlow, 4).performClick();
        // Accent swatch 4 stores the int for #1BA1E2 under accent_color; getAccentColor reads the
        // same value back.
        assertEquals(Color.parseColor("#1BA1E2"), pref.getInt("accent_color", 0));
        assertEquals(Color.parseColor("#1BA1E2"), AppUtils.getAccentColor(app));
        idle(150);
        assertTrue(AppUtils.isSearchEnabledFlag);
        assertEquals(LabofMacoslauncher_MainActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    private static View swatch(ViewGroup flow, int index) {
        // Each child of the flow layout holds a card as its first child, and the clickable swatch
        // is the card's first child.
        ViewGroup card = (ViewGroup) ((ViewGroup) flow.getChildAt(index)).getChildAt(0);
        return card.getChildAt(0);
    }

    // ---- 3. wallpapers ----

    @Test
    public void wallpaperGridStaysLockedUntilARewardedAdWasWatched() throws Exception {
        // Two pictures mean the service lists two wallpapers. Their sizes and colours do not
        // matter in this test.
        picture("a.jpg", 60, 40, Color.RED);
        picture("b.jpg", 40, 60, Color.BLUE);
        LabofMacoslauncher_LauncherSettings settings = openSettings();
        WallpaperFragment walls = screen(tapRow(settings, 1), WallpaperFragment.class);
        // The list arrives from the server on another thread, so await waits for it while running
        // the main looper.
        await(() -> walls.wallpapers.size() == 2);   // the list of the wallpaper service
        // With no reward stored, the lock layout is shown and the grid is hidden.
        assertEquals(View.VISIBLE, walls.lockWallpaperLayout.getVisibility());
        assertEquals(View.GONE, walls.mainWallpaperLayout.getVisibility());

        // no ad to show ("no fill"): the loading dialog closes after 5 s and the lock stays
        walls.lockWallpaperLayout.performClick();
        // Tapping the lock shows a loading dialog while an ad is requested.
        assertTrue(walls.loadingDialog.isShowing());
        // 5100 ms is just past the 5-second limit, after which the dialog closes with no ad and
        // the lock stays.
        idle(5_100);
        assertFalse(walls.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, walls.lockWallpaperLayout.getVisibility());
        // Reads the reward counter through AdKeyPrefs.prefs and checks it is still 0.
        assertEquals(0, AdKeyPrefs.prefs.getInt("Rewardedad", 0));

        // an ad closed before its reward is spent: the next tap loads a new one
        new RewardedAdCallback(walls).onAdLoaded(new RewardedAd() {
            @Override
            public void show(Activity activity, OnUserEarnedRewardListener listener) {
            }
        });
        // An ad closed without its reward leaves the grid locked.
        assertEquals(View.VISIBLE, walls.lockWallpaperLayout.getVisibility());

        // an ad watched to the end (switched on from the test) unlocks the grid for good
        RewardedAd.deliverReward = true;
        walls.lockWallpaperLayout.performClick();
        idle(100);
        assertEquals(View.GONE, walls.lockWallpaperLayout.getVisibility());
        assertEquals(View.VISIBLE, walls.mainWallpaperLayout.getVisibility());
        // The reward counter in PREF_NAME goes to 1. This stored value is what keeps the grid
        // unlocked.
        assertEquals(1, app.getSharedPreferences("PREF_NAME", 0).getInt("Rewardedad", 0));
        // Tapping the row again builds a new fragment, which reads the stored counter and opens
        // unlocked.
        WallpaperFragment again = screen(tapRow(settings, 1), WallpaperFragment.class);
        assertEquals(View.GONE, again.lockWallpaperLayout.getVisibility());

        // "use phone wallpaper": the system's wallpaper pickers
        shadowOf(settings).clearNextStartedActivities();
        again.setWallpaperButton.performClick();
        Intent chooser = nextStarted(settings);
        // "Use phone wallpaper" starts a chooser wrapping ACTION_SET_WALLPAPER, so the user picks
        // a wallpaper app.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    /**
     * NATIVE graphics mode makes bitmaps hold real pixels, so the JPEG decode, crop and getPixel
     * checks below see real image data.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void tappedWallpaperIsDownloadedCroppedSquareAndSet() throws Exception {
        // An 80×40 green picture; its shorter side, 40, is the square size expected after
        // cropping.
        File served = picture("wide.jpg", 80, 40, Color.GREEN);
        // A stored counter of 1 opens the grid without any ad.
        app.getSharedPreferences("PREF_NAME", 0).edit().putInt("Rewardedad", 1).commit();   // unlocked from the test
        // The live-wallpaper feature is declared before the screens open.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER, true);
        LabofMacoslauncher_LauncherSettings settings = openSettings();
        WallpaperFragment walls = screen(tapRow(settings, 1), WallpaperFragment.class);
        // After the list arrives, 100 ms of looper time lets the grid lay out its first cell so
        // its holder can be found.
        await(() -> walls.wallpapers.size() == 1);
        idle(100);
        RecyclerView grid = walls.recyclerView;
        WallpaperFragment.WallpaperAdapter.ThumbnailHolder cell = (WallpaperFragment.WallpaperAdapter.ThumbnailHolder) grid.findViewHolderForAdapterPosition(0);
        shadowOf(settings).clearNextStartedActivities();
        cell.thumbnail.performClick();
        Intent open = nextStarted(settings);
        assertEquals(LabofMacoslauncher_WallpaperFullActivity.class.getName(), open.getComponent().getClassName());
        // The full-screen activity gets the picture's URL as main_url, built from the server
        // address plus the file name.
        assertEquals(WallpaperFragment.serverUrl() + "wide.jpg", open.getStringExtra("main_url"));

        LabofMacoslauncher_WallpaperFullActivity full = Robolectric.buildActivity(LabofMacoslauncher_WallpaperFullActivity.class, open).setup().get();
        // The full-screen activity downloads the picture on another thread and then starts the
        // crop screen, so the test waits for that start.
        await(() -> shadowOf(full).peekNextStartedActivity() != null);
        Intent crop = nextStarted(full);
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The download goes to win_wall.jpg in the cache directory. Equal lengths show the whole
        // file was written.
        File cached = new File(app.getCacheDir(), "win_wall.jpg");
        assertEquals(served.length(), cached.length());   // the whole picture came down

        // the crop screen answers with a square crop in the same file
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        assertEquals(String.valueOf(shadowOf(cropScreen).getResultIntent().getSerializableExtra(UCropActivity.EXTRA_ERROR)), Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the width and height from the JPEG header, without
        // decoding pixels.
        bounds.inJustDecodeBounds = true;
        try (java.io.InputStream in = new java.io.FileInputStream(cached)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // 80×40 comes back as 40×40, a square cut to the shorter side and written over the same
        // cached file.
        assertEquals(40, bounds.outWidth);
        assertEquals(40, bounds.outHeight);

        // Passes the crop result back to the full-screen activity as the answer to the intent it
        // started, which makes it set the wallpaper and finish.
        shadowOf(full).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        await(full::isFinishing);
        // Reads the bitmap set as the system wallpaper, the one the app set from the cropped file.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        int centre = wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2);
        // JPEG loss means the centre pixel is checked as strong green with little red and blue,
        // not as exact Color.GREEN.
        assertTrue(Color.green(centre) > 200 && Color.red(centre) < 60 && Color.blue(centre) < 60);
        // After setting the wallpaper, the screen starts the home activity.
        assertEquals(LabofMacoslauncher_MainActivity.class.getName(), nextStarted(full).getComponent().getClassName());
    }

    // ---- 4. live wallpapers ----

    @Test
    public void liveWallpaperDownloadsWithProgressThenOpensTheChooserAndReturnsHome() throws Exception {
        new File(images, "live").mkdir();
        File clip = new File(images, "live/clip.mp4");
        // 20,000 zero bytes are enough for a file of known length. Its content is never played.
        Files.write(clip.toPath(), new byte[20_000]);
        // The live screen takes the video URL as gif_url, a preview key, and the expected size as
        // a decimal string, here "20000".
        Intent open = new Intent(app, LabofMacoslauncher_LiveFullActivity.class)
                .putExtra("gif_url", WallpaperFragment.serverUrl() + "live/clip.mp4")
                .putExtra("key", "preview").putExtra("video_size", String.valueOf(clip.length()));
        // The file the live screen is expected to download the video into. Only its existence and
        // length are checked.
        File cached = new File(app.getCacheDir(), "wwbb212");

        // no live-wallpaper feature: the screen says so and closes without downloading
        LabofMacoslauncher_LiveFullActivity refused = Robolectric.buildActivity(LabofMacoslauncher_LiveFullActivity.class, open).setup().get();
        assertTrue(refused.isFinishing());
        assertEquals("Live Wallpapers Not Compatible with this device", ShadowToast.getTextOfLatestToast());
        // The sleep and idle give any download started by mistake time to write, so the missing
        // cache file shows none was started.
        Thread.sleep(200);
        idle(100);
        assertFalse(cached.exists());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER, true);
        ActivityController<LabofMacoslauncher_LiveFullActivity> controller =
                Robolectric.buildActivity(LabofMacoslauncher_LiveFullActivity.class, open).setup();
        LabofMacoslauncher_LiveFullActivity live = controller.get();
        // returnPending is set once the download is complete and the chooser is about to be
        // opened.
        await(() -> live.returnPending);
        assertEquals(clip.length(), cached.length());
        // Once the download is over, the progress text is back at "0%".
        assertEquals("0%", live.loadingText.getText().toString());   // reset once the download is over
        // 1000 ms runs the delayed step that hides the loading layout.
        idle(1_000);   // FinishLoadingRunnable
        assertEquals(View.GONE, live.loadingLayout.getVisibility());
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, nextStarted(live).getAction());
        // Pausing and resuming stands for coming back from the chooser. With returnPending set,
        // the screen finishes and starts the home activity.
        controller.pause().resume();   // back from the chooser
        assertTrue(live.isFinishing());
        assertEquals(LabofMacoslauncher_MainActivity.class.getName(), nextStarted(live).getComponent().getClassName());

        // a failed download closes the screen; the wallpaper is kept and no chooser opens
        LabofMacoslauncher_LiveFullActivity failed = Robolectric.buildActivity(LabofMacoslauncher_LiveFullActivity.class,
                new Intent(open).putExtra("gif_url", WallpaperFragment.serverUrl() + "live/missing.mp4")).setup().get();
        await(failed::isFinishing);
        // A failed download finishes the screen without setting returnPending, so no chooser or
        // home start follows.
        assertFalse(failed.returnPending);
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    @Test
    public void liveWallpaperPageListsTheServiceVideosATapOpensTheDownloadAndLockedOnesNeedThePurchase() throws Exception {
        new File(images, "live").mkdir();
        // A 1024-byte video with a picture of the same base name next to it, which the service
        // lists as that video's preview.
        Files.write(new File(images, "live/waves.mp4").toPath(), new byte[1024]);
        picture("live/waves.jpg", 16, 16, Color.BLUE);   // its preview
        LabofMacoslauncher_LauncherSettings settings = openSettings();
        LiveWallpaperFragment live = screen(tapRow(settings, 2), LiveWallpaperFragment.class);
        await(() -> live.items.size() == 1);
        // A second item is added by hand with autoPlay "yes", which the app treats as locked; the
        // service itself lists no locked videos.
        live.items.add(liveItem("locked", "yes"));   // the service locks none; the lock is the app's rule
        RecyclerView list = (RecyclerView) live.getView();
        // The adapter is told about the new item, and the idle lets both rows bind before they are
        // clicked.
        list.getAdapter().notifyDataSetChanged();
        idle(100);
        shadowOf(settings).clearNextStartedActivities();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = nextStarted(settings);
        assertEquals(LabofMacoslauncher_LiveFullActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(WallpaperFragment.serverUrl() + "live/waves.mp4", open.getStringExtra("gif_url"));
        // The key extra carries the preview picture's URL, and video_size is the served file's
        // length as a string.
        assertEquals(WallpaperFragment.serverUrl() + "live/waves.jpg", open.getStringExtra("key"));
        assertEquals("1024", open.getStringExtra("video_size"));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Without the purchase, tapping the locked item starts nothing.
        assertNull("locked without the purchase", shadowOf(settings).getNextStartedActivity());
        live.isPurchased = true;   // bought, from the test
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Once isPurchased is set, the same tap starts the live screen with this item's key.
        assertEquals("locked", nextStarted(settings).getStringExtra("key"));
    }

    private static WallpaperItem liveItem(String key, String autoPlay) {
        WallpaperItem item = new WallpaperItem();
        item.key = key;
        // The gif URL points at the server but no such file is written. The test only checks what
        // a tap passes on.
        item.gifUrl = WallpaperFragment.serverUrl() + key + ".gif";
        item.videoSize = "1024";
        item.autoPlay = autoPlay;
        return item;
    }

    // ---- 5. icon packs ----

    @Test
    public void iconPacksAreListedAndTheChoiceIsStoredAndUsed() {
        ComponentName packActivity = new ComponentName("com.pack.icons", "com.pack.icons.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(packActivity);
        // An activity that answers the "org.adw.launcher.THEMES" action is how an installed icon
        // pack is found.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(packActivity, new IntentFilter("org.adw.launcher.THEMES"));
        // With nothing chosen, the stored pack is "Default_APP", meaning the system icons.
        assertEquals("Default_APP", AppUtils.getIconPackPackage(app));   // nothing chosen: the system icons

        LabofMacoslauncher_LauncherSettings settings = openSettings();
        IconPackFragment packs = screen(tapRow(settings, 3), IconPackFragment.class);
        assertEquals(2, packs.flowLayout.getChildCount());   // "System Default" and the installed pack
        // The chosen entry is marked with a GradientDrawable background; the other entry has no
        // background.
        assertTrue("the current choice is marked", packs.flowLayout.getChildAt(0).getBackground() instanceof GradientDrawable);
        assertNull(packs.flowLayout.getChildAt(1).getBackground());

        // The loader is seeded as if another pack's icons were already cached, so the clearing
        // after the choice can be seen.
        IconPackLoader.loaded = true;   // the old pack's icons are cached
        IconPackLoader.componentToDrawable.put("ComponentInfo{a/a.A}", "a");
        shadowOf(settings).clearNextStartedActivities();
        packs.flowLayout.getChildAt(1).performClick();
        idle(150);
        assertEquals("com.pack.icons", AppUtils.getIconPackPackage(app));
        // Choosing a pack marks the loader as not loaded and empties its component map, so the
        // next load reads the new pack.
        assertFalse("icons are read from the new pack", IconPackLoader.loaded);
        assertTrue(IconPackLoader.componentToDrawable.isEmpty());
        assertTrue(AppUtils.isSearchEnabledFlag);
        assertEquals(LabofMacoslauncher_MainActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    // ---- 6. app locker ----

    @Test
    public void appLockerListsLockedAppsAfterTheRightPinAndATapUnlocks() {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.locked.app";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // Installing the package makes the package manager know the app that is locked.
        shadowOf(app.getPackageManager()).installPackage(info);
        AppItem item = new AppItem();   // as the app list holds it
        item.packageName = "com.locked.app";
        item.className = "com.locked.app.Main";
        item.label = "Locked";
        // AppItem.apps is a static list. Clearing it first leaves exactly one app whatever earlier
        // tests left behind.
        AppItem.apps.clear();
        AppItem.apps.add(item);
        pref.edit().putString("LOCK_PIN", "1234").commit();
        // With a PIN and one locked app stored, the locker screen opens behind its PIN entry.
        AppUtils.addAppToLocker(app, "com.locked.app");

        LabofMacoslauncher_LauncherSettings settings = openSettings();
        AppLockerFragment locker = screen(tapRow(settings, 4), AppLockerFragment.class);
        assertEquals(View.GONE, locker.lockAppsLayout.getVisibility());
        EditText pin = null;
        // Keeps the last EditText found among the lock view's children; that field is the PIN
        // entry.
        for (int i = 0; i < locker.lockView.getChildCount(); i++) {
            if (locker.lockView.getChildAt(i) instanceof EditText) {
                pin = (EditText) locker.lockView.getChildAt(i);
            }
        }
        // Setting four digits triggers the PIN check. A wrong PIN shows "Incorrect Pin", empties
        // the field and keeps the list hidden.
        pin.setText("0000");
        assertEquals("Incorrect Pin", ShadowToast.getTextOfLatestToast());
        assertEquals("", pin.getText().toString());
        assertEquals(View.GONE, locker.lockAppsLayout.getVisibility());

        // The right PIN hides the lock view and shows the list of locked apps.
        pin.setText("1234");
        assertEquals(View.GONE, locker.lockView.getVisibility());
        assertEquals(View.VISIBLE, locker.lockAppsLayout.getVisibility());
        ViewGroup tiles = (ViewGroup) locker.lockAppsLayout.getChildAt(0);
        assertEquals(1, tiles.getChildCount());
        // Each tile holds its label as its second child.
        assertEquals("Locked", ((TextView) ((ViewGroup) tiles.getChildAt(0)).getChildAt(1)).getText().toString());

        // Tapping a tile removes the app from the locker list and shows the app-unlocked toast.
        tiles.getChildAt(0).performClick();
        idle(150);
        assertFalse(AppUtils.getAppLockerList(app).contains("com.locked.app"));
        assertEquals(app.getString(R.string.app_unlocked), ShadowToast.getTextOfLatestToast());
        // With the only locked app gone, the layout's second child shows the no-apps text.
        assertEquals(app.getString(R.string.no_apps_found), ((TextView) locker.lockAppsLayout.getChildAt(1)).getText().toString());
    }

    // ---- 7. fonts ----

    @Test
    public void fontChoiceIsStoredAndAppliedAndFreeUsersGetTheAd() {
        LabofMacoslauncher_LauncherSettings settings = openSettings();
        FontFragment fonts = screen(tapRow(settings, 5), FontFragment.class);
        // The font list has 17 entries.
        assertEquals(17, fonts.fontRecycler.getAdapter().getItemCount());
        // actionCount is read before the tap so the ad shown can be counted as a difference.
        int adsBefore = adsapp.ActivityUtils.actionCount;
        shadowOf(settings).clearNextStartedActivities();
        fontRow(fonts, 3).performClick();
        // The choice is stored as "font_" plus the row position under the key getTypeface.
        assertEquals("font_3", pref.getString("getTypeface", null));
        assertEquals(app.getString(R.string.font_changed), ShadowToast.getTextOfLatestToast());
        assertTrue(AppUtils.isSearchEnabledFlag);
        assertEquals(LabofMacoslauncher_MainActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        // Without win_x_prime set, one ad action is counted for the font change.
        assertEquals("a free user is shown the interstitial", adsBefore + 1, adsapp.ActivityUtils.actionCount);

        // With win_x_prime true, the next font change stores its choice but counts no ad.
        pref.edit().putBoolean("win_x_prime", true).commit();   // premium, switched on from the test
        fontRow(fonts, 0).performClick();
        assertEquals("font_0", pref.getString("getTypeface", null));
        assertEquals(adsBefore + 1, adsapp.ActivityUtils.actionCount);
    }

    private static View fontRow(FontFragment fonts, int position) {
        // Scrolling and idling attach the row's holder so findViewHolderForAdapterPosition returns
        // it.
        fonts.fontRecycler.scrollToPosition(position);
        idle(50);
        return ((FontFragment.FontAdapter.FontViewHolder) fonts.fontRecycler.findViewHolderForAdapterPosition(position)).container;
    }

    // ---- 8. gestures ----

    @Test
    public void gestureSpinnersStoreTheirActionsAndDoubleTapIsPremium() {
        LabofMacoslauncher_LauncherSettings settings = openSettings();
        SearchDialogFragment gestures = screen(tapRow(settings, 6), SearchDialogFragment.class);
        // The starting positions are 0 for double tap, 5 for swipe up and 4 for swipe down.
        assertEquals(0, gestures.doubleTapSpinner.getSelectedItemPosition());
        assertEquals(5, gestures.swipeUpSpinner.getSelectedItemPosition());
        assertEquals(4, gestures.swipeDownSpinner.getSelectedItemPosition());
        // Without win_x_prime the double-tap spinner is disabled, and with the accessibility
        // service off the gesture content is hidden.
        assertFalse("double tap is premium", gestures.doubleTapSpinner.isEnabled());
        assertEquals(View.GONE, gestures.contentLayout.getVisibility());   // the accessibility service is off

        choose(gestures.swipeUpSpinner, 1);
        choose(gestures.swipeDownSpinner, 2);
        // Each gesture stores its spinner position as a string, so position 1 becomes "1".
        assertEquals("1", pref.getString("ges_swipe_up", null));
        assertEquals("2", pref.getString("ges_swipe_down", null));

        // With the service off, the toggle opens a dialog asking for it to be turned on.
        gestures.serviceToggle.performClick();   // asks to turn the accessibility service on
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        pref.edit().putBoolean("win_x_prime", true).commit();
        // Reopening row 6 builds a new fragment, which reads win_x_prime and enables the
        // double-tap spinner.
        SearchDialogFragment premium = screen(tapRow(settings, 6), SearchDialogFragment.class);
        assertTrue(premium.doubleTapSpinner.isEnabled());
        choose(premium.doubleTapSpinner, 3);
        assertEquals("3", pref.getString("ges_double_tap", null));
    }

    /** A choice in a spinner's list, as the spinner reports it. */
    private static void choose(android.widget.Spinner spinner, int position) {
        spinner.setSelection(position);
        // The listener is called directly, so the fragment's handler runs at once and does not
        // wait for a layout pass. The view is null and the id is the position.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    // ---- 9. window mode, search settings, display size ----

    @Test
    public void windowModeKeepsTheStoredChoiceOnOpenAndLandscapeIsPremium() {
        // A stored WIN_ORI of PORT makes the settings activity ask for portrait when it opens.
        pref.edit().putString("WIN_ORI", "PORT").commit();
        LabofMacoslauncher_LauncherSettings settings = openSettings();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, settings.getRequestedOrientation());
        WindowModeFragment mode = screen(tapRow(settings, 7), WindowModeFragment.class);
        idle(100);
        // Here isAppLockerFlag tells the home to re-apply the orientation. Opening the screen must
        // leave it unset.
        assertFalse("opening the screen rewrites nothing", AppUtils.isAppLockerFlag);
        assertEquals(0, mode.spinner.getSelectedItemPosition());

        // Position 1 is landscape. Without win_x_prime the spinner goes back to 0 and the stored
        // value stays PORT.
        mode.spinner.setSelection(1);   // landscape, not premium: back to portrait
        idle(100);
        assertEquals(0, mode.spinner.getSelectedItemPosition());
        assertEquals("PORT", AppUtils.getWinOrientation(app));

        pref.edit().putBoolean("win_x_prime", true).commit();
        // With win_x_prime set, position 2 stores AUTO and sets the flag.
        mode.spinner.setSelection(2);
        idle(100);
        assertEquals("AUTO", AppUtils.getWinOrientation(app));
        assertTrue("the home re-applies it on resume", AppUtils.isAppLockerFlag);
        // A new settings activity reads AUTO and asks for sensor orientation, and the window-mode
        // spinner opens at 2.
        LabofMacoslauncher_LauncherSettings again = openSettings();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, again.getRequestedOrientation());
        assertEquals(2, screen(tapRow(again, 7), WindowModeFragment.class).spinner.getSelectedItemPosition());
    }

    @Test
    public void searchSwitchesStoreTheirFlagsAndContactSearchWaitsForThePermission() {
        LabofMacoslauncher_LauncherSettings settings = openSettings();
        SearchSettingsFragment search = screen(tapRow(settings, 8), SearchSettingsFragment.class);
        // App search starts on, and one click turns it off.
        assertTrue(search.appSearchToggle.isChecked());
        search.appSearchToggle.performClick();
        assertFalse(AppUtils.isAppSearchEnabled(app));
        search.firstSwitch.performClick();
        assertFalse(AppUtils.isRecentAppSearchEnabled(app));
        // The suggestion setting's starting value is not fixed here, so the test checks that the
        // click flips it.
        boolean suggestions = AppUtils.isSearchSuggestionEnabled(app);
        search.fifthSwitch.performClick();
        assertEquals(!suggestions, AppUtils.isSearchSuggestionEnabled(app));

        // no READ_CONTACTS: the contact switches are off and disabled until it is granted
        assertFalse(search.contactSearchToggle.isEnabled());
        assertFalse(search.contactSwitch.isEnabled());
        assertEquals(View.VISIBLE, search.enablePermissionText.getVisibility());
        search.enablePermissionText.performClick();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        // The result is passed straight to the fragment with request code 112, as if READ_CONTACTS
        // had been granted.
        search.onRequestPermissionsResult(112, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(search.contactSearchToggle.isEnabled());
        // Granting enables the toggle and turns on both contact search and recent contact search.
        assertTrue(AppUtils.isContactSearchEnabled(app));
        assertTrue(AppUtils.isContactRecentSearchEnabled(app));
        search.contactSwitch.performClick();
        assertFalse(AppUtils.isContactRecentSearchEnabled(app));
    }

    @Test
    public void displaySizeStoresTheDrawerSize() {
        LabofMacoslauncher_LauncherSettings settings = openSettings();
        DisplaySizeFragment size = screen(tapRow(settings, 9), DisplaySizeFragment.class);
        // Medium is the size chosen at start. Full screen sets the drawer-size flag, marks
        // settings as changed and shows a toast.
        assertTrue(size.mediumSizeButton.isChecked());
        size.fullScreenButton.performClick();
        assertTrue(AppUtils.isAppDrawerSizeSet(app));
        assertTrue("the drawer is rebuilt on the next resume", AppUtils.isSettingsChanged);
        assertEquals(app.getString(R.string.full_scr_sel), ShadowToast.getTextOfLatestToast());
        size.mediumSizeButton.performClick();
        // Choosing medium again clears the drawer-size flag.
        assertFalse(AppUtils.isAppDrawerSizeSet(app));
    }

    // ---- 10. control centre ----

    /** The home activity, with its control-centre drawer opened from the notification icon. */
    private SettingsFragment openControlCentre() {
        // The control centre is a fragment of the home activity. The 3000 ms idle lets the home
        // finish starting.
        LabofMacoslauncher_MainActivity home = Robolectric.buildActivity(LabofMacoslauncher_MainActivity.class).setup().get();
        idle(3_000);
        // The notification icon opens the control-centre drawer, which the test finds through the
        // static drawerLayout and the tag settings_frag.
        home.notificationIcon.performClick();
        idle(100);
        assertEquals(View.VISIBLE, LabofMacoslauncher_MainActivity.drawerLayout.getVisibility());
        return (SettingsFragment) home.getSupportFragmentManager().findFragmentByTag("settings_frag");
    }

    @Test
    public void controlCentreTilesReadTheirStateAndOpenTheirSettings() throws Exception {
        // Airplane mode is set before the panel opens, so the panel reads it as ON.
        org.robolectric.shadows.ShadowSettings.setAirplaneMode(true);
        SettingsFragment centre = openControlCentre();
        Activity home = centre.getActivity();
        // The view tagged "f" appears only after layout, and its background is a bitmap as wide as
        // the laid-out panel.
        await(() -> centre.mainLayout.findViewWithTag("f") != null);   // the blurred background, once laid out
        android.graphics.drawable.Drawable blurred = centre.mainLayout.findViewWithTag("f").getBackground();
        assertTrue(blurred instanceof BitmapDrawable);
        Bitmap background = ((BitmapDrawable) blurred).getBitmap();
        assertEquals(centre.mainLayout.getWidth(), background.getWidth());   // a picture of the laid-out panel
        assertEquals("ON", centre.airplaneModeStatus.getText().toString());
        assertEquals("OFF", centre.wifiStatus.getText().toString());
        // Clears starts from opening the home, so each tile's own start is read next.
        shadowOf(home).clearNextStartedActivities();
        centre.wifiLayout.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted(home).getAction());
        centre.airplaneLayout.performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextStarted(home).getAction());
        centre.settingsLayout.performClick();
        assertEquals(Settings.ACTION_SETTINGS, nextStarted(home).getAction());

        // calculator: only an app labelled exactly "Calculator"
        centre.calculatorLayout.performClick();
        // No installed app is labelled exactly "Calculator", so the tap starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        // camera: a picture taken for the panel
        centre.cameraLayout.performClick();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, nextStarted(home).getAction());

        // screenshot: the accessibility service is off, so its dialog asks for it
        centre.screenshotLayout.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // with the service on and running, the service is asked for the screenshot
        String service = com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MyAccService.class.getName();
        android.accessibilityservice.AccessibilityServiceInfo enabled = new android.accessibilityservice.AccessibilityServiceInfo();
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new android.content.pm.ServiceInfo();
        resolved.serviceInfo.packageName = app.getPackageName();
        resolved.serviceInfo.name = service;
        // The ResolveInfo is set by reflection on the private field mResolveInfo, since the test
        // has no public setter for it.
        org.robolectric.util.ReflectionHelpers.setField(enabled, "mResolveInfo", resolved);
        shadowOf((android.view.accessibility.AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(Collections.singletonList(enabled));
        android.app.ActivityManager.RunningServiceInfo running = new android.app.ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, service);
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        java.util.List<String> asked = new java.util.ArrayList<>();
        // A local receiver for "do_stuff" records each request's key extra, so the test can see
        // what the panel asked the service to do.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                asked.add(intent.getStringExtra("key"));
            }
        }, new IntentFilter("do_stuff"));
        centre.screenshotLayout.performClick();
        idle(100);
        // With the service on and running, one tap sends exactly one request, with key
        // "screenshot".
        assertEquals(Collections.singletonList("screenshot"), asked);

        // volume: media stream
        centre.soundBar.setProgress(3);
        // Moving the sound bar sets the music stream volume to the bar's value.
        assertEquals(3, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void rotationAndBrightnessNeedWriteSettingsFirst() {
        // The rotation and brightness values are set first so the denied taps can be shown to
        // leave them unchanged.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
        // Denying the WRITE_SETTINGS app-op makes Settings.System.canWrite return false.
        writeSettings(AppOpsManager.MODE_ERRORED);
        assertFalse(Settings.System.canWrite(app));
        SettingsFragment centre = openControlCentre();
        Activity home = centre.getActivity();
        shadowOf(home).clearNextStartedActivities();

        centre.rotationLayout.performClick();
        // Without write access, rotation opens the manage-write-settings screen and leaves
        // rotation at 0.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted(home).getAction());
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        slideBrightness(centre, 200);
        // Brightness also opens that screen and keeps 120.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted(home).getAction());
        assertEquals(120, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));

        writeSettings(AppOpsManager.MODE_ALLOWED);
        assertTrue(Settings.System.canWrite(app));
        centre.rotationLayout.performClick();
        // With write access, the rotation tap turns auto-rotate on, writing 1.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        slideBrightness(centre, 10);   // kept at 20 at least
        // A slide to 10 is raised to the lower limit of 20, which is stored and applied to the
        // window as 20 / 255, about 0.078.
        assertEquals(20, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(20 / 255f, home.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    /** The user's answer on the "modify system settings" screen. */
    private void writeSettings(int mode) {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Sets the WRITE_SETTINGS app-op mode for this process's uid and this package, which is
        // what Settings.System.canWrite reads.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), mode);
    }

    /** Drags the brightness slider to a value and lets go, as the seek bar reports it. */
    private static void slideBrightness(SettingsFragment centre, int value) {
        android.widget.SeekBar bar = centre.brightnessBar;
        android.widget.SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // Start tracking, set progress, stop tracking is the order of a real drag. The stop
        // callback is where the released value is reported.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(value);
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void flashlightAsksForTheCameraThenTogglesTheTorch() throws Exception {
        SettingsFragment centre = openControlCentre();
        Activity home = centre.getActivity();
        centre.flashlightLayout.performClick();
        // Without the CAMERA permission, the tap asks for it and leaves the torch off.
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(SettingsFragment.flashlightOn);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // With the permission, a flash feature and camera "0", each tap flips flashlightOn and the
        // torch mode of camera "0" together.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        android.hardware.camera2.CameraManager cameras = (android.hardware.camera2.CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics());
        centre.flashlightLayout.performClick();
        assertTrue(SettingsFragment.flashlightOn);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        centre.flashlightLayout.performClick();
        assertFalse(SettingsFragment.flashlightOn);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}
