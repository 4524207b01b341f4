/*
 * Drives the launcher's home activity under Robolectric with seeded preferences: pages of 35
 * slots, the dock, long-press menus, drag and drop, gestures, widgets, folders, contact tiles, app
 * locking and pinning. Every layout is a list of strings in PrefsJsonStore, such as
 * "TAG_APP//package//class", "TAG_FOLDER//id//title" and "TAG_EMPTY", and the assertions read
 * those lists back after each action. seedAndStart installs three apps, hides one, writes two
 * pages and a dock, starts the activity and lets it settle; closeHome destroys it so its receivers
 * cannot answer a later test. Static state of the app (page fragments, the shared popup, the view
 * pager, AppUtils.currentSearchText, AppItem.apps) is read or set directly before the action it
 * steers.
 */
package homegrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.home.AppGridAdapter;
import app.home.AppItem;
import app.home.AppUtils;
import app.home.DockFragment;
import app.home.HomeAppClickListener;
import app.home.PrefsJsonStore;
import app.home.RecentAppsFragment;
import app.home.SwipeHostView;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_BlackActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_FolderActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_LauncherSettings;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SearchActivity2;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_UninstallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The home pages and the dock as the home activity hosts them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HomeGridTest {
    /**
     * Installed and visible in the seed.
     */
    static final String NOTES = "TAG_APP//com.example.notes//com.example.notes.Main";
    static final String MAPS = "TAG_APP//com.example.maps//com.example.maps.Main";
    /**
     * Installed but listed in HIDDEN_APPS, so it is left out of pages and the dock.
     */
    static final String SECRET = "TAG_APP//com.example.secret//com.example.secret.Main";
    /**
     * Never installed, so the page load rewrites its slot to TAG_EMPTY.
     */
    static final String GONE = "TAG_APP//com.example.gone//com.example.gone.Main";
    /**
     * A folder with id F1 and title Games; its contents are stored under the key "F1".
     */
    static final String FOLDER = "TAG_FOLDER//F1//Games";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Writes to the application's preferences, the same store the activity reads when it loads.
     */
    private final PrefsJsonStore store = new PrefsJsonStore(app);
    /**
     * Kept so closeHome can take the activity through pause, stop and destroy.
     */
    private ActivityController<LabofMacoslauncher_MainActivity> controller;
    private LabofMacoslauncher_MainActivity home;

    /**
     * Advances the main looper's clock by ms and runs what falls due, such as long-press timers
     * and delayed reloads.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Registers the package and an activity pkg + ".Main" with a MAIN/LAUNCHER filter, so launcher
     * queries find it under the class names the constants use.
     */
    private void install(String pkg, String label) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        ai.name = label;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = ai;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Main"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, pkg + ".Main"),
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
    }

    /**
     * Pads the given slots with TAG_EMPTY up to 35, the number of cells a page shows; page(NOTES)
     * gives NOTES then 34 empty slots.
     */
    private static ArrayList<String> page(String... first) {
        ArrayList<String> slots = new ArrayList<>(Arrays.asList(first));
        while (slots.size() < 35) slots.add("TAG_EMPTY");
        return slots;
    }

    @Before
    public void seedAndStart() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);   // no receivers of earlier tests' homes
        install("com.example.notes", "Notes");
        install("com.example.maps", "Maps");
        install("com.example.secret", "Secret");
        // Hidden apps are stored as package names, not as slot strings.
        store.putList("HIDDEN_APPS", new ArrayList<>(Arrays.asList("com.example.secret")));
        // Slots 0 to 3 hold a visible app, an uninstalled app, a hidden app and a folder, one case
        // for each rendering rule.
        store.putList("FIRST_HOME", page(NOTES, GONE, SECRET, FOLDER));
        store.putList("SECOND_HOME", page());
        // The dock seed puts the hidden app first, then Maps, then the launcher's own settings
        // entry with the "#Settings" pseudo package.
        store.putList("DOCK_LIST", new ArrayList<>(Arrays.asList(SECRET, MAPS, "TAG_APP//#Settings//#Settings")));
        app.getSharedPreferences("mypref", 0).edit().putString("isItemFirstTimeLaunch", "done").commit();   // dock already set up
        // The static app list is cleared so this start must load it again, which the last test
        // checks.
        AppItem.apps.clear();
        controller = Robolectric.buildActivity(LabofMacoslauncher_MainActivity.class).setup();
        home = controller.get();
        // Three seconds of looper time let the start's delayed loading finish.
        idle(3_000);
        // Draining every queued start leaves nextStarted with only the starts a test's own actions
        // cause.
        while (shadowOf(home).getNextStartedActivity() != null) { }   // the start's permission request
    }

    @After
    public void closeHome() {
        controller.pause().stop().destroy();   // its receivers go, so the next test's home is alone
        // Runs work posted during the teardown before the next test starts.
        idle(100);
    }

    private AppGridAdapter page(int i) {
        // The static list holds one adapter per page; index 0 is the first page.
        return (AppGridAdapter) LabofMacoslauncher_MainActivity.pageFragments.get(i);
    }

    private DockFragment dock() {
        // The dock is found by its tag in the support fragment manager, so a replaced dock is
        // found too.
        return (DockFragment) home.getSupportFragmentManager().findFragmentByTag("dock_frag");
    }

    /**
     * A cell's view id equals its slot number, so findViewById(slot) returns the slot's cell.
     */
    private static View cell(AppGridAdapter page, int slot) {
        return page.homeLayout.findViewById(slot);
    }

    /**
     * Returns the text of the cell's first TextView child, or null when the cell has none, as a
     * blank slot does.
     */
    private static String label(View cell) {
        ViewGroup group = (ViewGroup) cell;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) return ((TextView) group.getChildAt(i)).getText().toString();
        }
        return null;
    }

    /** The menu row showing the given text (pop is the one menu all pages share). */
    private View row(int text) {
        return row(AppGridAdapter.pop, text);
    }

    /**
     * Fails unless the popup is showing, then matches each row's label against the string
     * resource; no match fails the test.
     */
    private View row(android.widget.PopupWindow pop, int text) {
        assertTrue("menu shown", pop.isShowing());
        ViewGroup menu = (ViewGroup) pop.getContentView();
        String wanted = app.getString(text);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (wanted.equals(label(menu.getChildAt(i)))) return menu.getChildAt(i);
        }
        throw new AssertionError("no row " + wanted);
    }

    private void click(View row) {
        row.performClick();
        // The 300 ms let the work a row posts, such as a reload or a started activity, take place.
        idle(300);
    }

    /**
     * Touches at (10, 10) at the current uptime; DOWN then UP at once is a tap, DOWN followed by
     * idle time is a long press.
     */
    private static void touch(View v, int action) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
        v.dispatchTouchEvent(e);
    }

    private static DragEvent drag(int action, View dragged) {
        // DragEvent has no public constructor, so reflection builds one and sets the action and
        // the dragged view as local state, the fields a drop handler reads.
        DragEvent e = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(e, "mAction", action);
        ReflectionHelpers.setField(e, "mLocalState", dragged);
        return e;
    }

    private String nextStarted() {
        Intent next = shadowOf(home).getNextStartedActivity();
        if (next == null) return null;
        // Returns the component's class name for an explicit intent, or the action for an implicit
        // one such as a settings screen.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    private void premium() {
        // Setting win_x_prime to true turns on the premium features; before it, those menu rows
        // only show a toast.
        app.getSharedPreferences("mypref", 0).edit().putBoolean("win_x_prime", true).commit();
    }

    @Test
    public void aPageShowsItsSlots() {
        AppGridAdapter first = page(0);
        assertEquals("FIRST_HOME", first.page);
        assertEquals(35, first.homeLayout.getChildCount());
        assertEquals("Notes", label(cell(first, 0)));
        // The page load rewrote the uninstalled app's slot in the store, not just on screen.
        assertEquals("uninstalled app: slot emptied", "TAG_EMPTY", store.getList("FIRST_HOME").get(1));
        // The hidden app's cell keeps one child and no label.
        assertEquals("hidden app: blank", 1, ((ViewGroup) cell(first, 2)).getChildCount());
        assertEquals("Games", label(cell(first, 3)));
    }

    @Test
    public void aTapLaunchesTheAppAndALockedAppAsksForThePin() {
        View notes = cell(page(0), 0);
        touch(notes, MotionEvent.ACTION_DOWN);
        touch(notes, MotionEvent.ACTION_UP);
        assertEquals("com.example.notes.Main", nextStarted());

        store.putList("APP_LOCKER", new ArrayList<>(Arrays.asList("com.example.notes")));
        touch(notes, MotionEvent.ACTION_DOWN);
        touch(notes, MotionEvent.ACTION_UP);
        // With the package in APP_LOCKER the tap starts nothing and shows the PIN dialog instead.
        assertEquals(null, nextStarted());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private void longPress(View cell) {
        touch(cell, MotionEvent.ACTION_DOWN);
        // 700 ms without an UP outlasts the platform's default long-press timeout, so the long
        // press fires.
        idle(700);
    }

    @Test
    public void aLongPressOpensTheAppMenuAndItsRowsWork() {
        View notes = cell(page(0), 0);
        longPress(notes);
        assertTrue(AppGridAdapter.pop.isShowing());
        // The long press both opens the menu and tags the cell as being dragged.
        assertEquals("DRAG_VIEW", notes.getTag());   // the drag started with the menu
        assertEquals(5, ((ViewGroup) AppGridAdapter.pop.getContentView()).getChildCount());
        click(row(R.string.hide_app_str));
        // Hiding is premium: without it only a toast appears.
        assertEquals(app.getString(R.string.prime_fea), ShadowToast.getTextOfLatestToast());
        premium();
        click(row(R.string.hide_app_str));
        assertTrue(AppUtils.getHiddenApps(app).contains("com.example.notes"));
        // After hiding, the BlackActivity screen is started.
        assertEquals(LabofMacoslauncher_BlackActivity.class.getName(), nextStarted());
        longPress(notes);
        click(row(R.string.uninstall_str));
        assertEquals(LabofMacoslauncher_UninstallActivity.class.getName(), nextStarted());
        longPress(notes);
        click(row(R.string.app_info));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted());
        longPress(notes);
        click(row(R.string.remove_str));
        assertEquals("TAG_EMPTY", store.getList("FIRST_HOME").get(0));
    }

    @Test
    public void dragAndDropRules() {
        AppGridAdapter first = page(0);
        AppGridAdapter second = page(1);
        // swap on a page: the item lands in the empty slot, its own slot is emptied
        View notes = cell(first, 0);
        // currentSearchText holds the key of the page the drag came from; the drop handler reads
        // it as the source.
        AppUtils.currentSearchText = "FIRST_HOME";
        // The DRAG_VIEW tag marks a drag from a page slot, as a long press would set it.
        notes.setTag("DRAG_VIEW");
        first.onDrag(cell(first, 10), drag(DragEvent.ACTION_DROP, notes));
        assertEquals(NOTES, store.getList("FIRST_HOME").get(10));
        assertEquals("TAG_EMPTY", store.getList("FIRST_HOME").get(0));
        // into a folder: appended to the folder's list, slot emptied
        View moved = cell(first, 10);
        moved.setTag("DRAG_VIEW");
        first.onDrag(cell(first, 3), drag(DragEvent.ACTION_DROP, moved));
        // Dropping on the folder's cell appends the app to the folder's own list under its id and
        // empties the source slot.
        assertEquals(Arrays.asList(NOTES), store.getList("F1"));
        assertEquals("TAG_EMPTY", store.getList("FIRST_HOME").get(10));
        // across pages: held on the right edge for a second, the pager turns; the folder (slot 3
        // of the first page) is dropped on slot 7 of the second
        View folder = cell(first, 3);
        // Holding a drag on the right edge for more than a second turns the pager to the next
        // page.
        first.onDrag(first.rightLayout, drag(DragEvent.ACTION_DRAG_ENTERED, folder));
        idle(1_100);
        assertEquals(1, LabofMacoslauncher_MainActivity.viewPager.getCurrentItem());
        AppUtils.currentSearchText = "FIRST_HOME";
        // DRAG_VIEW_FOLDER marks a folder being dragged, so the folder's string moves instead of
        // an app's.
        folder.setTag("DRAG_VIEW_FOLDER");
        second.onDrag(cell(second, 7), drag(DragEvent.ACTION_DROP, folder));
        idle(100);
        assertEquals(FOLDER, store.getList("SECOND_HOME").get(7));
        assertEquals("TAG_EMPTY", store.getList("FIRST_HOME").get(3));
        // Slot 3 of the second page is still empty, so the drop did not swap anything into it.
        assertEquals("TAG_EMPTY", store.getList("SECOND_HOME").get(3));
    }

    @Test
    public void dockToPageAndPageToDock() {
        AppGridAdapter first = page(0);
        DockFragment dock = dock();
        // the hidden app stays out of the dock: Maps is the first icon, with id 0 of the shown list
        View maps = dock.app_cont.getChildAt(0);
        // DOCK_DRAG_VIEW marks a drag that starts in the dock; currentSearchText is empty because
        // no page is the source.
        maps.setTag("DOCK_DRAG_VIEW");
        AppUtils.currentSearchText = "";
        first.onDrag(cell(first, 12), drag(DragEvent.ACTION_DROP, maps));
        assertEquals(MAPS, store.getList("FIRST_HOME").get(12));
        assertFalse(store.getList("DOCK_LIST").contains(MAPS));
        // Removing Maps leaves the hidden app's entry in place in the stored list.
        assertEquals("the hidden app keeps its place", Arrays.asList(SECRET, "TAG_APP//#Settings//#Settings"), store.getList("DOCK_LIST"));
        // back from the page to the dock: the page key set at drag start is read by the dock
        idle(100);
        View onPage = cell(page(0), 12);
        onPage.setTag("DRAG_VIEW");
        AppUtils.currentSearchText = "FIRST_HOME";
        // A drop on the dock's linear layout appends the page's app to the end of the dock list
        // and empties its slot.
        dock.onDrag(dock.dock_linear, drag(DragEvent.ACTION_DROP, onPage));
        assertEquals("TAG_EMPTY", store.getList("FIRST_HOME").get(12));
        assertEquals(Arrays.asList(SECRET, "TAG_APP//#Settings//#Settings", MAPS), store.getList("DOCK_LIST"));
    }

    /** The empty-area menu of a page: a long press on its free area, through the page's own touch listener. */
    private void emptyAreaMenu(AppGridAdapter page) {
        // Calls the page's own touch listener directly at (100, 100) with a DOWN, then idles past
        // the long-press time.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 100, 100, 0);
        shadowOf(page.homeLayout).getOnTouchListener().onTouch(page.homeLayout, e);
        idle(700);
    }

    @Test
    public void theEmptyAreaMenu() {
        AppGridAdapter first = page(0);
        emptyAreaMenu(first);
        click(row(R.string.create_folder));
        // The new folder gets a numeric id and the title "New Folder".
        assertTrue(store.getList("FIRST_HOME").get(5).matches("TAG_FOLDER//\\d+//New Folder"));
        emptyAreaMenu(first);
        click(row(R.string.add_new_page));
        // Without premium no page is added, so the page list still has two keys.
        assertEquals("add page is premium", 2, store.getList("HOME_FRAGMENT_LIST").size());
        emptyAreaMenu(first);
        click(row(R.string.phone_set));
        assertEquals(Settings.ACTION_SETTINGS, nextStarted());
        emptyAreaMenu(first);
        click(row(R.string.launcher_set));
        assertEquals(LabofMacoslauncher_LauncherSettings.class.getName(), nextStarted());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        emptyAreaMenu(first);
        click(row(R.string.add_new_contacts));
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result's data URI is stored as a TAG_CONTACT slot holding that URI.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        assertEquals("TAG_CONTACT//content://com.android.contacts/data/7", store.getList("FIRST_HOME").get(10));
        AppItem maps = new AppItem();   // as the app list holds an installed app
        maps.packageName = "com.example.maps";
        maps.className = "com.example.maps.Main";
        maps.label = "Maps";
        // Put first in the app list, Maps becomes the first row of the add-apps dialog.
        AppItem.apps.add(0, maps);
        emptyAreaMenu(first);
        click(row(R.string.add_apps));
        // Walks down from the dialog's content view to the list of apps; the path depends on the
        // dialog's layout nesting.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        list.getChildAt(0).performClick();
        idle(200);
        assertTrue(store.getList("FIRST_HOME").get(15).startsWith(MAPS));
        emptyAreaMenu(first);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);   // the cleaning runs at once
        click(row(R.string.refresh));
        // The refresh row reports free memory in a toast ending with "mb free".
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("mb free"));

        premium();
        emptyAreaMenu(first);
        click(row(R.string.add_new_page));
        idle(100);
        // With premium, adding a page grows the pager from two pages to three.
        assertEquals(3, LabofMacoslauncher_MainActivity.viewPager.getAdapter().getCount());
        // The empty-area menu of the new third page offers removing it, which brings the pager
        // back to two.
        emptyAreaMenu(page(2));
        click(row(R.string.remove_page));
        idle(100);
        assertEquals(2, LabofMacoslauncher_MainActivity.viewPager.getAdapter().getCount());
    }

    @Test
    public void doubleTapIsPremiumAndRunsTheChosenGesture() {
        AppGridAdapter first = page(0);
        MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0);
        first.new HomeGestureListener(first.homeLayout).onDoubleTap(e);
        // Without premium a double tap only points to the launcher settings.
        assertEquals(app.getString(R.string.go_to_lau_settings), ShadowToast.getTextOfLatestToast());
        premium();
        // The chosen gesture is stored as a string index; "4" opens the search screen.
        app.getSharedPreferences("mypref", 0).edit().putString("ges_double_tap", "4").commit();
        first.new HomeGestureListener(first.homeLayout).onDoubleTap(e);
        assertEquals(LabofMacoslauncher_SearchActivity2.class.getName(), nextStarted());
        // lock screen (the default) goes through the accessibility service: not running, its consent dialog shows
        app.getSharedPreferences("mypref", 0).edit().putString("ges_double_tap", "0").commit();
        first.new HomeGestureListener(first.homeLayout).onDoubleTap(e);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.checkbox));
    }

    private AppWidgetProviderInfo widgetProvider(String name, boolean withConfigure) {
        // Builds a provider of the Maps package and registers it with the shadow widget manager;
        // withConfigure adds a setup activity, so adding the widget goes through it first.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("com.example.maps", "com.example.maps." + name);
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = "com.example.maps";
        info.providerInfo.name = info.provider.getClassName();
        info.providerInfo.nonLocalizedLabel = name;
        info.providerInfo.applicationInfo = new ApplicationInfo();
        info.providerInfo.applicationInfo.packageName = "com.example.maps";
        if (withConfigure) info.configure = new ComponentName("com.example.maps", "com.example.maps.Setup");
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(info);
        return info;
    }

    /** Picks the only provider of the page's "new widget" list. */
    private void addWidgetFromMenu(AppGridAdapter page) {
        emptyAreaMenu(page);
        click(row(R.string.new_widgets));
        // Walks down from the dialog's content view to the provider list; the path depends on the
        // dialog's layout nesting.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        list.getChildAt(0).performClick();
    }

    @Test
    public void widgetsAreAddedEditedAndTurnPagesBySwipe() {
        // Allowing binding lets the widget id be bound without a permission request.
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        widgetProvider("Clock", false);
        AppGridAdapter first = page(0);
        addWidgetFromMenu(first);
        // The widget is appended after the 35 slots as entry 35, so the page list grows to 36.
        assertEquals(36, store.getList("FIRST_HOME").size());
        assertTrue(store.getList("FIRST_HOME").get(35).startsWith("TAG_WIDGET//"));
        RelativeLayout frame = (RelativeLayout) first.widgetLayout.getChildAt(0);
        // The widget's frame holds the host view as child 0.
        SwipeHostView widget = (SwipeHostView) frame.getChildAt(0);

        // a swipe to the left turns to the next page
        widget.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        widget.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 100, 0));
        assertEquals(1, LabofMacoslauncher_MainActivity.viewPager.getCurrentItem());

        // A vertical move from y 100 to 200 is a swipe down, which opens the search screen.
        widget.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        widget.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 200, 0));
        assertEquals(LabofMacoslauncher_SearchActivity2.class.getName(), nextStarted());

        // hold: edit mode with the resize handle and the remove button; a move and a resize are stored
        frame.performLongClick();
        // The long click adds a move overlay and a resize handle beside the host view.
        assertEquals(3, frame.getChildCount());
        View overlay = frame.getChildAt(1);
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
        // Releasing the overlay stores the widget's position in its entry as LOC_X_ fields.
        assertTrue(store.getList("FIRST_HOME").get(35).contains("//LOC_X_"));
        View handle = frame.getChildAt(2);
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
        // Releasing the handle stores its size as SIZE_X_ fields.
        assertTrue(store.getList("FIRST_HOME").get(35).contains("//SIZE_X_"));
        ((ViewGroup) frame.getChildAt(1)).getChildAt(0).performClick();
        // The overlay's first child removes the widget: its entry goes and the list is back to 35.
        assertEquals(35, store.getList("FIRST_HOME").size());
        assertEquals(0, first.widgetLayout.getChildCount());
    }

    @Test
    public void aWidgetWithASetupScreenIsAddedOnlyOnceSetUp() {
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        widgetProvider("Weather", true);
        AppGridAdapter first = page(0);
        addWidgetFromMenu(first);
        Intent setup = shadowOf(home).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, setup.getAction());
        // Until the setup screen returns, nothing is stored for the widget.
        assertEquals(35, store.getList("FIRST_HOME").size());
        shadowOf(home).receiveResult(setup, Activity.RESULT_OK, null);
        // A RESULT_OK from the setup screen adds the widget entry after the slots.
        assertTrue(store.getList("FIRST_HOME").get(35).startsWith("TAG_WIDGET//"));
    }

    @Test
    public void aFolderTileOpensTheFolderAndIsRenamed() {
        View folder = cell(page(0), 3);
        touch(folder, MotionEvent.ACTION_DOWN);
        touch(folder, MotionEvent.ACTION_UP);
        idle(200);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(LabofMacoslauncher_FolderActivity.class.getName(), open.getComponent().getClassName());
        // The folder activity gets the folder's id and the key of the page holding it.
        assertEquals("F1", open.getStringExtra("folder_name"));
        assertEquals("FIRST_HOME", open.getStringExtra("home_name"));

        touch(folder, MotionEvent.ACTION_DOWN);
        // 600 ms without an UP is enough for the folder's long-press menu.
        idle(600);
        row(R.string.rename_str).performClick();
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) dialog.getChildAt(0)).setText("Play");
        ((ViewGroup) dialog.getChildAt(1)).getChildAt(1).performClick();
        // Renaming changes only the title; the id F1, and with it the folder's stored contents,
        // stays.
        assertEquals("TAG_FOLDER//F1//Play", store.getList("FIRST_HOME").get(3));
    }

    /** The contacts provider: one contact, Ada, behind every row URI. */
    public static final class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns the same single row whatever URI, projection or selection is given:
         * id 7, a lookup key, a number, no photo and a display name.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
                    ContactsContract.Data.DISPLAY_NAME});
            cursor.addRow(new Object[]{7L, "ada-key", "555 0100", null, "Ada"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contactTilesOnThePageAndTheDock() {
        // Registered under the contacts authority, the provider answers the app's contact queries.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        String ada = "TAG_CONTACT//content://com.android.contacts/data/7";
        store.putList("FIRST_HOME", page(NOTES, GONE, SECRET, FOLDER, ada));
        store.putList("DOCK_LIST", new ArrayList<>(Arrays.asList(MAPS, ada)));
        // These broadcasts make the first page and the dock reload from the store, so the new seed
        // appears without a restart.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("load_home_FIRST_HOME"));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("load_dock"));
        idle(100);
        View tile = cell(page(0), 4);
        assertEquals("Ada", label(tile));
        // Two dock icons: Maps and the contact.
        assertEquals(2, dock().app_cont.getChildCount());

        touch(tile, MotionEvent.ACTION_DOWN);
        touch(tile, MotionEvent.ACTION_UP);
        idle(200);
        Intent card = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, card.getAction());
        // Tapping a contact tile opens the contact's card through the lookup URI built from id 7
        // and its key.
        assertEquals(ContactsContract.Contacts.getLookupUri(7L, "ada-key"), card.getData());

        touch(tile, MotionEvent.ACTION_DOWN);
        idle(600);
        click(row(R.string.remove_str));
        // Removing a contact from the page empties its slot.
        assertEquals("TAG_EMPTY", store.getList("FIRST_HOME").get(4));

        View inDock = dock().app_cont.getChildAt(1);
        touch(inDock, MotionEvent.ACTION_DOWN);
        touch(inDock, MotionEvent.ACTION_UP);
        idle(500);   // a single tap is confirmed once no second tap follows
        assertEquals(ContactsContract.Contacts.getLookupUri(7L, "ada-key"), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void theDockShowsTapsSwapsAndRemoves() {
        DockFragment dock = dock();
        // The dock draws Maps and the settings entry; the hidden app at the head of DOCK_LIST is
        // skipped.
        assertEquals("the hidden app is left out", 2, dock.app_cont.getChildCount());
        View maps = dock.app_cont.getChildAt(0);
        View settings = dock.app_cont.getChildAt(1);
        touch(settings, MotionEvent.ACTION_DOWN);
        touch(settings, MotionEvent.ACTION_UP);
        // The settings entry opens the launcher's own settings screen.
        assertEquals(LabofMacoslauncher_LauncherSettings.class.getName(), nextStarted());

        settings.setTag("DOCK_DRAG_VIEW");
        // Dropping settings on Maps swaps the two in the stored list while the hidden entry keeps
        // index 0.
        dock.onDrag(maps, drag(DragEvent.ACTION_DROP, settings));
        assertEquals(Arrays.asList(SECRET, "TAG_APP//#Settings//#Settings", MAPS), store.getList("DOCK_LIST"));

        touch(dock.app_cont.getChildAt(1), MotionEvent.ACTION_DOWN);
        idle(700);
        // The dock has its own popup, not the one pages share.
        click(row(dock.popupWindow, R.string.remove_str));
        idle(500);
        assertEquals(Arrays.asList("TAG_APP//#Settings//#Settings"), store.getList("DOCK_LIST"));

        // a replaced dock stops listening (reloading detached, it would fail)
        home.loadDockFragment(new DockFragment());
        idle(100);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("load_dock"));
        idle(100);
        assertEquals(1, dock().app_cont.getChildCount());
    }

    @Test
    public void lockNeedsAPinAndUnlockAsksForIt() {
        View notes = cell(page(0), 0);
        longPress(notes);
        click(row(R.string.lock_str));
        // Locking without a PIN first asks for one, with a toast and a dialog.
        assertEquals(app.getString(R.string.create_pin), ShadowToast.getTextOfLatestToast());
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.tv_editext)).setText("1234");
        create.findViewById(R.id.tv_save).performClick();
        // Saving the dialog stores the PIN under LOCK_PIN.
        assertEquals("1234", app.getSharedPreferences("mypref", 0).getString("LOCK_PIN", ""));

        longPress(notes);
        click(row(R.string.lock_str));
        // With a PIN set, the lock row adds the package to the locker list directly.
        assertTrue(AppUtils.getAppLockerList(app).contains("com.example.notes"));

        longPress(notes);
        click(row(R.string.unlock_str));
        Dialog unlock = ShadowDialog.getLatestDialog();
        // Unlocking asks for the PIN in a dialog.
        assertTrue(unlock.isShowing());
    }

    @Test
    public void pinToHomeFromTheRecentApps() {
        RecentAppsFragment recents = new RecentAppsFragment();
        // The fragment is never attached; the listener only needs its context and popup, which are
        // set directly.
        recents.context = home;
        recents.popupWindow = new android.widget.PopupWindow(home);
        LinearLayout pinRow = new LinearLayout(home);
        // Adding the row to the activity's content gives it a window, as a row in a shown popup
        // would have.
        home.addContentView(pinRow, new ViewGroup.LayoutParams(10, 10));
        new HomeAppClickListener(recents, pinRow, "com.example.maps", "com.example.maps.Main").onClick(pinRow);
        idle(200);
        // The pinned app is written to the first page and shows after the page reloads.
        assertEquals(MAPS, store.getList("FIRST_HOME").get(5));
        assertEquals("Maps", label(cell(page(0), 5)));
    }

    @Test
    public void theAppListLoadsAtStartAndFillsTheDock() {
        boolean settings = false;
        // The list was cleared in seedAndStart, so the settings entry proves the start loaded it
        // again.
        for (AppItem item : AppItem.apps) settings |= "#Settings".equals(item.packageName);
        assertTrue(settings);
        assertEquals(2, dock().app_cont.getChildCount());
    }
}
