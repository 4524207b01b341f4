/*
 * Robolectric tests that drive the launcher's home activity through the all-apps panel with
 * simulated taps, long presses, drags and flings, then check stored preferences, started intents
 * and view state. Before each test five apps with different install times are registered with the
 * package manager and LauncherApps, and the home is built and opened on the panel; after each test
 * the server stops and its URL property is cleared. Helpers find rows and tiles by walking the
 * view tree, and waitFor polls with real sleeps because some work runs on background threads.
 */
package allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.os.UserHandle;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MyAccService;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Dialer.LabofMacoslauncher_DialerActivity2;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_BlackActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_LauncherSettings;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SearchActivity2;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_UninstallActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.allapps.AllAppsFragment;
import explorer.FileBrowserFragment;
import app.home.AppDrawerDialog;
import app.home.AppUtils;
import app.home.BottomPagerFragment;
import app.home.CategoryFragment;
import app.home.PrefsJsonStore;
import backend.CategoryServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The all-apps panel as the home hosts it: the app list and its side bar, the categories page, the
 * collection editor. The category service is the stand-in backend.CategoryServer on a free loopback port, its URL
 * given to the app as the setting category.server.url.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AllAppsPanelTest {
    /**
     * The same application the home runs in, so preference and package changes made here are the
     * ones it reads.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private LabofMacoslauncher_MainActivity home;
    private AllAppsFragment apps;
    private CategoryFragment categories;
    private CategoryServer server;
    /**
     * Reads and writes the stored lists the panel uses, keyed by collection name or
     * FRAGMENTS_TO_ADD.
     */
    private final PrefsJsonStore store = new PrefsJsonStore(context);

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs the tasks that fall due.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Installs a package with one launcher activity; Robolectric labels it with its package name. */
    private void installApp(String pkg, long installed) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.nonLocalizedLabel = pkg;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = pkg;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = activity.applicationInfo;
        // firstInstallTime sets the newest-first order: zoo.app 4000, mail.app 3000, camera.app
        // 2000, maps.app 1000, then the 500 package.
        info.firstInstallTime = installed;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(cn);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registered with the package manager as a launcher activity and, below, with LauncherApps
        // for user 0.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(cn, launcher);
        UserHandle me = UserHandle.of(0);
        // LauncherActivityInfo has no public constructor, so it is built by reflection around an
        // internal info for user 0.
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(me, ReflectionHelpers.callConstructor(
                LauncherActivityInfo.class, ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(activity, null, me))));
    }

    @Before
    public void homeWithThePanel() throws Exception {
        // a fresh LocalBroadcastManager: its static instance would still hold the receivers of an earlier test's home
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Port 0 lets the server take a free port; start returns the base URL the app reads.
        server = new CategoryServer(0, new File(CategoryServer.DEFAULT_DATA));
        System.setProperty("category.server.url", server.start());
        installApp("com.instagram.android", 500);
        installApp("mail.app", 3000);
        installApp("maps.app", 1000);
        installApp("camera.app", 2000);
        installApp("zoo.app", 4000);
        home = Robolectric.buildActivity(LabofMacoslauncher_MainActivity.class).setup().get();
        // Three seconds let the home's start-up work settle before the panel opens.
        idle(3_000);
        home.findViewById(R.id.windows_icon).performClick();   // opens the panel
        idle(500);
        // The pager pages are static: page 0 is the app list and page 1 the categories page.
        apps = (AllAppsFragment) BottomPagerFragment.pages.get(0);
        categories = (CategoryFragment) BottomPagerFragment.pages.get(1);
    }

    @After
    public void stopServer() {
        // Stopped after every test, since each set-up starts a new server.
        server.stop();
        System.clearProperty("category.server.url");
    }

    /**
     * Makes the app's accessibility service look both enabled to AccessibilityManager and running
     * to ActivityManager.
     */
    private void accessibilityServiceOn() {
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = context.getPackageName();
        resolve.serviceInfo.name = LabofMacoslauncher_MyAccService.class.getName();
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // mResolveInfo has no setter, hence reflection.
        ReflectionHelpers.setField(info, "mResolveInfo", resolve);
        shadowOf(context.getSystemService(AccessibilityManager.class)).setEnabledAccessibilityServiceList(Arrays.asList(info));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context, LabofMacoslauncher_MyAccService.class);
        shadowOf(context.getSystemService(ActivityManager.class)).setServices(Arrays.asList(running));
    }

    private List<String> rows() {
        List<String> labels = new ArrayList<>();
        // Labels in adapter order, letter headers and #-entries included.
        for (AllAppsFragment.AppItem item : apps.appItems) labels.add(item.label);
        return labels;
    }

    private View row(String label) {
        // Idles first so the list is laid out after a reload; a label not in rows() gives position
        // -1 and a null holder.
        idle(100);
        RecyclerView.ViewHolder holder = apps.appList.findViewHolderForAdapterPosition(rows().indexOf(label));
        return holder.itemView;
    }

    private static void touch(View v, int action, long downTime) {
        // One event at (5,5); passing the same down time to later events makes them one gesture.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 5, 5, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tap(View v) {
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, down);
        // UP follows DOWN with no clock advance, so the pair is a tap and never a long press.
        touch(v, MotionEvent.ACTION_UP, down);
    }

    private Intent started() {
        // Each call takes the next intent from the queue of started activities, so calls must
        // follow the order of the starts.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Waits for the background tasks (a row reload, the category service) and their results on the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 10 ms real sleep plus 10 ms of looper time, about three seconds,
        // since background threads run in real time while the looper's clock is simulated.
        for (int i = 0; i < 300 && !holds(done); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(holds(done));
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException stillLoading) {
            return false;
        }
    }

    private void reload(int rows) throws InterruptedException {
        // The row count includes the add tile, so two collections give 3.
        categories.reloadApps();
        waitFor(() -> categories.dragLayout.getChildCount() == rows);
    }

    /** The rows of the categories page (the add tile last), each a ViewGroup. */
    private ViewGroup categoryRow(int i) {
        return (ViewGroup) categories.dragLayout.getChildAt(i);
    }

    /** The app tiles of a category row (its FlowLayout). */
    private ViewGroup tiles(ViewGroup row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            // A LinearLayout with exactly two children is the header plus the tile area; the tiles
            // are the first child of its second child.
            if (row.getChildAt(i) instanceof android.widget.LinearLayout && ((ViewGroup) row.getChildAt(i)).getChildCount() == 2) {
                return (ViewGroup) ((ViewGroup) ((ViewGroup) row.getChildAt(i)).getChildAt(1)).getChildAt(0);
            }
        }
        throw new AssertionError("no tiles");
    }

    private static String tileLabel(View tile) {
        // The label is the second child of the tile's first child.
        return ((TextView) ((ViewGroup) ((ViewGroup) tile).getChildAt(0)).getChildAt(1)).getText().toString();
    }

    private static DragEvent drag(int action, View dragged) {
        // DragEvent has no public constructor, so the action and the local state, the dragged
        // view, are set through fields.
        DragEvent event = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(event, "mAction", action);
        ReflectionHelpers.setField(event, "mLocalState", dragged);
        return event;
    }

    // ---- jobs

    @Test
    public void browseListsEveryAppButTheHiddenOnesUnderLetterHeaders() throws Exception {
        // Special entries come first under #, then each letter header precedes its apps; labels
        // are the package names given at install.
        assertEquals(Arrays.asList("#", "#Dialer", "#Lighttheme", "#Myfiles", "#Recyclebin", "#Settings", "#Thispc",
                "C", "camera.app", "com.instagram.android", "M", "mail.app", "maps.app", "Z", "zoo.app"), rows());
        assertEquals("M", ((TextView) row("M").findViewById(R.id.tvIndex)).getText().toString());
        ImageView icon = row("mail.app").findViewById(R.id.appicon);   // loaded through the icon pack
        waitFor(() -> icon.getDrawable() != null);

        // Hiding the only app under Z drops its header too.
        AppUtils.addHiddenApp(context, "zoo.app");
        apps.loadAppList();
        assertFalse(rows().contains("zoo.app"));
        assertFalse(rows().contains("Z"));
    }

    @Test
    public void sortDialogStoresTheOrderAndListsNewestFirst() {
        home.findViewById(R.id.icon_top).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // radioButton4 is newest first and stores show_alphabetically as false.
        dialog.findViewById(R.id.radioButton4).performClick();
        assertFalse(context.getSharedPreferences("mypref", 0).getBoolean("show_alphabetically", true));
        idle(1_000);
        // Newest first by firstInstallTime, with no letter headers.
        assertEquals(Arrays.asList("zoo.app", "mail.app", "camera.app", "maps.app", "com.instagram.android"), rows().subList(0, 5));
        assertEquals(rows().size(), apps.appAdapter.getItemCount());

        // radioButton3 returns to alphabetical order, which starts with the # header.
        dialog.findViewById(R.id.radioButton3).performClick();
        assertTrue(context.getSharedPreferences("mypref", 0).getBoolean("show_alphabetically", true));
        assertEquals("#", rows().get(0));
    }

    @Test
    public void sideIndexAndLetterGridJumpToTheSection() {
        // Forty more apps make the list taller than the screen, so a jump shows as a new first
        // visible row: b100 to b119 fall under B, n120 to n139 under N.
        for (int i = 0; i < 40; i++) {   // a list longer than the screen: "b.." before C, "n.." after M
            app.home.AppItem item = new app.home.AppItem();
            item.label = item.packageName = (i < 20 ? "b" : "n") + (100 + i);
            item.installDate = new java.util.Date(i);
            app.home.AppItem.apps.add(item);
        }
        apps.loadAppList();
        apps.appAdapter.notifyDataSetChanged();
        idle(100);
        RecyclerView index = home.findViewById(R.id.rvIndex);
        // The index order #, B, C, M, N, Z puts M at position 3.
        View m = index.getChildAt(3);   // #, B, C, M, N, Z
        assertEquals("M", ((TextView) m.findViewById(R.id.tvIndex)).getText().toString());
        // A DOWN alone on a side-index letter scrolls to its section, without a click.
        touch(m.findViewById(R.id.tvIndex), MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis());
        idle(100);
        assertEquals(rows().indexOf("M"), apps.appLayoutManager.findFirstVisibleItemPosition());

        row("M").findViewById(R.id.tvIndex).performClick();   // a header opens the letter grid
        idle(200);
        assertEquals(View.VISIBLE, AllAppsFragment.gridIndexList.getVisibility());
        // The letter grid keeps the same order, so C is at position 2.
        View c = AllAppsFragment.gridIndexList.getChildAt(2);
        assertEquals("C", ((TextView) c.findViewById(R.id.tvIndex)).getText().toString());
        c.findViewById(R.id.tvIndex).performClick();
        idle(500);
        assertEquals(rows().indexOf("C"), apps.appLayoutManager.findFirstVisibleItemPosition());
        // Picking a letter also hides the grid.
        assertEquals(View.GONE, AllAppsFragment.gridIndexList.getVisibility());
    }

    @Test
    public void tapLaunchesTheSpecialEntries() {
        // Each tap starts one activity, checked at once since started() takes from a queue.
        tap(row("#Dialer").findViewById(R.id.mainlay));
        assertEquals(LabofMacoslauncher_DialerActivity2.class.getName(), started().getComponent().getClassName());
        tap(row("#Settings").findViewById(R.id.mainlay));
        assertEquals(LabofMacoslauncher_LauncherSettings.class.getName(), started().getComponent().getClassName());
        tap(row("#Lighttheme").findViewById(R.id.mainlay));   // the store
        assertEquals("market", started().getData().getScheme());
        tap(row("#Recyclebin").findViewById(R.id.mainlay));   // the fake clean
        // The recycle-bin entry opens a loading dialog on the home instead of starting an
        // activity.
        assertTrue(LabofMacoslauncher_MainActivity.loadingDialog.isShowing());
        tap(row("#Myfiles").findViewById(R.id.mainlay));      // the explorer, over the home
        idle(100);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.mahamainlay) instanceof FileBrowserFragment);
    }

    @Test
    public void longPressMenuPinsLocksHidesOnlyForPrimeShowsInfoAndUninstalls() {
        // A stored PIN lets lock work without asking to create one first.
        context.getSharedPreferences("mypref", 0).edit().putString("LOCK_PIN", "1234").commit();
        View mail = row("mail.app").findViewById(R.id.mainlay);
        long down = SystemClock.uptimeMillis();
        touch(mail, MotionEvent.ACTION_DOWN, down);
        // Holding DOWN for 700 ms passes the long-press timeout before UP.
        idle(700);
        touch(mail, MotionEvent.ACTION_UP, down);
        assertEquals(View.VISIBLE, AllAppsFragment.longPressView.getVisibility());
        ViewGroup menu = AllAppsFragment.infoContainer;
        // Five entries: pin, lock, hide, info, uninstall, in the positions the clicks below use.
        assertEquals(5, menu.getChildCount());

        menu.getChildAt(1).performClick();   // lock
        idle(500);
        assertTrue(AppUtils.getAppLockerList(context).contains("mail.app"));
        assertEquals(View.GONE, AllAppsFragment.longPressView.getVisibility());

        // Without prime, hide only shows a toast and hides nothing.
        menu.getChildAt(2).performClick();   // hide: a prime feature
        assertEquals(context.getString(R.string.prime_fea), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.getHiddenApps(context).contains("mail.app"));

        menu.getChildAt(3).performClick();   // app info
        idle(500);
        Intent info = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:mail.app", info.getDataString());

        menu.getChildAt(4).performClick();   // uninstall
        idle(500);
        Intent uninstall = started();
        assertEquals(LabofMacoslauncher_UninstallActivity.class.getName(), uninstall.getComponent().getClassName());
        assertEquals("mail.app", uninstall.getStringExtra("package_name"));

        // Pinning saves to the home page currently shown, as TAG_APP//package//activity//0.
        String page = LabofMacoslauncher_MainActivity.homeFragmentList.get(LabofMacoslauncher_MainActivity.viewPager.getCurrentItem());
        menu.getChildAt(0).performClick();   // pin to home
        idle(500);
        assertTrue(store.getList(page).contains("TAG_APP//mail.app//mail.app.Main//0"));

        // Once win_x_prime is true, hide stores the app as hidden and BlackActivity is started.
        context.getSharedPreferences("mypref", 0).edit().putBoolean("win_x_prime", true).commit();   // test-only prime
        menu.getChildAt(2).performClick();
        idle(500);
        assertTrue(AppUtils.getHiddenApps(context).contains("mail.app"));
        assertEquals(LabofMacoslauncher_BlackActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void sideBarOpensSettingsHiddenAppsSearchPowerAndCloses() {
        // Side-bar icons: 0 launcher settings, 1 system settings, 4 search, 2 hidden apps, 5
        // power, 3 close.
        home.findViewById(R.id.icon_0).performClick();
        idle(200);
        assertEquals(LabofMacoslauncher_LauncherSettings.class.getName(), started().getComponent().getClassName());
        home.findViewById(R.id.icon_1).performClick();
        idle(200);
        assertEquals(Settings.ACTION_SETTINGS, started().getAction());
        home.findViewById(R.id.icon_4).performClick();
        idle(200);
        assertEquals(LabofMacoslauncher_SearchActivity2.class.getName(), started().getComponent().getClassName());

        home.findViewById(R.id.icon_2).performClick();   // hidden apps: no PIN yet, so one is made first
        idle(200);
        // tv_save belongs to the dialog for making a PIN.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_save));
        home.findViewById(R.id.icon_5).performClick();   // power menu: the accessibility service is off
        idle(200);
        // With the service off, a dialog opens instead of any broadcast.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.button8));
        List<String> sent = new ArrayList<>();
        // Registered before the service is turned on, so only the second power click can reach it,
        // and it must send exactly one "power" key.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent intent) { sent.add(intent.getStringExtra("key")); }
        }, new IntentFilter("do_stuff"));
        accessibilityServiceOn();
        home.findViewById(R.id.icon_5).performClick();
        idle(200);
        assertEquals(Arrays.asList("power"), sent);

        home.findViewById(R.id.icon_3).performClick();
        idle(500);
        assertEquals(View.GONE, LabofMacoslauncher_MainActivity.allAppsLayout.getVisibility());
        assertEquals(View.VISIBLE, LabofMacoslauncher_MainActivity.widgetLayout.getVisibility());
    }

    @Test
    public void categoriesPageSeedsRecentInstallsLaunchesShowsTheMenuAndFlingCloses() {
        // On first start the recent-installs collection is the only one stored.
        assertEquals(Arrays.asList("custom_apptech_new_apps"), store.getList("FRAGMENTS_TO_ADD"));
        assertEquals(2, categories.dragLayout.getChildCount());   // the recent-installs row and the add tile
        ViewGroup recent = tiles(categoryRow(0));
        // The row starts with the newest install and holds six tiles.
        assertEquals("zoo.app", tileLabel(recent.getChildAt(0)));
        assertEquals(6, recent.getChildCount());

        tap(recent.getChildAt(0));   // the page only peeks: a tap turns to it
        idle(400);
        assertEquals(1, BottomPagerFragment.pager.getCurrentItem());
        tap(recent.getChildAt(0));
        idle(400);
        assertEquals(new ComponentName("zoo.app", "zoo.app.Main"), started().getComponent());

        tap(recent.getChildAt(1));
        // A second tap 60 ms later counts as a double tap.
        idle(60);
        tap(recent.getChildAt(1));   // a double tap opens the tile menu
        idle(300);
        assertTrue(categories.popupWindow.isShowing());
        assertEquals(4, ((ViewGroup) categories.popupWindow.getContentView()).getChildCount());   // lock, hide, info, uninstall
        categories.popupWindow.dismiss();

        long down = SystemClock.uptimeMillis();
        View tile = recent.getChildAt(2);
        // A drag of 800 px downward within 40 ms is a fling that closes the panel.
        tile.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 5, 400, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 5, 800, 0));
        idle(500);
        assertEquals(View.GONE, LabofMacoslauncher_MainActivity.allAppsLayout.getVisibility());
    }

    @Test
    public void tilesAndRowsReorderAndTheOrderIsSaved() throws Exception {
        store.putList("Mine", new ArrayList<>(Arrays.asList("mail.app", "zoo.app", "maps.app")));
        store.putList("FRAGMENTS_TO_ADD", new ArrayList<>(Arrays.asList("custom_apptech_new_apps", "Mine")));
        categories.categories.add("Mine");
        // Three rows: recent installs, Mine and the add tile.
        reload(3);
        ViewGroup mine = tiles(categoryRow(1));
        View zoo = mine.getChildAt(1);
        long press = SystemClock.uptimeMillis();
        zoo.dispatchTouchEvent(MotionEvent.obtain(press, press, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // zoo.app is the second tile; holding DOWN 700 ms starts its drag and records its
        // collection.
        idle(700);   // a long press starts the drag
        assertEquals("DRAG_VIEW", zoo.getTag());
        assertEquals("Mine", categories.dragCategory);
        // Dropping zoo.app on the third tile moves it there and saves the new order at once.
        categories.onDrag(mine.getChildAt(2), drag(DragEvent.ACTION_DROP, zoo));
        assertEquals(Arrays.asList("mail.app", "maps.app", "zoo.app"), store.getList("Mine"));

        // The row is rebuilt after the save, so views held from before are stale until maps.app
        // shows in second place.
        waitFor(() -> tileLabel(tiles(categoryRow(1)).getChildAt(1)).equals("maps.app"));
        ViewGroup row = categoryRow(1);
        // The drag handle is the second child of the header's first child.
        View handle = ((ViewGroup) ((ViewGroup) row.getChildAt(0)).getChildAt(0)).getChildAt(1);
        long down = SystemClock.uptimeMillis();
        // Moving the handle from y 1000 to 0 lifts the Mine row above the recent row, and the new
        // order is saved to FRAGMENTS_TO_ADD.
        handle.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 1000, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 5, 0, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 5, 0, 0));
        assertEquals(Arrays.asList("Mine", "custom_apptech_new_apps"), store.getList("FRAGMENTS_TO_ADD").subList(0, 2));
    }

    @Test
    public void addCollectionAsksTheCategoryServiceAndKeepsTheInstalledApps() throws Exception {
        // Row 1 is the add tile while the recent row is the only collection.
        categoryRow(1).performClick();   // the add tile
        Dialog picker = categories.dialog;
        assertTrue(picker.isShowing());
        idle(300);
        RecyclerView list = null;
        // The picker's list is found by type among emptyView's children.
        for (int i = 0; i < categories.emptyView.getChildCount(); i++) {
            if (categories.emptyView.getChildAt(i) instanceof RecyclerView) list = (RecyclerView) categories.emptyView.getChildAt(i);
        }
        View social = list.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        // A touch ten pixels inside the first item's corner, then UP at the same point.
        float x = social.getLeft() + 10, y = social.getTop() + 10;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, x, y, 0));
        // The server answers on its own thread; the saved collection holds just the one installed
        // app that belongs to it.
        waitFor(() -> store.getList("FRAGMENTS_TO_ADD").contains("FIREBASE_SOCIAL_APPS"));
        assertEquals(Arrays.asList("com.instagram.android"), store.getList("FIREBASE_SOCIAL_APPS"));
        assertEquals(context.getString(R.string.collection_added), ShadowToast.getTextOfLatestToast());

        ((ViewGroup) categories.emptyView).getChildAt(categories.emptyView.getChildCount() - 1).performClick();   // a name of one's own
        // The last child of emptyView opens a naming dialog whose form is an EditText followed by
        // a save button.
        Dialog naming = ShadowDialog.getLatestDialog();
        ViewGroup box = (ViewGroup) naming.findViewById(android.R.id.content);
        ViewGroup form = (ViewGroup) box.getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Mine");
        form.getChildAt(1).performClick();
        assertTrue(store.getList("FRAGMENTS_TO_ADD").contains("Mine"));
        // A named collection starts empty, and saving it closes the picker.
        assertTrue(store.getList("Mine").isEmpty());
        assertFalse(picker.isShowing());
    }

    @Test
    public void appDrawerDialogEditsACollectionAndSavesOnBack() throws Exception {
        store.putList("FRAGMENTS_TO_ADD", new ArrayList<>(Arrays.asList("custom_apptech_new_apps", "Mine")));
        categories.categories.add("Mine");
        reload(3);
        // The empty collection's first child is its add-app prompt.
        categoryRow(1).getChildAt(0).performClick();   // "tap to add app" of the empty collection
        idle(200);
        AppDrawerDialog drawer = (AppDrawerDialog) categories.getChildFragmentManager().findFragmentByTag("dialogEditCat");
        assertTrue(drawer.getDialog().isShowing());
        // selectedPkg holds the name of the collection being edited.
        assertEquals("Mine", CategoryFragment.selectedPkg);

        // The search "ma" keeps mail.app and maps.app, both under section M.
        drawer.searchField.setText("ma");
        idle(200);
        assertEquals(2, AppDrawerDialog.adapter.getItemCount());   // mail.app, maps.app
        assertEquals("[M]", Arrays.toString(AppDrawerDialog.adapter.getSections()));
        idle(100);
        // Position 1 of the filtered list is maps.app.
        RecyclerView.ViewHolder maps = AppDrawerDialog.fastScroller.findViewHolderForAdapterPosition(1);
        maps.itemView.findViewById(R.id.singlelist).performClick();
        idle(100);
        assertEquals(View.VISIBLE, maps.itemView.findViewById(R.id.selected_image).getVisibility());

        // Back saves the ticked apps, here only maps.app, and the row reloads.
        drawer.getDialog().onBackPressed();
        idle(500);
        waitFor(() -> tiles(categoryRow(1)).getChildCount() == 1);
        assertEquals(Arrays.asList("maps.app"), store.getList("Mine"));
        assertEquals("maps.app", tileLabel(tiles(categoryRow(1)).getChildAt(0)));
    }

    // ---- rules

    @Test
    public void indexFollowsEveryReloadOfTheList() {
        // With alphabetical order off there are no headers, and the side index is emptied as well.
        AppUtils.setShowAlphabetically(context, false);
        apps.loadAppList();
        assertTrue(apps.sectionIndex.isEmpty());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rvIndex)).getAdapter().getItemCount());

        AppUtils.setShowAlphabetically(context, true);
        // Another package starting with c remains after camera.app is hidden, so C stays in the
        // index.
        AppUtils.addHiddenApp(context, "camera.app");
        apps.loadAppList();
        // sectionIndex maps each letter to its header's row position and is rebuilt on each load.
        assertEquals(rows().indexOf("M"), apps.sectionIndex.get("M"));
        assertEquals(Arrays.asList("#", "C", "M", "Z"), new ArrayList<>(apps.sectionIndex.keySet()));
    }

    @Test
    public void aTileIsItsStoredEntryEvenWithHiddenAppsBeforeIt() throws Exception {
        // Entries may be a package or package//activity; mail.app is hidden, so the row shows
        // zoo.app first.
        store.putList("Mine", new ArrayList<>(Arrays.asList("mail.app", "zoo.app//zoo.app.Main", "maps.app", "camera.app")));
        AppUtils.addHiddenApp(context, "mail.app");
        store.putList("FRAGMENTS_TO_ADD", new ArrayList<>(Arrays.asList("custom_apptech_new_apps", "Mine")));
        categories.categories.add("Mine");
        reload(3);
        ViewGroup mine = tiles(categoryRow(1));
        assertEquals("zoo.app", tileLabel(mine.getChildAt(0)));

        // a drop from another row swaps nothing
        View fromOtherRow = tiles(categoryRow(0)).getChildAt(0);
        // Tagged as dragged but taken from another row, so the drop must leave Mine unchanged.
        fromOtherRow.setTag("DRAG_VIEW");
        categories.dragCategory = "Mine";
        categories.onDrag(mine.getChildAt(1), drag(DragEvent.ACTION_DROP, fromOtherRow));
        assertEquals(4, store.getList("Mine").size());
        assertEquals("zoo.app//zoo.app.Main", store.getList("Mine").get(1));

        // Remove on a tile takes out its own entry, though a hidden app before it shifts the row
        tap(mine.getChildAt(2));
        idle(60);
        // The third tile shows camera.app, stored fourth because the hidden mail.app is stored
        // first.
        tap(mine.getChildAt(2));
        idle(300);
        ((ViewGroup) categories.popupWindow.getContentView()).getChildAt(3).performClick();   // lock, hide, info, remove
        idle(300);
        // Only camera.app's own entry is removed; the hidden mail.app stays.
        assertEquals(Arrays.asList("mail.app", "zoo.app//zoo.app.Main", "maps.app"), store.getList("Mine"));
    }
}
