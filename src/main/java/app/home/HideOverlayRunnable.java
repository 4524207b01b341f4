package app.home;

import android.annotation.SuppressLint;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;

public final class HideOverlayRunnable implements Runnable {
    @SuppressLint({"WrongConstant", "ResourceAsColor"})
    @Override
    public void run() {
        // 8 is View.GONE; both static views must already exist.
        LabofMacoslauncher_MainActivity.calendarPanel.setVisibility(8);
        LabofMacoslauncher_MainActivity.mainDrawer.setBackgroundColor(0x00000000);
    }
}
