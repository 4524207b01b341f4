/*
 * Hides the main activity's static calendar panel so that it takes no layout space, and makes the
 * static mainDrawer background fully transparent.
 */
package app.home;

import android.annotation.SuppressLint;
import android.view.View;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;

public final class HideOverlayRunnable implements Runnable {
    @SuppressLint({"WrongConstant", "ResourceAsColor"})
    @Override
    public void run() {
        // Both static views must already exist.
        LabofMacoslauncher_MainActivity.calendarPanel.setVisibility(View.GONE);
        // 0x00000000 is zero alpha.
        LabofMacoslauncher_MainActivity.mainDrawer.setBackgroundColor(0x00000000);
    }
}
