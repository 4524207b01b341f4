/*
 * Routes a launch request from the launcher. Pseudo package names starting with "#" open built-in
 * screens: the dialer, the settings, a file browser, the recycle bin dialog or a store page. A
 * package on the app-locker list goes through the fingerprint or PIN gate in
 * launchWithFingerprint. Any other package is started as a real app, through LauncherApps when a
 * UserHandle is given and otherwise with an explicit launcher Intent. Several branches also call
 * ActivityUtils.showAd after starting their screen.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.FragmentTransaction;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserHandle;
import android.view.View;
import android.widget.Toast;

import adsapp.ActivityUtils;
import adsapp.AdCounters;
import explorer.FileBrowserFragment;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Dialer.LabofMacoslauncher_DialerActivity2;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_FingerPrintActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_LauncherSettings;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

public final class AppActionHelper {

    @SuppressLint("WrongConstant")
    public static void launchApp(Activity context, String packageName, String appName, UserHandle userHandle, View myview) {

        Intent i;

        // Pseudo names match case-insensitively and are tested before the locker list, so a
        // built-in screen is never put behind the fingerprint gate.
        if (packageName.equalsIgnoreCase("#Dialer")) {

            Intent intent = new Intent(context, LabofMacoslauncher_DialerActivity2.class);
            context.startActivity(intent);
            ActivityUtils.showAd(context);


        } else if (packageName.equalsIgnoreCase("#Settings")) {

            Intent intent = new Intent(context, LabofMacoslauncher_LauncherSettings.class);
            context.startActivity(intent);
            // The ad is shown only when AdCounters.moreAdCount is exactly 1, unlike the dialer
            // branch, which always shows it.
            if (AdCounters.moreAdCount == 1) {
                ActivityUtils.showAd(context);
            }

        } else if (packageName.equalsIgnoreCase("#Myfiles")) {
            // The file browser is added, not replaced, into the R.id.mahamainlay container of the
            // calling activity, so that activity's layout must contain that id.
            FileBrowserFragment newFrag6 = new FileBrowserFragment();
            FragmentTransaction transaction6 = context.getFragmentManager().beginTransaction();
            transaction6.add(R.id.mahamainlay, newFrag6);
            transaction6.commit();
            ActivityUtils.showAd(context);

        } else if (packageName.equalsIgnoreCase("#Thispc")) {
            // Opens the same file browser as "#Myfiles", but its ad is gated on moreAdCount like
            // the settings branch.
            FileBrowserFragment newFrag6 = new FileBrowserFragment();
            FragmentTransaction transaction6 = context.getFragmentManager().beginTransaction();
            transaction6.add(R.id.mahamainlay, newFrag6);
            transaction6.commit();
            if (AdCounters.moreAdCount == 1) {
                ActivityUtils.showAd(context);
            }

        } else if(packageName.equalsIgnoreCase("#Recyclebin")) {

            LabofMacoslauncher_MainActivity.showRecycleDialog();
        }

        else if(packageName.equalsIgnoreCase("#Lighttheme")) {

            // Without a network only a toast is shown, and no store intent is attempted.
            if (!AppUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            } else{
                Uri uri = Uri.parse("market://details?id=com.example.companion");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // A market: URI needs an installed store app to handle it; if none resolves,
                // ActivityNotFoundException is caught and a toast is shown instead.
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }



        } else if(AppUtils.getAppLockerList(context).contains(packageName)){

        // Package and activity are joined with "//" into one string for the unlock step. For
        // example, package "a.b" with activity "a.b.Main" becomes "a.b//a.b.Main".
        launchWithFingerprint(context,packageName + "//" + appName);

      }

      else {
            // A non-null UserHandle routes through LauncherApps, which starts the main activity
            // for that specific user profile.
            if (userHandle != null) {
                try {
                    LauncherApps launcher = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);


                    Rect sourceBounds = null;
                    Bundle opts = null;
                    // With a tapped view, its on-screen rectangle becomes the source bounds, and a
                    // clip-reveal animation grows from the view's full measured size.
                    if (myview != null) {
                        sourceBounds = getViewBounds(myview);
                        ActivityOptions activityOptions
                              = ActivityOptions.makeClipRevealAnimation(myview, 0, 0 , myview.getMeasuredWidth(), myview.getMeasuredHeight());
                        opts = activityOptions.toBundle();
                    }

                    launcher.startMainActivity(new ComponentName(packageName, appName), userHandle, sourceBounds, opts);
                } catch (ActivityNotFoundException ex) {
                } catch (NullPointerException ex) {
                } catch (SecurityException e) {
                }
            } else {
                try {
                    i = new Intent("android.intent.action.MAIN");
                    i.addCategory("android.intent.category.LAUNCHER");
                    ComponentName cn = new ComponentName(packageName, appName);
                    // NEW_TASK lets the app run in its own task; RESET_TASK_IF_NEEDED brings an
                    // existing task of the app to its launch state.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    i.setComponent(cn);
                    context.startActivity(i);

                    ActivityUtils.showAd(context);
                } catch (Exception e) {
                    // If the explicit component fails for any reason, this falls back to the
                    // package's default launch intent. When the package has none, nothing starts
                    // and no ad is shown.
                    i = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (i != null) {
                        context.startActivity(i);
                        ActivityUtils.showAd(context);
                    }
                }
            }
        }
    }

    /**
     * Converts a view's on-screen position into a Rect, or returns null for a null view. For
     * example, a 50×60 view at screen position (100, 200) gives Rect(100, 200, 150, 260).
     */
    public static Rect getViewBounds(View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return new Rect(left, top, right, bottom);
    }


    /**
     * The fingerprint activity opens only when the fingerprint service exists, its hardware is
     * detected, at least one fingerprint is enrolled and the keyguard is secure. In every other
     * case the same "package//activity" string goes to AppUtils.showPinUnlockDialog.
     */
    @SuppressLint("MissingPermission")
    public static void launchWithFingerprint(final Context context, final String packgaName) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);

        if (fingerprintManager != null) {
            if (fingerprintManager.isHardwareDetected()) {
                if (fingerprintManager.hasEnrolledFingerprints()) {
                    if (keyguardManager.isKeyguardSecure()) {

                        Intent intent = new Intent(context, LabofMacoslauncher_FingerPrintActivity.class);
                        // The joined string travels in the "pNameAndlName" extra for the
                        // fingerprint screen.
                        intent.putExtra("pNameAndlName", packgaName);
                        context.startActivity(intent);

                    }else{
                        AppUtils.showPinUnlockDialog(context,packgaName);
                    }
                }else{
                    AppUtils.showPinUnlockDialog(context,packgaName);
                }

            }else{
                AppUtils.showPinUnlockDialog(context,packgaName);
            }
        }else{
            AppUtils.showPinUnlockDialog(context,packgaName);
        }
    }
}
