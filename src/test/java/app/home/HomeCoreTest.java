/*
 * Checks home-screen rules directly on Robolectric's application context, with no activity
 * lifecycle running. It covers four things: dragging a category row saves the new order through
 * PrefsJsonStore, recent apps sort by install date, each AppUtils search switch keeps its own
 * default and stored value, and free grid slots are searched in column order.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/** Home core A: the launcher preferences (AppUtils) and the category page's rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeCoreTest {
    /**
     * Robolectric builds a fresh application for each test, so preferences written by one test are
     * gone in the next and the defaults checked below start from nothing stored.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void draggingACategoryRowSavesTheNewOrder() {
        CategoryFragment fragment = new CategoryFragment();
        // The fragment writes through its own store, and the assertion reads through a second
        // store built on the same context, so only what actually reached the preferences counts.
        fragment.categoryStore = new PrefsJsonStore(context);
        fragment.categories = new ArrayList<>(Arrays.asList("FIREBASE_SOCIAL_APPS", "FIREBASE_MEDIA_APPS", "apptech_new_collection"));
        // Moving position 0 to position 1 swaps the first two keys and leaves the third in place,
        // and the result must be persisted under FRAGMENTS_TO_ADD.
        new DragListener(fragment.new CategoryLoadTask()).onSwap(null, 0, null, 1);
        assertEquals(Arrays.asList("FIREBASE_MEDIA_APPS", "FIREBASE_SOCIAL_APPS", "apptech_new_collection"),
                new PrefsJsonStore(context).getList("FRAGMENTS_TO_ADD"));
    }

    @Test
    public void recentInstallsSortNewestFirst() {
        AppItem older = new AppItem();
        // Dates are milliseconds since the epoch, so 2000 is the later install and must sort to
        // index 0.
        older.installDate = new Date(1000L);
        AppItem newer = new AppItem();
        newer.installDate = new Date(2000L);
        ArrayList<AppItem> apps = new ArrayList<>(Arrays.asList(older, newer));
        Collections.sort(apps, new DescendingComparator());
        assertEquals(newer, apps.get(0));
    }

    @Test
    public void eachSearchSwitchKeepsItsOwnSetting() {
        // These are the defaults before any write: app, recent-app and suggestion search are on,
        // and both contact searches are off.
        assertTrue(AppUtils.isAppSearchEnabled(context));
        assertTrue(AppUtils.isRecentAppSearchEnabled(context));
        assertFalse(AppUtils.isContactSearchEnabled(context));
        assertFalse(AppUtils.isContactRecentSearchEnabled(context));
        assertTrue(AppUtils.isSearchSuggestionEnabled(context));
        // One app switch and one contact switch are flipped, then the untouched ones are
        // rechecked, which shows each switch is stored under its own key.
        AppUtils.setRecentAppSearchEnabled(context, false);
        AppUtils.setContactRecentSearchEnabled(context, true);
        assertFalse(AppUtils.isRecentAppSearchEnabled(context));
        assertTrue(AppUtils.isContactRecentSearchEnabled(context));
        assertTrue(AppUtils.isAppSearchEnabled(context));
        assertTrue(AppUtils.isSearchSuggestionEnabled(context));
    }

    @Test
    public void premiumStaysOffAndTheFirstFreeHomeSlotIsSearchedColumnByColumn() {
        assertFalse(AppUtils.isWinXPrime(context));
        ArrayList<Integer> order = AppUtils.getColumnMajorOrder();
        assertEquals(35, order.size());
        // The list holds 35 cells of a grid five wide and seven tall; column-major order walks 0,
        // 5, 10 … 30 down the first column, then moves to 1 at the top of the second.
        assertEquals(Arrays.asList(0, 5, 10, 15, 20, 25, 30, 1), order.subList(0, 8));
    }
}
