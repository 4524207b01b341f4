/*
 * Robolectric tests that drive the launcher's search window, folder window, hidden-apps screen,
 * notification panel and home gestures, then check what each screen shows, starts and stores.
 * Before every test, seed() replaces the static AppItem.apps with five fake apps and marks one of
 * them hidden in a fresh PrefsJsonStore. Tests then build an activity, send synthetic touches
 * through touch, tap, longPress, drag and fling, and advance the main looper with idle so posted
 * work runs. They assert on the screens' public fields, on the started-intent queue (each
 * getNextStartedActivity call removes one entry) and on the lists read back from the store. State
 * is shared through static fields such as AppItem.apps, notificationList and notificationBadge,
 * and through the "mypref" preferences, so each test sets up what it needs before building its
 * screen.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_BlackActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_FolderActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_HiddenAppsActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_LauncherSettings;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MyAccService;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_NotificationFragment;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_NotificationService;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SearchActivity2;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SwipeCatcher;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.home.AppItem;
import app.home.AppUtils;
import app.home.PrefsJsonStore;
import app.home.RecentAppsFragment;
import cn.lankton.flowlayout.FlowLayout;

/** Search window, folder window, hidden apps, notification panel, home gestures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ScreensTest {
    /**
     * The Robolectric application context; the store, the preferences and the shadows below are
     * all tied to it, so anything written here is what the screens under test read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new store is made in seed() for every test; tests write lists into it before building a
     * screen and read them back afterwards to see what the screen saved.
     */
    private PrefsJsonStore store;

    /** Stands for the system contacts provider: three contacts, filtered by "_id = ?" when asked. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true reports the provider as ready once Robolectric.setupContentProvider
         * registers it under the contacts authority.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * A new cursor is built on each call; the selection text is ignored and only args[0]
         * filters. With null args all three rows come back, while args {"2"} keeps only the row
         * whose _id, turned into a string, equals "2" (Bob Smith).
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "photo_thumb_uri", "lookup", "starred", "times_contacted"});
            // Only Cal Jones is starred; the ids 1 to 3 are what the RECENT_CONTACTS entries in
            // the tests refer to.
            Object[][] rows = {{1L, "Anna Calder", null, "k1", 0, 1}, {2L, "Bob Smith", null, "k2", 0, 9}, {3L, "Cal Jones", null, "k3", 1, 0}};
            for (Object[] row : rows) if (args == null || args[0].equals(String.valueOf(row[0]))) cursor.addRow(row);
            return cursor;
        }
        /**
         * The write-side methods do nothing, since the screens under test only query contacts.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void seed() {
        store = new PrefsJsonStore(app);
        // Replaced as a new mutable list before every test, so apps appended by one test (the
        // prefix test adds two) don't leak into the next. Four labels contain "cal", and three of
        // them start with it.
        AppItem.apps = new ArrayList<>(Arrays.asList(app("Calendar", "com.example.calendar"), app("Calculator", "com.example.calc"),
                app("Local Call", "com.example.call"), app("Music", "com.example.music"), app("Calc Secret", "com.example.secret")));
        // Marks "Calc Secret" hidden: the search, folder and recent-apps checks expect it left
        // out, while the hidden-apps screen expects it as its single entry.
        store.putList("HIDDEN_APPS", list("com.example.secret"));
    }

    /**
     * The class name is the package plus ".Main", the same component launchable() registers and
     * the started-activity assertions compare against.
     */
    private static AppItem app(String label, String pkg) {
        AppItem item = new AppItem();
        item.label = label;
        item.packageName = pkg;
        item.className = pkg + ".Main";
        return item;
    }

    /**
     * Returns a mutable ArrayList, the type putList takes and the type compared by assertEquals,
     * where equality means the same elements in the same order.
     */
    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static void idle(long millis) {
        // Runs main-looper tasks due within the given time and advances the Robolectric clock, so
        // delayed posts such as long-press timeouts and debounced results fire.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private static void touch(View v, int action, long downTime, float x, float y) {
        // The event uses the given down time and the current uptime as its event time; several
        // events share one down time, so a view sees them as one gesture.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(event);
        // MotionEvent objects are pooled, so the event is recycled once dispatch returns.
        event.recycle();
    }

    private static void tap(View v) {
        long down = SystemClock.uptimeMillis();
        // DOWN and UP at the same point with no time between them make a click rather than a long
        // press.
        touch(v, MotionEvent.ACTION_DOWN, down, 5, 5);
        touch(v, MotionEvent.ACTION_UP, down, 5, 5);
        // The idle lets click handling that the view or screen posts to the looper run before the
        // test checks results.
        idle(500);
    }

    private static void longPress(View v) {
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, down, 5, 5);
        // The view's long-click handler is expected to fire during this hold, before the UP
        // arrives.
        idle(700);
        touch(v, MotionEvent.ACTION_UP, down, 5, 5);
        idle(500);
    }

    /** The popup-menu row that shows the given text. */
    private static View row(View menu, int text) {
        // The menu is assumed to be a ViewGroup whose children are row ViewGroups; the first row
        // holding a TextView with exactly the wanted text is returned.
        ViewGroup rows = (ViewGroup) menu;
        // The string is resolved through the menu's own context, so it comes from the same
        // resources the menu shows.
        String wanted = menu.getContext().getString(text);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup r = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < r.getChildCount(); j++) {
                if (r.getChildAt(j) instanceof TextView && wanted.contentEquals(((TextView) r.getChildAt(j)).getText())) return r;
            }
        }
        // A missing row fails the test, so calling row() alone checks that an entry exists.
        throw new AssertionError("no row " + wanted);
    }

    /**
     * Adds a main component for the package to the shadow package manager and gives it a
     * MAIN/LAUNCHER filter, so looking up the package's launch activity succeeds.
     */
    private static void launchable(Context context, String pkg) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private static void servicesRunning(Context context, Class<?>... services) {
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (Class<?> service : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(context, service);
            infos.add(info);
        }
        // Replaces the shadow ActivityManager's running-service list with exactly the given
        // classes, so a screen that checks whether a service runs sees only these.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
    }

    private LabofMacoslauncher_SearchActivity2 search(String text) throws InterruptedException {
        // setup() takes the activity through create, start and resume before the test touches its
        // fields.
        LabofMacoslauncher_SearchActivity2 search = Robolectric.buildActivity(LabofMacoslauncher_SearchActivity2.class).setup().get();
        // Real sleeps wait up to 100 × 20 ms = 2 s for the background load to reach all three
        // contacts; without contacts permission the loop ends at once.
        for (int i = 0; i < 100 && LabofMacoslauncher_SearchActivity2.hasContactsPermission
                && LabofMacoslauncher_SearchActivity2.contacts.size() < 3; i++) Thread.sleep(20);   // contacts load in the background
        idle(300);
        // Setting the text fires the screen's text watcher, which starts the debounced search.
        search.searchEdit.setText(text);
        Thread.sleep(400);   // the 150 ms debounce runs on a timer thread
        // The idle then runs the results the timer thread posted to the main thread, so the
        // filtered lists and containers are updated when search() returns.
        idle(300);
        return search;
    }

    /**
     * Reduces results to labels so their order can be compared as plain strings.
     */
    private static List<String> labels(List<AppItem> apps) {
        List<String> out = new ArrayList<>();
        for (AppItem item : apps) out.add(item.label);
        return out;
    }

    // ---- 1. search window ----

    @Test
    public void searchListsMatchingAppsAndATapLaunchesOneAndKeepsItAsRecent() throws Exception {
        // "calc" also occurs in "Calc Secret", but that app is hidden, so Calculator is expected
        // alone.
        LabofMacoslauncher_SearchActivity2 search = search("calc");
        assertEquals(Arrays.asList("Calculator"), labels(search.filteredApps));
        assertEquals(View.VISIBLE, search.appsContainer.getVisibility());
        // With a non-empty query the app list shows and the recent-searches area is gone.
        assertEquals(View.GONE, search.recentSearchContainer.getVisibility());

        LabofMacoslauncher_SearchActivity2.AppAdapter.AppViewHolder holder =
                (LabofMacoslauncher_SearchActivity2.AppAdapter.AppViewHolder) search.appsRecycler.findViewHolderForAdapterPosition(0);
        tap(holder.container);
        // A tap saves the app as a recent entry joining the package, the class and a trailing 0
        // with "//".
        assertEquals(list("com.example.calc//com.example.calc.Main//0"), store.getList("RECENT_APPS"));
        // Popping the started-intent queue here means later calls only see activities started
        // afterwards.
        assertEquals(new ComponentName("com.example.calc", "com.example.calc.Main"), shadowOf(search).getNextStartedActivity().getComponent());

        longPress(holder.container);   // the app menu: pin, lock, hide, info, uninstall
        // The long press is expected to open the search activity's popupWindow over the same row
        // that was tapped.
        View menu = search.popupWindow.getContentView();
        assertTrue(search.popupWindow.isShowing());
        // performClick runs the row's click handler directly, without a touch gesture.
        row(menu, R.string.app_info).performClick();
        idle(500);
        // App info is expected to open the system details screen with a package: URI for the app.
        Intent info = shadowOf(search).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals(Uri.parse("package:com.example.calc"), info.getData());
        // Each row() call throws if the entry is missing, so this loop checks the other four menu
        // entries exist without clicking them.
        for (int text : new int[]{R.string.pin_to_home, R.string.lock_str, R.string.hide_app_str, R.string.uninstall_str}) row(menu, text);
    }

    @Test
    public void appsMatchByPrefixFirstThenByContainsUnderFourHitsAndHiddenAppsNeverShow() throws Exception {
        // Expected order: the apps whose labels start with "cal" (Calendar, Calculator) come
        // first, then Local Call, which only contains it.
        assertEquals(Arrays.asList("Calendar", "Calculator", "Local Call"), labels(search("cal").filteredApps));
        // Two more apps starting with "Cal" raise the prefix hits to four.
        AppItem.apps.addAll(Arrays.asList(app("Calm", "com.example.calm"), app("Calorie", "com.example.calorie")));
        // The uppercase query gives the same prefix hits, so case is ignored; with four prefix
        // hits the contains match Local Call is no longer added.
        assertEquals(Arrays.asList("Calendar", "Calculator", "Calm", "Calorie"), labels(search("CAL").filteredApps));
        // "secret" matches only the hidden app, so nothing is listed.
        assertEquals(Arrays.asList(), labels(search("secret").filteredApps));
    }

    @Test
    public void contactsMatchTheFirstWordUnderThreeLettersAnyWordFromThreeAndOpen() throws Exception {
        // Permission and provider must be in place before search() builds the activity, because
        // search() only waits for contacts when permission is seen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        AppUtils.setContactSearchEnabled(app, true);
        // "ca" has two letters, so only first words count: Cal Jones matches, while Anna Calder
        // only has "Cal" in her second word.
        LabofMacoslauncher_SearchActivity2 search = search("ca");
        assertEquals(1, search.filteredContacts.size());
        assertEquals("Cal Jones", search.filteredContacts.get(0).name);
        // "cal" has three letters, so any word may match: Anna by her surname, Cal by his first
        // name; Bob Smith has neither.
        search.searchEdit.setText("cal");
        Thread.sleep(400);
        idle(300);
        assertEquals(2, search.filteredContacts.size());   // frequency first: Anna (1) before Cal (0)
        assertEquals("Anna Calder", search.filteredContacts.get(0).name);
        assertEquals(View.VISIBLE, search.contactsContainer.getVisibility());

        // Recent contacts are seeded only now, just before the click, so the click handler reads
        // this list.
        store.putList("RECENT_CONTACTS", list("1", "2"));
        ((LabofMacoslauncher_SearchActivity2.ContactsAdapter.ContactViewHolder) search.contactsRecycler.findViewHolderForAdapterPosition(0))
                .container.performClick();   // opens Anna and moves her to the end of the recent contacts
        idle(200);
        // The contact is expected to open at the contacts content URI with its id appended.
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1"), shadowOf(search).getNextStartedActivity().getData());
        // "1" is removed from the front and appended, leaving "2" first.
        assertEquals(list("2", "1"), store.getList("RECENT_CONTACTS"));
    }

    @Test
    public void anEmptyQueryShowsRecentAppsNewestFirstAndRecentContacts() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        AppUtils.setContactSearchEnabled(app, true);
        // Recent contacts are also turned on, so an empty query is expected to show them next to
        // recent apps.
        AppUtils.setContactRecentSearchEnabled(app, true);
        // Three recent apps are stored, one of them the hidden package.
        store.putList("RECENT_APPS", list("com.example.music//com.example.music.Main//0", "com.example.secret//com.example.secret.Main//0",
                "com.example.calc//com.example.calc.Main//0"));
        store.putList("RECENT_CONTACTS", list("3"));
        // An empty query shows the recent-searches area, hosted by the fragment tagged
        // "RECENT_FRAG".
        LabofMacoslauncher_SearchActivity2 search = search("");
        RecentAppsFragment recent = (RecentAppsFragment) search.getSupportFragmentManager().findFragmentByTag("RECENT_FRAG");
        assertEquals(View.VISIBLE, search.recentSearchContainer.getVisibility());
        assertEquals(2, recent.appsLayout.getChildCount());   // the hidden app is left out
        assertEquals(View.VISIBLE, recent.contactsContainer.getVisibility());
        assertEquals(1, recent.contactsLayout.getChildCount());
        // Child 1 of a recent-contact row is expected to hold the contact's name; id "3" resolves
        // to Cal Jones through the fake provider.
        assertEquals("Cal Jones", ((TextView) ((ViewGroup) recent.contactsLayout.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    @Test
    public void webSearchesOpenTheBrowserAndAreKeptAsRecentSearches() throws Exception {
        LabofMacoslauncher_SearchActivity2 search = search("weather");
        // button_3 is expected to start a web search URL carrying the query as its q parameter.
        search.findViewById(R.id.button_3).performClick();
        idle(200);
        assertEquals(Uri.parse("http://www.google.com/search?q=weather"), shadowOf(search).getNextStartedActivity().getData());
        // button_1 is expected to start a VIEW intent for the same query.
        search.findViewById(R.id.button_1).performClick();
        idle(200);
        assertEquals(Intent.ACTION_VIEW, shadowOf(search).getNextStartedActivity().getAction());
        // Each search is stored as query//tag, appended in click order.
        assertEquals(list("weather//TAG_GOOGLE", "weather//TAG_MAP"), store.getList("SEARCHES_STRING"));
    }

    // ---- 2. folder window ----

    private LabofMacoslauncher_FolderActivity folder() {
        // The "folder_name" extra names the store list the folder reads; every folder test uses
        // FOLDER_1.
        Intent intent = new Intent(app, LabofMacoslauncher_FolderActivity.class).putExtra("folder_name", "FOLDER_1");
        LabofMacoslauncher_FolderActivity folder = Robolectric.buildActivity(LabofMacoslauncher_FolderActivity.class, intent).setup().get();
        // The idle lets the folder's posted layout work run before tests read its views.
        idle(300);
        return folder;
    }

    @Test
    public void folderShowsItsAppsLaunchesOneAndRebuildsTheGridAfterARemove() {
        launchable(app, "com.example.calendar");   // locked, so the launch goes through the PIN (LauncherApps has no shadow)
        store.putList("APP_LOCKER", list("com.example.calendar"));
        // With the package in APP_LOCKER and a PIN saved in "mypref", a tap is expected to show a
        // PIN dialog instead of launching.
        app.getSharedPreferences("mypref", 0).edit().putString("LOCK_PIN", "1234").commit();
        // Folder entries join a TAG_APP marker, the package, the class and a trailing 0 with "//".
        store.putList("FOLDER_1", list("TAG_APP//com.example.calendar//com.example.calendar.Main//0",
                "TAG_APP//com.example.secret//com.example.secret.Main//0", "TAG_APP//com.example.music//com.example.music.Main//0"));
        LabofMacoslauncher_FolderActivity folder = folder();
        assertEquals(2, folder.flowLayout.getChildCount());   // the hidden app is skipped

        // Child 0 is Calendar, the first shown entry.
        tap(folder.flowLayout.getChildAt(0));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tv_editext)).setText("1234");
        assertEquals(new ComponentName("com.example.calendar", "com.example.calendar.Main"),
                shadowOf(folder).getNextStartedActivity().getComponent());

        // A reference to the old music view is kept to check afterwards that the grid was rebuilt.
        View music = folder.flowLayout.getChildAt(1);
        longPress(music);
        row(folder.popupWindow.getContentView(), R.string.remove_str).performClick();
        idle(1_000);
        // Only the music entry is removed; the hidden entry stays stored even though it was never
        // shown.
        assertEquals(list("TAG_APP//com.example.calendar//com.example.calendar.Main//0",
                "TAG_APP//com.example.secret//com.example.secret.Main//0"), store.getList("FOLDER_1"));
        assertEquals(1, folder.flowLayout.getChildCount());
        // The old view no longer belongs to the grid, so views were created anew rather than one
        // being removed.
        assertFalse("the grid was rebuilt", music.getParent() == folder.flowLayout);
    }

    @Test
    public void anEmptyFolderFillsFromACategoryWithTheUserIdStored() {
        // Index 3 is Music; it becomes the only app in the audio category.
        AppItem.apps.get(3).category = ApplicationInfo.CATEGORY_AUDIO;
        // FOLDER_1 is not seeded here, so the folder opens empty and is expected to show the
        // category hint.
        LabofMacoslauncher_FolderActivity folder = folder();
        TextView hint = null;
        // The hint is found among the folder view's children by its text.
        for (int i = 0; i < folder.folderView.getChildCount(); i++) {
            View child = folder.folderView.getChildAt(i);
            if (child instanceof TextView && folder.getString(R.string.click_app_categor).contentEquals(((TextView) child).getText())) hint = (TextView) child;
        }
        assertNotNull(hint);
        hint.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content view holds one child whose children are the category rows; eight
        // are expected.
        ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(8, rows.getChildCount());
        rows.getChildAt(1).performClick();   // Audio
        idle(300);
        // Choosing the category stores Music with a trailing 0, which the test name calls the user
        // id.
        assertEquals(list("TAG_APP//com.example.music//com.example.music.Main//0"), store.getList("FOLDER_1"));
        assertEquals(1, folder.flowLayout.getChildCount());
        // Once the folder has apps the hint is hidden and the dialog is dismissed.
        assertEquals(View.GONE, hint.getVisibility());
        assertFalse(dialog.isShowing());
    }

    /**
     * One DOWN, one MOVE and one UP; coordinates are relative to the touched view, and the idles
     * let posted layout and saving run.
     */
    private static void drag(View v, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, down, fromX, fromY);
        touch(v, MotionEvent.ACTION_MOVE, down, toX, toY);
        idle(100);
        touch(v, MotionEvent.ACTION_UP, down, toX, toY);
        idle(100);
    }

    @Test
    public void folderPlaceAndSizeAreStoredAndComeBackAndFullScreenFillsTheWindow() {
        LabofMacoslauncher_FolderActivity folder = folder();
        // The position is read before dragging so the expected saved values can be derived from
        // it.
        float x = folder.folderView.getX(), y = folder.folderView.getY();
        drag(folder.folderView, 300, 300, 250, 200);
        // The drag from (300, 300) to (250, 200) moves by −50 and −100, so the saved location is
        // expected to be the old one shifted by that, within 1 pixel, stored as strings in the
        // folder's prefs.
        assertEquals(x - 50, Float.parseFloat(folder.prefs.getString("folder_loc_x", "")), 1f);
        assertEquals(y - 100, Float.parseFloat(folder.prefs.getString("folder_loc_y", "")), 1f);

        int w = folder.screenWidth, h = folder.screenHeight;
        View handle = folder.ivResize;
        float hx = handle.getX(), hy = handle.getY();
        // The resize handle is dragged to 80 % of the screen width and 70 % of its height.
        drag(handle, hx, hy, w * 0.8f, h * 0.7f);
        int width = Integer.parseInt(folder.prefs.getString("folder_size_x", "0"));
        int height = Integer.parseInt(folder.prefs.getString("folder_size_y", "0"));
        // Expected size is the target point minus 5 % of the screen width, in integer math; for w
        // = 1000, (int) 800.0 = 800 minus 1000 × 5 / 100 = 50 gives 750. Height subtracts the same
        // width-based margin.
        assertEquals((int) (w * 0.8f) - w * 5 / 100, width, 2);
        assertEquals((int) (h * 0.7f) - w * 5 / 100, height, 2);

        // A newly built folder is expected to read the stored size back into its layout params.
        LabofMacoslauncher_FolderActivity again = folder();
        assertEquals(width, again.folderView.getLayoutParams().width);
        assertEquals(height, again.folderView.getLayoutParams().height);

        // The setting is written on the first folder's prefs and takes effect on the next build.
        folder.prefs.edit().putString("FULL_SCREEN_FOLDER", "yes").commit();
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, folder().folderView.getLayoutParams().width);
    }

    @Test
    public void theResizeHandleOnlyWorksRightOfThirtyPercentAndBelowAQuarter() {
        LabofMacoslauncher_FolderActivity folder = folder();
        int w = folder.screenWidth, h = folder.screenHeight;
        int width = folder.folderView.getLayoutParams().width, height = folder.folderView.getLayoutParams().height;
        View handle = folder.ivResize;
        long down = SystemClock.uptimeMillis();
        // DOWN lands at the handle's own position so later moves are measured from there.
        touch(handle, MotionEvent.ACTION_DOWN, down, handle.getX(), handle.getY());
        touch(handle, MotionEvent.ACTION_MOVE, down, w * 0.2f, h * 0.7f);   // too far left
        touch(handle, MotionEvent.ACTION_MOVE, down, w * 0.8f, h * 0.2f);   // too high
        // Neither rejected move changed the size.
        assertEquals(width, folder.folderView.getLayoutParams().width);
        assertEquals(height, folder.folderView.getLayoutParams().height);
        // A point at 50 % across and 50 % down passes both limits, and the width updates during
        // the move without any UP.
        touch(handle, MotionEvent.ACTION_MOVE, down, w * 0.5f, h * 0.5f);
        assertEquals((int) (w * 0.5f) - w * 5 / 100, folder.folderView.getLayoutParams().width, 2);
    }

    // ---- 3. hidden apps ----

    private LabofMacoslauncher_HiddenAppsActivity hiddenApps() {
        // The idle lets the screen fill its grid before tests read it.
        LabofMacoslauncher_HiddenAppsActivity hidden = Robolectric.buildActivity(LabofMacoslauncher_HiddenAppsActivity.class).setup().get();
        idle(300);
        return hidden;
    }

    @Test
    public void hiddenAppsAreListedLaunchedAndUnhidden() {
        LabofMacoslauncher_HiddenAppsActivity hidden = hiddenApps();
        // The one hidden package from seed() is listed.
        assertEquals(1, hidden.flowLayout.getChildCount());
        // The app isn't locked here, so a tap is expected to launch it directly.
        tap(hidden.flowLayout.getChildAt(0));
        assertEquals(new ComponentName("com.example.secret", "com.example.secret.Main"), shadowOf(hidden).getNextStartedActivity().getComponent());

        longPress(hidden.flowLayout.getChildAt(0));
        // This screen's menu lives in the popupMenu field rather than popupWindow.
        row(hidden.popupMenu.getContentView(), R.string.unhide_app).performClick();
        idle(300);
        assertTrue(store.getList("HIDDEN_APPS").isEmpty());
        assertEquals(0, hidden.flowLayout.getChildCount());
        // Unhiding is expected to start BlackActivity; the direct launch was popped earlier, so
        // this is the next start.
        assertEquals(LabofMacoslauncher_BlackActivity.class.getName(), shadowOf(hidden).getNextStartedActivity().getComponent().getClassName());
        assertEquals(hidden.getString(R.string.app_unhidden), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLockedHiddenAppOpensThroughThePinWithItsClassName() {
        // The package is registered so the PIN path can resolve its launch activity.
        launchable(app, "com.example.secret");
        store.putList("APP_LOCKER", list("com.example.secret"));
        app.getSharedPreferences("mypref", 0).edit().putString("LOCK_PIN", "1234").commit();
        LabofMacoslauncher_HiddenAppsActivity hidden = hiddenApps();
        tap(hidden.flowLayout.getChildAt(0));
        // Nothing starts on the tap; the lock holds the launch until the PIN is typed.
        assertTrue("no direct launch", shadowOf(hidden).getNextStartedActivity() == null);
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.tv_editext)).setText("1234");
        assertEquals(new ComponentName("com.example.secret", "com.example.secret.Main"), shadowOf(hidden).getNextStartedActivity().getComponent());
        // A second pop finds nothing, so the PIN led to exactly one launch.
        assertNull("started once", shadowOf(hidden).getNextStartedActivity());
        assertFalse(pin.isShowing());
    }

    // ---- 4. notification panel ----

    /** The test runner never brings the process lifecycle to the front as a device does. */
    private static void processResumed() {
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    private void notificationAccess() {
        // Writes the service into the enabled-listener setting and marks it running, so a check
        // against either finds notification access granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, LabofMacoslauncher_NotificationService.class).flattenToString());
        servicesRunning(app, LabofMacoslauncher_NotificationService.class);
    }

    @Test
    public void theHomeDrawerShowsOneCardPerAppThatOpensDismissesAndClearsWithTheBadge() {
        notificationAccess();
        launchable(app, "com.example.music");
        // Two notifications come from music and one from calc; the panel is expected to group them
        // into one card per package.
        LabofMacoslauncher_NotificationService.notificationList = list("com.example.music//Song//Now playing//1",
                "com.example.calc//Done//Result//2", "com.example.music//Next//Queue//3");
        LabofMacoslauncher_MainActivity home = Robolectric.buildActivity(LabofMacoslauncher_MainActivity.class).setup().get();
        // The long idle lets the home screen finish its start-up work before the drawer is opened.
        idle(3_000);
        // The panel is expected to refresh only while the process is resumed, so this comes before
        // opening it.
        processResumed();
        home.findViewById(R.id.noti_icon).performClick();
        idle(1_500);
        LabofMacoslauncher_NotificationFragment panel = (LabofMacoslauncher_NotificationFragment)
                home.getSupportFragmentManager().findFragmentByTag("notification_frag");
        assertNotNull("hosted in the drawer", panel);
        // The panel's view is expected to sit in the home's notification_lay container.
        assertEquals(R.id.notification_lay, ((View) panel.getView().getParent()).getId());
        LinearLayout cards = panel.notificationContainer;
        assertEquals(2, cards.getChildCount());
        // The badge counts cards, 2, not the three notifications.
        assertEquals("2", LabofMacoslauncher_MainActivity.notificationBadge.getText().toString());

        // Calc has no launch activity registered, so its card title is expected to read
        // "(unknown)"; the loop keeps the other card.
        View music = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            View title = ((ViewGroup) ((ViewGroup) cards.getChildAt(i)).getChildAt(0)).getChildAt(1);
            if (!"(unknown)".contentEquals(((TextView) title).getText())) music = cards.getChildAt(i);
        }
        assertEquals("each card shows its app's notifications", "Now playing : Song\n\nQueue : Next",
                ((TextView) ((ViewGroup) music).getChildAt(1)).getText().toString().trim());
        // Clicking the card is expected to open the app that posted its notifications.
        music.performClick();
        assertEquals("com.example.music", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());

        ((ViewGroup) ((ViewGroup) music).getChildAt(0)).getChildAt(2).performClick();   // its X
        // Dismissing one card drops the badge to 1.
        assertEquals(1, cards.getChildCount());
        assertEquals("1", LabofMacoslauncher_MainActivity.notificationBadge.getText().toString());

        // Clear all empties the cards and the static list and hides the badge.
        panel.clearAllText.performClick();
        assertEquals(0, cards.getChildCount());
        assertTrue(LabofMacoslauncher_NotificationService.notificationList.isEmpty());
        assertEquals(View.INVISIBLE, LabofMacoslauncher_MainActivity.notificationBadge.getVisibility());

        // a new capture reloads the panel through the local broadcast (after the one-second limit)
        idle(1_000);
        // The new notification is added to the static list the panel reloads from.
        LabofMacoslauncher_NotificationService.notificationList.add("com.example.music//Again//Hi//4");
        // "load_notification_now" is the local broadcast the panel listens for.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("load_notification_now"));
        idle(100);
        assertEquals(1, cards.getChildCount());
    }

    @Test
    public void withoutNotificationAccessThePanelLeadsToTheSettingsAndItsReceiverGoesWithIt() throws Exception {
        // A plain host with no notification access set up.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LabofMacoslauncher_NotificationFragment panel = new LabofMacoslauncher_NotificationFragment();
        // commitNow adds the panel at once, so its views exist on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        processResumed();   // a refresh that waited for the process comes now
        idle(100);
        assertEquals(host.getString(R.string.please_turn_notification), panel.notificationText.getText().toString());
        panel.notificationText.performClick();
        // Tapping the text starts the notification-listener settings for a result.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(host).getNextStartedActivityForResult().intent.getAction());

        host.getSupportFragmentManager().beginTransaction().remove(panel).commitNow();
        // Reads the manager's private receiver map by reflection, since it offers no query;
        // removing the panel is expected to drop its receiver from it.
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        assertFalse("unregistered from the local broadcasts",
                ((Map<?, ?>) receivers.get(LocalBroadcastManager.getInstance(host))).containsKey(panel.notificationReceiver));
    }

    // ---- 5. home gestures ----

    private static void fling(View v, float fromY, float toY) {
        // DOWN at x = 200, one MOVE at the midpoint and UP at the end, with only 10 ms steps so
        // the gesture is short and fast enough to count as a fling.
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, down, 200, fromY);
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        touch(v, MotionEvent.ACTION_MOVE, down, 200, (fromY + toY) / 2);
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        touch(v, MotionEvent.ACTION_UP, down, 200, toY);
        idle(100);
    }

    @Test
    public void aFlingOverAHomePageInTheHomeRunsItsActionOnce() {
        LabofMacoslauncher_MainActivity home = Robolectric.buildActivity(LabofMacoslauncher_MainActivity.class).setup().get();
        // The long idle lets the home screen finish its start-up work.
        idle(3_000);
        // Empty loop body: each call pops one queued start, so this drains what the home started
        // on its own.
        while (shadowOf(home).getNextStartedActivity() != null) { }   // the start's own requests
        View page = LabofMacoslauncher_MainActivity.pageFragments.get(0).getView();
        int[] at = new int[2];
        // The page's top in window coordinates, so the fling starts 100 px inside the page.
        page.getLocationInWindow(at);
        fling(home.getWindow().getDecorView(), at[1] + 100, at[1] + 700);   // down, through the whole window
        assertEquals(LabofMacoslauncher_SearchActivity2.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A second pop finds nothing, so one fling ran the action only once.
        assertEquals("search opens once", null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void homeFlingsRunTheStoredActionsAndALongPressOpensSettings() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The layout is inflated alone and set as the host's content, testing the page outside the
        // home screen.
        View page = LayoutInflater.from(host).inflate(R.layout.labofmacoslauncher_home_frag, null);
        host.setContentView(page);
        idle(100);
        assertTrue("the home page is the gesture catcher", page instanceof LabofMacoslauncher_SwipeCatcher);

        // No swipe setting is stored yet, so the downward fling uses its default action.
        fling(page, 300, 900);   // down: search by default
        assertEquals(LabofMacoslauncher_SearchActivity2.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The accessibility service is marked running, which the upward action is expected to
        // need.
        servicesRunning(host, LabofMacoslauncher_MyAccService.class);
        host.getSharedPreferences("mypref", 0).edit().putString("ges_swipe_up", "1").commit();
        List<String> keys = new ArrayList<>();
        // This receiver records the "key" extra of each "do_stuff" local broadcast the upward
        // fling sends.
        LocalBroadcastManager.getInstance(host).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { keys.add(intent.getStringExtra("key")); }
        }, new IntentFilter("do_stuff"));
        fling(page, 900, 300);   // up: the stored action (1 = recent apps)
        assertEquals(Arrays.asList("recent"), keys);

        // A long press anywhere on the page is expected to open the launcher settings.
        longPress(page);
        assertEquals(LabofMacoslauncher_LauncherSettings.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
