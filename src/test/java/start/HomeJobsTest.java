/*
 * Robolectric tests that drive the home activity through its controller and check what each job
 * leaves behind: started intents, view visibility, toasts, shared preferences, local broadcasts
 * and static fields. startHome builds a fresh home before every test. Before that it resets the
 * local broadcast singleton, seeds a remote-config default and turns the name prompt off, and
 * afterwards it drains the intents the home starts at launch. stopHome tears the home down and
 * clears the static reload flag. Posted work runs through idle, which advances the paused main
 * looper, so each step that waits on a delayed task is followed by an idle long enough to cover
 * the delay.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.allapps.AllAppsFragment;
import app.home.AppUtils;
import database.EventDatabaseHelper;
import explorer.FileBrowserFragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Dialer.LabofMacoslauncher_DialerActivity2;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_Activity_Privacy;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_Contactlist;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_LauncherSettings;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MyApplication;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SearchActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The home activity's own jobs: taskbar, clock, calendar, search bar, names, Back, reload, default home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HomeJobsTest {
    /**
     * Application built by Robolectric for the test; the first test checks that it is the
     * launcher's own application class.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller and activity are replaced whenever a test rebuilds the home, so stopHome always
     * tears down the latest one.
     */
    private ActivityController<LabofMacoslauncher_MainActivity> controller;
    private LabofMacoslauncher_MainActivity home;

    @Before
    public void startHome() throws Exception {
        // LocalBroadcastManager keeps its instance in a static field. Clearing it makes
        // getInstance build a new manager for this test's application, so receivers registered by
        // earlier tests and their homes do not see this test's broadcasts.
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Sets the remote default for force_update_current_version to 1.0 before the home starts.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.<String, Object>singletonMap("force_update_current_version", "1.0"));
        // With the flag false the first-run name prompt stays closed, so no dialog covers the
        // views the tests click. commit writes synchronously, so the value is in place before
        // setup.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("showUsernameDialog", false).commit();
        // setup runs create, start, post-create, resume and visible, giving a laid-out home on the
        // fixed 411x891 dp screen set by the class configuration.
        controller = Robolectric.buildActivity(LabofMacoslauncher_MainActivity.class).setup();
        home = controller.get();
        // Runs tasks the home posts during start-up with up to 500 ms of delay.
        idle(500);
        // Each call removes one queued started intent, so the empty loop discards all of them.
        // Tests that inspect getNextStartedActivity then see only intents caused by their own
        // actions.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops the start-up permission and write-settings screens
        }
    }

    @After
    public void stopHome() {
        // Some tests destroy the home themselves; the controller must not be driven through
        // destroy a second time.
        if (!home.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // The flag is static and survives between tests. A test that sets it and ends before the
        // two-second clear would otherwise make the next home reload on its first resume.
        AppUtils.isSearchEnabledFlag = false;
    }

    /**
     * idleMainLooper advances the paused looper's clock by the given time and runs every task due
     * by then, so delayed posts run without real waiting.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Clicks a view, lets 200 ms of posted work run, and pops the next started intent, or null if
     * nothing started. Calling it consumes that intent.
     */
    private Intent click(int id) {
        home.findViewById(id).performClick();
        idle(200);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * getComponent is null for implicit intents, which would throw here, so this is used only
     * where an explicit activity is expected.
     */
    private static String component(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void theProcessStartsTheAppOpenManagerAndTheWidgetHost() {
        assertTrue(app instanceof LabofMacoslauncher_MyApplication);
        assertNotNull(LabofMacoslauncher_MyApplication.appWidgetManager);
        assertNotNull(LabofMacoslauncher_MyApplication.widgetHost);
        assertTrue(com.ads.sdk.adssdk.AppOpenManager.application == app);
        // currentActivity is compared by identity, so it must be the very activity created in
        // startHome.
        assertTrue("the app-open manager follows the activities", com.ads.sdk.adssdk.AppOpenManager.currentActivity == home);
    }

    @Test
    public void theSplashAppliesTheRemoteDefaultsAndShowsItsGif() throws Exception {
        // A different default is set first. The later check for 1.0 then shows that the splash set
        // the defaults itself rather than relying on startHome's value.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.<String, Object>singletonMap("force_update_current_version", "9.9"));
        Activity splash = Robolectric.buildActivity(
                com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SplashActivity.class).setup().get();
        // The online toast shows that the splash took its connected branch.
        assertTrue(ShadowToast.showedToast("Internet On !!"));
        assertEquals("1.0", FirebaseRemoteConfig.getInstance().getString("force_update_current_version"));
        android.widget.ImageView gif = splash.findViewById(R.id.iv_splashgif);
        // The drawable may arrive from work that needs real time. The loop therefore alternates 20
        // ms sleeps with 10 ms looper idles, giving up after 100 rounds.
        for (int i = 0; i < 100 && gif.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle(10);
        }
        assertNotNull(gif.getDrawable());
    }

    @Test
    public void theAccessibilityDialogNeedsTheConsentBoxAndLinksThePrivacyPage() {
        AppUtils.showAccessibilityDialog(home);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with the consent box unticked must toast, keep the dialog open and start
        // nothing.
        dialog.findViewById(R.id.button8).performClick();
        assertEquals("Please Allow Permission First !", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // The privacy link works while the box is still unticked. Its intent is then run in its
        // own controller to check that the page's web view loaded the policy address.
        dialog.findViewById(R.id.tv_privacypilicy).performClick();
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(LabofMacoslauncher_Activity_Privacy.class.getName(), component(privacy));
        LabofMacoslauncher_Activity_Privacy page = Robolectric.buildActivity(LabofMacoslauncher_Activity_Privacy.class, privacy).setup().get();
        assertEquals("https://policy.example/privacy.html", shadowOf(page.webView).getLastLoadedUrl());

        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        // With the box ticked, the same button opens the system accessibility settings by action
        // and closes the dialog.
        dialog.findViewById(R.id.button8).performClick();
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aChangeFlagReloadsEveryPageOnResumeAndIsClearedAfterTwoSeconds() {
        // Collects the actions of reload broadcasts in arrival order; only the two page actions
        // are registered.
        List<String> reloads = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reloads.add(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter("load_home_FIRST_HOME");
        filter.addAction("load_home_SECOND_HOME");
        // Registered on the fresh manager from startHome, so only broadcasts sent during this test
        // arrive.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
        controller.pause().resume();
        assertTrue(reloads.isEmpty());   // no change, no reload

        AppUtils.isSearchEnabledFlag = true;   // what the colour, font, icon-pack and hide screens set
        // With the flag set, the resume sends one reload per home page, two here, and the dock
        // fragment is present afterwards.
        controller.pause().resume();
        idle(100);
        assertEquals(2, reloads.size());
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("dock_frag"));
        // The flag is cleared by a delayed task after the resume; idling 2000 ms on top of the
        // earlier 100 ms lets it run.
        idle(2_000);
        assertFalse(AppUtils.isSearchEnabledFlag);
    }

    @Test
    public void theAllAppsButtonSlidesThePanelInAndOutAndHidesTheWidgets() {
        // The two panels mirror each other: each click toggles both, and 500 ms covers the slide.
        View allApps = home.findViewById(R.id.all_apps_lay);
        View widgets = home.findViewById(R.id.ll_widget);
        home.findViewById(R.id.windows_icon).performClick();
        idle(500);
        assertEquals(View.VISIBLE, allApps.getVisibility());
        assertEquals(View.GONE, widgets.getVisibility());
        home.findViewById(R.id.windows_icon).performClick();
        idle(500);
        assertEquals(View.GONE, allApps.getVisibility());
        assertEquals(View.VISIBLE, widgets.getVisibility());
    }

    @Test
    public void theTaskbarButtonsOpenTheirScreens() {
        // Each click returns the explicit intent it started. Comparing class names ties each view
        // id to one exact screen.
        assertEquals(LabofMacoslauncher_LauncherSettings.class.getName(), component(click(R.id.search_icon)));
        assertEquals(LabofMacoslauncher_SearchActivity2.class.getName(), component(click(R.id.iv_serach)));
        assertEquals(LabofMacoslauncher_Contactlist.class.getName(), component(click(R.id.iv_myfiles)));
        assertEquals(LabofMacoslauncher_DialerActivity2.class.getName(), component(click(R.id.phonecall_icon)));
        // click returns null here, so the button must start nothing and must not throw.
        assertNull("no SMS app: nothing starts", click(R.id.message_icon));
        // The finder opens in place by putting a framework fragment into mahamainlay instead of
        // starting an activity. That is why the framework fragment manager is queried, not the
        // support one.
        click(R.id.finder_icon);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.mahamainlay) instanceof FileBrowserFragment);
    }

    @Test
    public void theRecycleBinRunsTheCleanDialogForEightSeconds() {
        home.findViewById(R.id.recyclebin_icon).performClick();
        // loadingDialog is a static field, read right after the click without idling.
        assertTrue(LabofMacoslauncher_MainActivity.loadingDialog.isShowing());
        // 8100 ms passes the eight-second run with 100 ms to spare, so its dismissal and final
        // toast have run.
        idle(8_100);
        assertFalse(LabofMacoslauncher_MainActivity.loadingDialog.isShowing());
        assertEquals("432.58MB free\nSuccessfully Recycle your junk files.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theClockDateAndBatteryTextsFollowTheirSources() throws Exception {
        TextView time = home.findViewById(R.id.timeText);
        // The clock text is filled by work that needs real time. The loop waits, for at most 100
        // rounds, until the text leaves its starting 2:53 value.
        for (int i = 0; i < 100 && time.getText().toString().startsWith("2:53"); i++) {
            Thread.sleep(20);
            idle(10);
        }
        // Expected shape: a two-digit 12-hour time with AM or PM, a line break, then a date of
        // three two-digit fields joined by dashes.
        assertTrue(time.getText().toString(), time.getText().toString().matches("\\d\\d:\\d\\d [AP]M\n\\d\\d-\\d\\d-\\d\\d"));
        String today = new SimpleDateFormat("EE").format(new Date()) + "," + new SimpleDateFormat("dd MMM").format(new Date());
        assertEquals(today, ((TextView) home.findViewById(R.id.tv_date)).getText().toString());

        // Level 1 on a scale of 4 is a quarter, so both percentage texts must read 25% and the bar
        // must sit at 25. tv_info echoes the raw scale.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 1).putExtra("scale", 4));
        idle(100);
        assertEquals("25%", ((TextView) home.findViewById(R.id.txt_battery)).getText().toString());
        assertEquals("25%", ((TextView) home.findViewById(R.id.tv_percentage)).getText().toString());
        assertEquals("Battery Scale : 4", ((TextView) home.findViewById(R.id.tv_info)).getText().toString());
        assertEquals(25, ((ProgressBar) home.findViewById(R.id.pb)).getProgress());
    }

    @Test
    public void theCalendarShowsTheMonthGridTodayAndTheSelectedDayAndBackClosesIt() {
        // relativeLayout3 is the calendar panel, shown by tapping the clock area ll_timetext.
        View panel = home.findViewById(R.id.relativeLayout3);
        home.findViewById(R.id.ll_timetext).performClick();
        idle(500);
        assertEquals(View.VISIBLE, panel.getVisibility());
        LabofMacoslauncher_MainActivity.CalendarAdapter adapter = home.calendarAdapter;
        Calendar now = Calendar.getInstance();
        // The grid holds whole weeks, four to six of them, and starts on a Sunday, so its leading
        // cells come from the previous month.
        assertEquals(0, adapter.days.size() % 7);
        assertTrue(adapter.days.size() >= 28 && adapter.days.size() <= 42);
        Calendar first = new java.util.GregorianCalendar(adapter.days.get(0).year, adapter.days.get(0).month, adapter.days.get(0).day);
        assertEquals(Calendar.SUNDAY, first.get(Calendar.DAY_OF_WEEK));

        RecyclerView grid = home.findViewById(R.id.rvCalendar);
        int todayAt = -1;
        int otherAt = -1;
        // Finds today's cell and the first other cell of the shown month. Cells of neighbouring
        // months are skipped because their day numbers repeat.
        for (int i = 0; i < adapter.days.size(); i++) {
            LabofMacoslauncher_MainActivity.DayCell cell = adapter.days.get(i);
            if (cell.inCurrentMonth && cell.day == now.get(Calendar.DAY_OF_MONTH)) todayAt = i;
            else if (cell.inCurrentMonth && otherAt < 0) otherAt = i;
        }
        assertNotNull("today is highlighted", dayText(grid, todayAt).getBackground());
        // Clicking rlClick selects a day: the adapter flags the cell and gives its text a
        // background.
        grid.findViewHolderForAdapterPosition(otherAt).itemView.findViewById(R.id.rlClick).performClick();
        idle(100);
        assertTrue(adapter.days.get(otherAt).selected);
        assertNotNull(dayText(grid, otherAt).getBackground());
        // The second click must not land on today, whose mark never clears, so it skips one cell
        // when the next cell is today.
        int secondAt = otherAt + 1 == todayAt ? otherAt + 2 : otherAt + 1;
        grid.findViewHolderForAdapterPosition(secondAt).itemView.findViewById(R.id.rlClick).performClick();
        idle(100);
        // A new selection clears the old one, leaving exactly two backgrounds among the attached
        // cells.
        assertNull("the old selection is cleared", dayText(grid, otherAt).getBackground());
        assertEquals("today and the selected day alone", 2, highlighted(grid));
        // Redrawing the same month a year later shows no highlight at all. Both today's mark and
        // the selection therefore depend on the displayed year.
        adapter.refreshDays(now.get(Calendar.YEAR) + 1, now.get(Calendar.MONTH));
        idle(100);
        assertEquals("a year on, today's date is no longer today", 0, highlighted(grid));

        // Back hides the panel after its 500 ms of posted work.
        home.onBackPressed();
        idle(500);
        assertEquals(View.GONE, panel.getVisibility());
        // Reopened, then closed by a tap on the panel root. The hide is checked with no idle, so
        // it happens at once.
        home.findViewById(R.id.ll_timetext).performClick();
        idle(500);
        panel.performClick();   // a tap outside the month closes it too
        assertEquals(View.GONE, panel.getVisibility());
    }

    /**
     * Counts day texts with a background among attached child views only, so cells outside the
     * laid-out grid are not counted.
     */
    private static int highlighted(RecyclerView grid) {
        int count = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.tv_day).getBackground() != null) count++;
        }
        return count;
    }

    /**
     * findViewHolderForAdapterPosition returns null for positions not laid out, so callers pass
     * positions inside the visible grid.
     */
    private static TextView dayText(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_day);
    }

    @Test
    public void theMonthButtonsChangeTheGridAndTheLabel() {
        TextView label = home.findViewById(R.id.tv_month);
        // Pinned to the first so that adding a month never clamps a day such as the 31st; the
        // label compares only month and year.
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, 1);
        // Each button updates displayMonth and the label at once, without idling. The label
        // pattern has two spaces between month and year.
        home.findViewById(R.id.mi_next_month).performClick();
        assertEquals(month.get(Calendar.MONTH), home.calendarAdapter.displayMonth);
        assertEquals(new SimpleDateFormat("MMM  yyyy").format(month.getTime()), label.getText().toString());
        // Two steps back from next month land on the previous month.
        home.findViewById(R.id.mi_priv_month).performClick();
        home.findViewById(R.id.mi_priv_month).performClick();
        month.add(Calendar.MONTH, -2);
        assertEquals(new SimpleDateFormat("MMM  yyyy").format(month.getTime()), label.getText().toString());
        // mi_this_month returns to the current month from whatever month is shown.
        home.findViewById(R.id.mi_this_month).performClick();
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), home.calendarAdapter.displayMonth);
    }

    @Test
    public void dayCellsCountTheEventsOfEachRepeatTypeAndShowMoreAboveSeven() {
        // Rows go straight into the events table through the helper, so the adapter must pick them
        // up on refreshDays with no screen involved.
        SQLiteDatabase db = new EventDatabaseHelper(app).getWritableDatabase();
        addEvent(db, 0, "2030-03-05", "", "");          // once
        addEvent(db, 1, "2030-01-01", "0100000", "");   // weekly on Mondays
        addEvent(db, 2, "2030-01-10", "", "");          // monthly on the 10th
        addEvent(db, 3, "2029-03-20", "", "");          // yearly on 20 March
        addEvent(db, 4, "2030-03-27", "", "2030-03-28"); // daily for two days
        // Eight single events on 30 March, more than the seven slots a cell shows.
        for (int i = 0; i < 8; i++) addEvent(db, 0, "2030-03-30", "", "");
        db.close();
        LabofMacoslauncher_MainActivity.CalendarAdapter adapter = home.calendarAdapter;
        adapter.refreshDays(2030, Calendar.MARCH);   // 1 March 2030 is a Friday: the grid starts on 24 February
        assertEquals(42, adapter.days.size());   // 5 + 31 days need a sixth week
        // Indexed by day of March, with slot 0 and every unset slot expecting none. Mondays fall
        // on 4, 11, 18 and 25 because 1 March is a Friday. The yearly event from 2029 still counts
        // on 20 March, and the daily event covers only 27 and 28.
        int[] expected = new int[32];
        expected[5] = 1;
        expected[4] = expected[11] = expected[18] = expected[25] = 1;
        expected[10] = 1;
        expected[20] = 1;
        expected[27] = 1;
        expected[28] = 1;
        expected[30] = 8;
        // Cells from other months must count nothing, even though 25 February and 1 April are
        // Mondays that the weekly rule would otherwise match.
        for (LabofMacoslauncher_MainActivity.DayCell cell : adapter.days) {
            int want = cell.inCurrentMonth ? expected[cell.day] : 0;
            assertEquals("day " + cell.day + "/" + cell.month, want, cell.events.size());
        }
        home.findViewById(R.id.ll_timetext).performClick();
        idle(500);
        RecyclerView grid = home.findViewById(R.id.rvCalendar);
        int at30 = 5 + 30;   // five February days first, 30 March at position 34
        // Scrolls so the sixth row is laid out before its holder is looked up.
        grid.scrollToPosition(at30 - 1);
        idle(100);
        View cell = grid.findViewHolderForAdapterPosition(at30 - 1).itemView;
        // With eight events, the cell shows its seventh slot and the marker for more.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.tv_eve_more).getVisibility());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.tv_eve7).getVisibility());
    }

    /**
     * Inserts one event row. eve_days is a seven-character flag string, and the Monday rule
     * "0100000" shows that it starts on Sunday.
     */
    private static void addEvent(SQLiteDatabase db, int repeat, String date, String days, String end) {
        ContentValues row = new ContentValues();
        row.put("eve_subject", "e");
        row.put("eve_repeat_type", repeat);
        row.put("eve_time", 600);
        row.put("eve_date", date);
        row.put("eve_days", days);
        row.put("eve_end_date", end);
        db.insert("events", null, row);
    }

    @Test
    public void theSearchBarSearchesTheWebAndTakesVoiceInput() {
        EditText field = home.findViewById(R.id.editTextSearch);
        // An empty query must start nothing; this is checked without idling.
        home.findViewById(R.id.imageViewSearch).performClick();
        assertNull("an empty field searches nothing", shadowOf(home).getNextStartedActivity());
        field.setText("weather");
        // The web search targets the search app's package and carries the text as its query extra.
        Intent search = click(R.id.imageViewSearch);
        assertEquals("android.intent.action.WEB_SEARCH", search.getAction());
        assertEquals("com.google.android.googlequicksearchbox", search.getPackage());
        assertEquals("weather", search.getStringExtra("query"));

        Intent speech = click(R.id.speakbutton);
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", speech.getAction());
        ArrayList<String> heard = new ArrayList<>(Collections.singletonList("news"));
        // receiveResult delivers a recognizer result to the home as if the speech screen had
        // returned, and the heard text fills the field.
        shadowOf(home).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", heard));
        assertEquals("news", field.getText().toString());
    }

    @Test
    public void withoutTheGoogleAppOrASpeechRecognizerTheSearchBarStaysUp() {
        // checkActivities makes startActivity throw when no activity resolves the intent. The home
        // must catch this for both the web search and the speech intents, toast on speech, and
        // stay open.
        shadowOf(app).checkActivities(true);
        ((EditText) home.findViewById(R.id.editTextSearch)).setText("weather");
        home.findViewById(R.id.imageViewSearch).performClick();
        home.findViewById(R.id.speakbutton).performClick();
        assertEquals("Sorry! Your device doesnt support speech Language", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void cancellingTheNameDialogGivesARandomNameOnlyOnce() {
        // With the flag true the prompt is the first-run one, where Cancel must still give the
        // user a name.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("showUsernameDialog", true).commit();
        LabofMacoslauncher_MainActivity.showUsernameDialog();
        LabofMacoslauncher_MainActivity.usernameView.findViewById(R.id.tv_cancel).performClick();
        String name = PreferenceManager.getDefaultSharedPreferences(app).getString("username", "");
        // Random names are FM_ followed by a number from 1 to 100.
        assertTrue(name, name.matches("FM_([1-9][0-9]?|100)"));
        // On the first-run prompt, Cancel also opens the Device Info alert.
        assertEquals("Device Info", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Opened again later (the explorer's name row): Cancel keeps the name and shows no info.
        LabofMacoslauncher_MainActivity.showUsernameDialog();
        Dialog renameDialog = LabofMacoslauncher_MainActivity.usernameDialog;
        LabofMacoslauncher_MainActivity.usernameView.findViewById(R.id.tv_cancel).performClick();
        assertFalse(renameDialog.isShowing());
        assertEquals(name, PreferenceManager.getDefaultSharedPreferences(app).getString("username", ""));
        // usernameDialog is an AlertDialog, so matching it to the latest alert proves nothing
        // opened after it.
        assertEquals(renameDialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theHomeAsksPlayForAReviewAndGoesOnWithoutThePlayStore() {
        // The review request is visible only through the log. Without the store app it must fail
        // quietly and leave the home open.
        boolean asked = false;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            asked |= String.valueOf(item.msg).contains("requestInAppReview");
        }
        assertTrue(asked);
        assertFalse(home.isFinishing());
    }

    @Test
    public void everyResumeCountsTowardTheRatingAndTheCountWrapsAbove25() {
        // RATE_COUNT lives in the mypref file and is read here with a default of 1.
        android.content.SharedPreferences mypref = app.getSharedPreferences("mypref", 0);
        int before = mypref.getInt("RATE_COUNT", 1);
        controller.pause().resume();
        assertEquals(before + 1, mypref.getInt("RATE_COUNT", 1));
        // From 25, one more resume gives -30: the count restarts below zero instead of reaching
        // 26.
        mypref.edit().putInt("RATE_COUNT", 25).commit();
        controller.pause().resume();
        assertEquals(-30, mypref.getInt("RATE_COUNT", 1));
    }

    @Test
    public void backClosesTheCalendarTheDrawerAndAllAppsAndNeverLeaves() {
        // Calendar, drawer and all apps are opened together. One Back must close all three and
        // bring the widgets back, and a second Back with nothing open must still leave the home
        // running.
        home.findViewById(R.id.ll_timetext).performClick();
        home.findViewById(R.id.noti_icon).performClick();
        home.findViewById(R.id.windows_icon).performClick();
        idle(500);
        home.onBackPressed();
        idle(500);
        assertEquals(View.GONE, home.findViewById(R.id.relativeLayout3).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.drawerlay).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.all_apps_lay).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_widget).getVisibility());
        home.onBackPressed();
        assertFalse(home.isFinishing());
    }

    @Test
    public void backFirstClosesTheAppMenuAndTheLetterIndexButLeavesAllAppsOpen() {
        home.findViewById(R.id.windows_icon).performClick();
        idle(500);
        // The test sets AllAppsFragment's static views to new views attached under mahamainlay.
        // With allAppsLayout hidden, Back must hide infoContainer and gridIndexList, show
        // allAppsLayout again and keep the outer all-apps panel open.
        AllAppsFragment.infoContainer = new android.widget.LinearLayout(home);
        AllAppsFragment.gridIndexList = new RecyclerView(home);
        AllAppsFragment.allAppsLayout = new android.widget.RelativeLayout(home);
        AllAppsFragment.leftLayout = new android.widget.RelativeLayout(home);
        android.widget.FrameLayout panel = new android.widget.FrameLayout(home);
        panel.addView(AllAppsFragment.allAppsLayout);
        panel.addView(AllAppsFragment.leftLayout);
        panel.addView(AllAppsFragment.infoContainer);
        panel.addView(AllAppsFragment.gridIndexList);
        ((android.view.ViewGroup) home.findViewById(R.id.mahamainlay)).addView(panel);
        AllAppsFragment.allAppsLayout.setVisibility(View.GONE);
        home.onBackPressed();
        idle(500);
        assertEquals(View.GONE, AllAppsFragment.infoContainer.getVisibility());
        assertEquals(View.GONE, AllAppsFragment.gridIndexList.getVisibility());
        assertEquals(View.VISIBLE, AllAppsFragment.allAppsLayout.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.all_apps_lay).getVisibility());
        // Clears two of the statics so later tests do not reach views of this home.
        AllAppsFragment.infoContainer = null;
        AllAppsFragment.gridIndexList = null;
    }

    @Test
    public void theDefaultButtonAsksForTheHomeChooser() {
        // A MAIN intent with the HOME category lets the system offer its choice of home apps.
        Intent intent = click(R.id.iv_default);
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
    }

    /** Records the wallpaper offset the home asks for. */
    @org.robolectric.annotation.Implements(android.app.WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * Starts at -1 so that a test fails if the home never sets an offset. It is static so the
         * test can read it without reaching the shadow instance Robolectric creates.
         */
        static float lastOffset = -1f;

        /**
         * Replaces the framework method while the shadow is active and keeps only the horizontal
         * offset.
         */
        @org.robolectric.annotation.Implementation
        protected void setWallpaperOffsets(android.os.IBinder token, float xOffset, float yOffset) {
            lastOffset = xOffset;
        }
    }

    @Test
    @Config(shadows = RecordingWallpaperManager.class)
    public void withOnePageTheWallpaperOffsetIsZeroNotNaN() {
        // The home from startHome is destroyed so the rebuilt one reads the single-page list and
        // the granted storage permission at creation.
        controller.pause().stop().destroy();
        // Stores a page list holding only FIRST_HOME.
        new app.home.PrefsJsonStore(app).putList("HOME_FRAGMENT_LIST", new ArrayList<>(Collections.singletonList("FIRST_HOME")));
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // Reset so that only offsets set by the rebuilt home count.
        RecordingWallpaperManager.lastOffset = -1f;
        controller = Robolectric.buildActivity(LabofMacoslauncher_MainActivity.class).setup();
        home = controller.get();
        idle(500);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.view_pager)).getAdapter().getCount());
        // An exact zero also rules out NaN, which never equals 0 even with zero tolerance.
        assertEquals(0f, RecordingWallpaperManager.lastOffset, 0f);
    }

    @Test
    public void aClosedHomeLeavesNoReceiverBehind() {
        int before = shadowOf(app).getRegisteredReceivers().size();
        controller.pause().stop().destroy();
        assertEquals(before - 2, shadowOf(app).getRegisteredReceivers().size());   // package and battery receivers
        // Broadcasts after destroy must no longer reach the home: level 1 of scale 2 would read
        // 50% if the battery receiver were still attached.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("LOAD_ADAPTER_MAIN").putExtra("key_adap", "adding"));
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 1).putExtra("scale", 2));
        idle(100);
        assertNotEquals("50%", ((TextView) home.findViewById(R.id.txt_battery)).getText().toString());
        // The clock thread must be stopped, or at least flagged by an interrupt.
        assertTrue(home.clockThread.isInterrupted() || !home.clockThread.isAlive());
    }
}
