/*
 * Robolectric tests drive the launcher's services, receivers and small activities through local
 * broadcasts, fake package events and activity results, then check the effects. Much of that state
 * is static or persisted and outlives a single test: AppItem.apps, AppUtils.isSearchEnabledFlag,
 * the notification list and the lists kept through PrefsJsonStore. Tests that touch the app lists
 * call seedLists first so they start from a known state. Many tests drain the main looper after an
 * action, because receivers and posted work only run when the looper is idled.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_Activity_Privacy;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_AppListener;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_BlackActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_FingerPrintActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_HiddenAppsActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_ManagePageActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MyAccService;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_NotificationService;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_UninstallActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.home.AppItem;
import app.home.AppUtils;
import app.home.FingerprintCallback;
import app.home.PrefsJsonStore;
import cn.lankton.flowlayout.FlowLayout;

/**
 * Services and small screens: accessibility actions, notification capture, uninstall, package tracking, the reload
 * bounce, the fingerprint lock, the privacy page and the manage-page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * The application context is shared by every helper. Each new PrefsJsonStore built from it
     * reads the same stored lists that the code under test writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sends a "do_stuff" local broadcast carrying the key extra. It then idles the main looper so
     * the service's receiver has run before the caller asserts.
     */
    private void doStuff(String key) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("do_stuff").putExtra("key", key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doStuffBroadcastPerformsTheGlobalAction() {
        ServiceController<LabofMacoslauncher_MyAccService> controller = Robolectric.buildService(LabofMacoslauncher_MyAccService.class).create();
        LabofMacoslauncher_MyAccService service = controller.get();
        service.onServiceConnected();
        // Seven keys yield six actions: "unknown" adds nothing, and the upper-case "RECENT" still
        // maps to the recents action. The expected list relies on the actions being recorded in
        // send order.
        for (String key : new String[] {"back", "RECENT", "notification", "screenshot", "power", "lock", "unknown"}) doStuff(key);
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_RECENTS,
                AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS, AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT,
                AccessibilityService.GLOBAL_ACTION_POWER_DIALOG, AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN),
                shadowOf(service).getGlobalActionsPerformed());
        // "home" is not a global action. Instead the service starts a home-category activity, and
        // it must add FLAG_ACTIVITY_NEW_TASK because it starts from a service context rather than
        // an activity.
        doStuff("home");
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Once the service is gone, its receiver no longer acts.
        controller.destroy();
        // After destroy the count stays at 6, so the receiver must be unregistered when the
        // service is destroyed.
        doStuff("back");
        assertEquals(6, shadowOf(service).getGlobalActionsPerformed().size());
    }

    /**
     * Builds a posted notification whose title and text sit in the extras, with id 1, no tag and
     * the given post time. The package is used as both package and op package.
     */
    private static StatusBarNotification post(String pkg, String title, String text, long time) {
        Notification n = new Notification();
        n.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        n.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, time);
    }

    @Test
    public void postedNotificationIsKeptAndAnnouncedOnceConnected() {
        final List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("load_notification_now"));
        LabofMacoslauncher_NotificationService service = Robolectric.buildService(LabofMacoslauncher_NotificationService.class).create().get();

        // This post comes before onListenerConnected, so it must be dropped: nothing is stored and
        // no broadcast goes out.
        service.onNotificationPosted(post("com.example.early", "t", "x", 1L));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LabofMacoslauncher_NotificationService.notificationList.isEmpty());
        assertTrue(heard.isEmpty());

        service.onListenerConnected();
        service.onNotificationPosted(post("com.example.mail", "New mail", "Hello", 1234L));
        shadowOf(Looper.getMainLooper()).idle();
        // Each stored entry joins the package, text, title and post time with "//" in that order.
        // For example, a mail post with text "Hello" and time 1234 gives the single entry shown.
        assertEquals(Arrays.asList("com.example.mail//Hello//New mail//1234"), LabofMacoslauncher_NotificationService.notificationList);
        assertEquals(Arrays.asList("load_notification_now"), heard);
    }

    @Test
    public void privacyPageLoadsInTheWebViewAndHandsOtherSchemesOn() {
        // setup() runs the whole create, start and resume cycle, so the page URL must already be
        // loaded by the time the test reads it.
        LabofMacoslauncher_Activity_Privacy activity = Robolectric.buildActivity(LabofMacoslauncher_Activity_Privacy.class).setup().get();
        WebView web = activity.webView;
        assertEquals("https://policy.example/privacy.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // Returning false for an https link means the WebView keeps loading it itself, and no
        // activity is started.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://policy.example/terms.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Any other scheme, here mailto, is claimed by returning true and handed on as an
        // ACTION_VIEW intent carrying the same URI.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:privacy@policy.example"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("mailto:privacy@policy.example"), view.getData());
    }

    @Test
    public void managePageAddsThePageGrid() {
        LabofMacoslauncher_ManagePageActivity activity = Robolectric.buildActivity(LabofMacoslauncher_ManagePageActivity.class).setup().get();
        // The container must hold exactly one child after setup, and that child is the FlowLayout
        // page grid.
        assertEquals(1, activity.container.getChildCount());
        assertTrue(activity.container.getChildAt(0) instanceof FlowLayout);
    }

    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static AppItem app(String pkg) {
        AppItem item = new AppItem();
        item.packageName = pkg;
        return item;
    }

    /**
     * The second package name starts with the first one. This checks that removal matches the
     * whole package name and not a prefix. The dock and recent lists hold the same two
     * "package//activity//0" entries in opposite orders, so removal is tested at both positions.
     * The reload flag is cleared so that assertGoneDropped can see it raised again.
     */
    private void seedLists() {
        AppItem.apps = new ArrayList<>(Arrays.asList(app("com.example.gone"), app("com.example.gone.kept")));
        PrefsJsonStore store = new PrefsJsonStore(context);
        store.putList("DOCK_LIST", list("com.example.gone//com.example.gone.Main//0", "com.example.gone.kept//com.example.gone.kept.Main//0"));
        store.putList("RECENT_APPS", list("com.example.gone.kept//com.example.gone.kept.Main//0", "com.example.gone//com.example.gone.Main//0"));
        AppUtils.isSearchEnabledFlag = false;
    }

    /**
     * The shared end state after a real removal: only the longer-named app is left in memory and
     * in both stored lists, and the reload flag is set.
     */
    private void assertGoneDropped() {
        PrefsJsonStore store = new PrefsJsonStore(context);
        assertEquals(1, AppItem.apps.size());
        assertEquals("com.example.gone.kept", AppItem.apps.get(0).packageName);
        assertEquals(list("com.example.gone.kept//com.example.gone.kept.Main//0"), store.getList("DOCK_LIST"));
        assertEquals(list("com.example.gone.kept//com.example.gone.kept.Main//0"), store.getList("RECENT_APPS"));
        assertTrue(AppUtils.isSearchEnabledFlag);
    }

    @Test
    public void uninstallAsksTheSystemAndOnSuccessDropsTheApp() {
        seedLists();
        LabofMacoslauncher_UninstallActivity activity = Robolectric.buildActivity(LabofMacoslauncher_UninstallActivity.class,
                new Intent(context, LabofMacoslauncher_UninstallActivity.class).putExtra("package_name", "com.example.gone")).setup().get();
        // The activity asks the system to uninstall by starting an activity for a result.
        // EXTRA_RETURN_RESULT must be true, or no result code would come back for onActivityResult
        // to act on.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, request.intent.getAction());
        assertEquals(Uri.parse("package:com.example.gone"), request.intent.getData());
        assertTrue(request.intent.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false));
        // Only RESULT_OK triggers the cleanup. The activity finishes whatever the result is.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertGoneDropped();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledUninstallKeepsEveryListAndFinishes() {
        seedLists();
        LabofMacoslauncher_UninstallActivity activity = Robolectric.buildActivity(LabofMacoslauncher_UninstallActivity.class,
                new Intent(context, LabofMacoslauncher_UninstallActivity.class).putExtra("package_name", "com.example.gone")).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result leaves both apps and both stored lists untouched.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, AppItem.apps.size());
        assertEquals(2, new PrefsJsonStore(context).getList("DOCK_LIST").size());
        assertEquals(2, new PrefsJsonStore(context).getList("RECENT_APPS").size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void packageRemovalCleansUpButAnUpdateDoesNot() {
        seedLists();
        LabofMacoslauncher_AppListener listener = new LabofMacoslauncher_AppListener();
        // With EXTRA_REPLACING set, the removal is part of an update, so both app entries and the
        // dock list stay as seeded.
        listener.onReceive(context, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        assertEquals(2, AppItem.apps.size());
        assertEquals(2, new PrefsJsonStore(context).getList("DOCK_LIST").size());
        // The same removal without the replacing flag performs the full cleanup.
        listener.onReceive(context, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));
        assertGoneDropped();
    }

    @Test
    public void packageInstallReloadsTheAppList() throws Exception {
        seedLists();
        final List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("load_pinfo"));
        // An added package goes down a different path: instead of editing the lists, it rebuilds
        // the app list and announces "load_pinfo".
        new LabofMacoslauncher_AppListener().onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.added")));
        // The announcement does not arrive synchronously from onReceive. The loop sleeps and
        // drains the main looper up to 100 times at 50 ms each, which gives the rebuild at most
        // about five seconds.
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("load_pinfo"), heard);
        // The rebuilt list comes from the package manager, so none of the seeded fake packages may
        // survive it.
        for (AppItem item : AppItem.apps) assertFalse(item.packageName.startsWith("com.example."));
    }

    @Test
    public void blackActivityRaisesTheReloadFlagAndFinishes() {
        // The flag is cleared first so that the assertion below proves the activity itself set it.
        AppUtils.isSearchEnabledFlag = false;
        LabofMacoslauncher_BlackActivity activity = Robolectric.buildActivity(LabofMacoslauncher_BlackActivity.class).setup().get();
        assertTrue(AppUtils.isSearchEnabledFlag);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recognisedFingerOpensTheLockedAppAndClosesTheLockScreen() throws Exception {
        ComponentName main = new ComponentName("com.example.app", "com.example.app.Main");
        // The component is registered with a MAIN and LAUNCHER filter so the package manager can
        // resolve the locked app when the lock screen launches it.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
        LabofMacoslauncher_FingerPrintActivity activity = Robolectric.buildActivity(LabofMacoslauncher_FingerPrintActivity.class,
                new Intent(context, LabofMacoslauncher_FingerPrintActivity.class).putExtra("pNameAndlName", "com.example.app//com.example.app.Main")).setup().get();
        // The callback is invoked directly with a null result. It is given the package and
        // activity that the lock screen parsed from the "package//activity" extra.
        new FingerprintCallback(activity, activity.directlyPack, activity.directlyActi).onAuthenticationSucceeded(null);
        shadowOf(Looper.getMainLooper()).idle();
        // The activity opened is exactly the locked app's component, and the lock screen finishes
        // afterwards.
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hiddenAppsTargetOpensTheHiddenAppsAfterTheFinger() {
        // The "open_hidden_apps" target is handled as a special case rather than parsed as a
        // package pair. The label shows the hidden-apps string in place of an app name.
        LabofMacoslauncher_FingerPrintActivity activity = Robolectric.buildActivity(LabofMacoslauncher_FingerPrintActivity.class,
                new Intent(context, LabofMacoslauncher_FingerPrintActivity.class).putExtra("pNameAndlName", "open_hidden_apps")).setup().get();
        assertEquals(activity.getString(R.string.hidden_apps), activity.appName.getText().toString());
        new FingerprintCallback(activity, activity.directlyPack, activity.directlyActi).onAuthenticationSucceeded(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LabofMacoslauncher_HiddenAppsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void enterPinFallsBackToThePinDialog() {
        LabofMacoslauncher_FingerPrintActivity activity = Robolectric.buildActivity(LabofMacoslauncher_FingerPrintActivity.class,
                new Intent(context, LabofMacoslauncher_FingerPrintActivity.class).putExtra("pNameAndlName", "open_hidden_apps")).setup().get();
        // Tapping the enter-PIN layout opens a dialog instead of unlocking. The lock screen stays
        // open until the PIN flow completes.
        activity.findViewById(R.id.enter_pin_lay).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
