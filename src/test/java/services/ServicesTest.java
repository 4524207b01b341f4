package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.BroadcastReceiver;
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
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_ManagePageActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MyAccService;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.lankton.flowlayout.FlowLayout;

/** Services and small screens: accessibility actions, notification capture, privacy page, manage-page screen. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void doStuff(String key) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("do_stuff").putExtra("key", key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doStuffBroadcastPerformsTheGlobalAction() {
        ServiceController<LabofMacoslauncher_MyAccService> controller = Robolectric.buildService(LabofMacoslauncher_MyAccService.class).create();
        LabofMacoslauncher_MyAccService service = controller.get();
        service.onServiceConnected();
        for (String key : new String[] {"back", "RECENT", "notification", "screenshot", "power", "lock", "unknown"}) doStuff(key);
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_RECENTS,
                AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS, AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT,
                AccessibilityService.GLOBAL_ACTION_POWER_DIALOG, AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN),
                shadowOf(service).getGlobalActionsPerformed());
        doStuff("home");
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Once the service is gone, its receiver no longer acts.
        controller.destroy();
        doStuff("back");
        assertEquals(6, shadowOf(service).getGlobalActionsPerformed().size());
    }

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

        service.onNotificationPosted(post("com.example.early", "t", "x", 1L));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LabofMacoslauncher_NotificationService.notificationList.isEmpty());
        assertTrue(heard.isEmpty());

        service.onListenerConnected();
        service.onNotificationPosted(post("com.example.mail", "New mail", "Hello", 1234L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("com.example.mail//Hello//New mail//1234"), LabofMacoslauncher_NotificationService.notificationList);
        assertEquals(Arrays.asList("load_notification_now"), heard);
    }

    @Test
    public void privacyPageLoadsInTheWebViewAndHandsOtherSchemesOn() {
        LabofMacoslauncher_Activity_Privacy activity = Robolectric.buildActivity(LabofMacoslauncher_Activity_Privacy.class).setup().get();
        WebView web = activity.webView;
        assertEquals("https://policy.example/privacy.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://policy.example/terms.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:privacy@policy.example"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("mailto:privacy@policy.example"), view.getData());
    }

    @Test
    public void managePageAddsThePageGrid() {
        LabofMacoslauncher_ManagePageActivity activity = Robolectric.buildActivity(LabofMacoslauncher_ManagePageActivity.class).setup().get();
        assertEquals(1, activity.container.getChildCount());
        assertTrue(activity.container.getChildAt(0) instanceof FlowLayout);
    }
}
