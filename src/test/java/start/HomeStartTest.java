/*
 * Drives the launcher's start screens on a 411x891 dp xxhdpi screen with native drawing, and
 * checks each step on the path from the splash to the home activity and several home behaviours.
 * Every test opens activities through start, which records their controllers in the static list so
 * destroyStarted can tear them all down afterwards, while freshLocalBroadcastManager clears the
 * broadcast singleton before each test. Time moves only through idle, which runs the main looper's
 * due tasks over a given span, so delayed posts fire in a fixed order. follow takes the next
 * intent an activity started, checks its target class and starts that activity, which chains one
 * screen to the next.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.home.PrefsJsonStore;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_Activity_Permission;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_Getstart;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start of the program: launcher entry (splash, its 8 s wait), get-start screen, permission
 * screen, home. Writes the home screen to target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStartTest {
    /**
     * JUnit builds a new instance for each test, so this reads the application set up for that
     * test; it is used for permission grants, system services, preferences and broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** Every activity a test starts; all are destroyed after it, so no receiver outlives its test. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * setup runs create, start, post-create, resume and visible, so the returned activity is laid
     * out and on screen; a null intent gives a plain launch.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** LocalBroadcastManager keeps the first test's application for good: each test gets its own. */
    @Before
    public void freshLocalBroadcastManager() throws Exception {
        // mInstance is the private static singleton field of LocalBroadcastManager; nulling it
        // makes the next getInstance build a manager bound to the current application, and the
        // lookup throws NoSuchFieldException if the field is renamed.
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void destroyStarted() {
        // Pausing, stopping and destroying in that order runs the activities' lifecycle callbacks
        // as a real teardown would; clearing the static list keeps controllers from reaching the
        // next test.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    /**
     * Runs every main-looper task due within millis of shadow time; a post delayed past that span
     * stays queued for a later call.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started intent can be followed
     * only once; a missing intent fails with the source activity's name.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next);
    }

    @Test
    public void launcherEntryLeadsThroughSplashGetStartAndPermissionsToTheHome() throws Exception {
        LabofMacoslauncher_SplashActivity splash = start(LabofMacoslauncher_SplashActivity.class, null);
        // The wait is split so the check below runs at 7 000 ms, before the 8 s mark; the next 1
        // 500 ms bring the clock to 8 500 ms, past it.
        idle(7_000);
        assertTrue("the splash waits 8 s", shadowOf(splash).getNextStartedActivity() == null);
        idle(1_500);
        LabofMacoslauncher_Getstart getStart = follow(splash, LabofMacoslauncher_Getstart.class);
        // Confirms the splash called finish after starting the get-start screen.
        assertTrue(splash.isFinishing());

        // No permission granted yet: the get-start button leads to the permission screen.
        getStart.findViewById(R.id.iv_getstart).performClick();
        LabofMacoslauncher_Activity_Permission permission = follow(getStart, LabofMacoslauncher_Activity_Permission.class);
        idle(6_000);   // the interstitial fails ("no fill"), the loading dialog closes 5 s later
        assertFalse(permission.loadingDialog.isShowing());

        // The first tap asks for the permissions; once one is granted the tap goes home.
        permission.findViewById(R.id.ic_access).performClick();
        // The first click only records a permission request; the grant below changes what the
        // second click sees.
        assertNotNull(shadowOf(permission).getLastRequestedPermission());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        permission.findViewById(R.id.ic_access).performClick();
        // The receiver is registered before the home starts, so a load_home_FIRST_HOME broadcast
        // sent during its first launch is counted here.
        List<String> firstPageReloads = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                firstPageReloads.add(intent.getAction());
            }
        }, new android.content.IntentFilter("load_home_FIRST_HOME"));
        LabofMacoslauncher_MainActivity home = follow(permission, LabofMacoslauncher_MainActivity.class);
        // The app list loads in the background, then the dock and the bottom panel come in.
        for (int i = 0; i < 100 && home.getSupportFragmentManager().findFragmentByTag("dock_frag") == null; i++) {
            Thread.sleep(50);
            idle(100);
        }
        // One more second of looper time gives the bottom panel fragment time to be added before
        // the check.
        idle(1_000);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("bottom_frag"));
        assertEquals(1, firstPageReloads.size());   // the first launch refreshes the first page

        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());   // FIRST_HOME and SECOND_HOME
        assertEquals(View.VISIBLE, home.findViewById(R.id.dock_lay).getVisibility());
        assertTrue("the dock fragment is in", ((ViewGroup) home.findViewById(R.id.dock_apps_lay)).getChildCount() > 0);
        // The screenshot is written only after every check above has passed.
        writeScreenshot(home, new File("target/home-screen.png"));
    }

    @Test
    public void withoutNetworkTheSplashNeverMovesOn() {
        // A null active network makes the connectivity manager report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LabofMacoslauncher_SplashActivity splash = start(LabofMacoslauncher_SplashActivity.class, null);
        // 20 s is well past the splash's 8 s wait, so finding no started activity shows the splash
        // stops instead of being slow.
        idle(20_000);
        assertTrue(ShadowToast.showedToast("Please check your internet connection !!"));
        assertTrue(shadowOf(splash).getNextStartedActivity() == null);
    }

    @Test
    public void oneGrantedPermissionSkipsThePermissionScreenAndBackStaysOnGetStart() {
        LabofMacoslauncher_Getstart getStart = start(LabofMacoslauncher_Getstart.class, null);
        getStart.onBackPressed();
        assertEquals("Can't back this page !", ShadowToast.getTextOfLatestToast());
        // The back press leaves the get-start screen open.
        assertFalse(getStart.isFinishing());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        getStart.findViewById(R.id.iv_getstart).performClick();
        // The get-start screen starts the home itself, so the permission screen is skipped.
        assertEquals(LabofMacoslauncher_MainActivity.class.getName(), shadowOf(getStart).getNextStartedActivity().getComponent().getClassName());
        assertTrue(getStart.isFinishing());
    }

    @Test
    public void anAddedPageRebuildsThePagerAndShowsTheNewPage() {
        LabofMacoslauncher_MainActivity home = start(LabofMacoslauncher_MainActivity.class, null);
        idle(3_000);
        // The list is read after the home has run for 3 s; appending THIRD_HOME to its two pages
        // gives the three entries checked below.
        PrefsJsonStore store = new PrefsJsonStore(app);
        ArrayList<String> pages = store.getList("HOME_FRAGMENT_LIST");
        pages.add("THIRD_HOME");
        store.putList("HOME_FRAGMENT_LIST", pages);
        // key_adap "adding" tells the home that a page was added, so it rebuilds its adapter from
        // the stored list.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("LOAD_ADAPTER_MAIN").putExtra("key_adap", "adding"));
        idle(1_000);
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the zero-based position of the third, newly added page.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void theFirstHomeStartAsksForTheDeviceNameAndKeepsIt() {
        start(LabofMacoslauncher_MainActivity.class, null);
        idle(1_000);
        // No dialog is opened by the test, so the latest alert dialog is the one the home showed
        // during its first second.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = dialog.findViewById(R.id.et_userName);
        dialog.findViewById(R.id.tv_done).performClick();
        // String.valueOf turns the CharSequence error into a String; no error at all would give
        // "null" and fail the check.
        assertEquals("Enter Name", String.valueOf(name.getError()));   // an empty name is refused
        assertTrue(dialog.isShowing());
        name.setText("Desk");
        dialog.findViewById(R.id.tv_done).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Desk", PreferenceManager.getDefaultSharedPreferences(app).getString("username", null));
        // The flag, read with a default of true, is now stored as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("showUsernameDialog", true));
    }

    @Test
    public void theNotificationIconOpensTheDrawerWithSettingsAndNotifications() {
        LabofMacoslauncher_MainActivity home = start(LabofMacoslauncher_MainActivity.class, null);
        idle(1_000);
        home.findViewById(R.id.noti_icon).performClick();
        idle(500);
        assertEquals(View.VISIBLE, home.findViewById(R.id.drawerlay).getVisibility());
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("settings_frag"));
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("notification_frag"));
        // A second click on the same icon hides the drawer as GONE, not INVISIBLE.
        home.findViewById(R.id.noti_icon).performClick();
        idle(500);
        assertEquals(View.GONE, home.findViewById(R.id.drawerlay).getVisibility());
    }

    @Test
    public void aDifferentRemoteVersionHoldsTheHomeBehindTheUpdateDialog() {
        java.util.Map<String, Object> remote = new java.util.HashMap<>();
        // The default "2.0" differs from the installed version, which is what brings up the update
        // dialog.
        remote.put("force_update_current_version", "2.0");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote);
        LabofMacoslauncher_MainActivity home = start(LabofMacoslauncher_MainActivity.class, null);
        idle(500);
        assertTrue(home.forceUpdateDialog.isShowing());
        assertFalse(shadowOf(home.forceUpdateDialog).isCancelable());
        home.forceUpdateView.findViewById(R.id.tv_yes).performClick();
        Intent started;
        // Skips intents the home started before the click and stops at the first ACTION_VIEW one;
        // if none is found, started is null and getDataString throws, failing the test.
        do {
            started = shadowOf(home).getNextStartedActivity();
        } while (started != null && !Intent.ACTION_VIEW.equals(started.getAction()));
        assertEquals("market://details?id=" + app.getPackageName(), started.getDataString());

        // The splash gives the installed version as the default; after the process ends, a home that
        // the system starts alone (the default home after a reboot) compares against the stored one.
        start(LabofMacoslauncher_SplashActivity.class, null);
        // Nulling the static field named instance on FirebaseRemoteConfig drops the "2.0" default
        // set above, as the end of the process would.
        org.robolectric.util.ReflectionHelpers.setStaticField(FirebaseRemoteConfig.class, "instance", null);
        // A null dialog means the home never built the update dialog.
        assertTrue(start(LabofMacoslauncher_MainActivity.class, null).forceUpdateDialog == null);
    }

    /** Draws the activity's window into a PNG (the start command's picture of the home). */
    static void writeScreenshot(Activity activity, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; createBitmap throws if either side is 0, so
        // the activity must already be visible.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF1D2729);   // stands for the wallpaper the home window shows through
        root.draw(canvas);
        // The result of mkdirs is ignored; if the folder cannot be made, the FileOutputStream
        // below throws instead.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // Runs any main-looper tasks that are due, including those posted while drawing, before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
