/*
 * Accessibility service that turns local broadcasts into system navigation actions. Once connected
 * it registers commandReceiver with LocalBroadcastManager for the "do_stuff" action, so it only
 * gets broadcasts sent through LocalBroadcastManager inside this app, and onDestroy unregisters
 * it. The receiver reads the "key" extra: "home" starts the home-category activity, while
 * "recent", "back", "notification", "screenshot", "power" and "lock" map to performGlobalAction
 * calls. Accessibility events themselves are ignored.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.accessibility.AccessibilityEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LabofMacoslauncher_MyAccService extends AccessibilityService {

    public BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(Context context, Intent intent) {
            String key = intent.getStringExtra("key");

            // Matching is case-insensitive, and a missing key or any other value does nothing. The
            // keys are distinct, so at most one branch runs even though they are separate ifs.
            if (key != null) {
                if (key.equalsIgnoreCase("home")) {
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    // NEW_TASK is required because a Service, not an Activity, starts this intent.
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                }
                if (key.equalsIgnoreCase("recent")) {
                    performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                }
                if (key.equalsIgnoreCase("back")) {
                    performGlobalAction(GLOBAL_ACTION_BACK);
                }
                if (key.equalsIgnoreCase("notification")) {
                    performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
                }
                if (key.equalsIgnoreCase("screenshot")) {
                    performGlobalAction(GLOBAL_ACTION_TAKE_SCREENSHOT);
                }
                if (key.equalsIgnoreCase("power")) {
                    performGlobalAction(GLOBAL_ACTION_POWER_DIALOG);
                }
                if (key.equalsIgnoreCase("lock")) {
                    performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN);
                }
            }
        }
    };

    @Override
    public final void onServiceConnected() {
        System.out.println("onServiceConnected");
        // Registered here rather than in onCreate, so commands sent before the system binds the
        // service are not received.
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, new IntentFilter("do_stuff"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(commandReceiver);
        super.onDestroy();
    }

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public final void onInterrupt() {
    }
}
