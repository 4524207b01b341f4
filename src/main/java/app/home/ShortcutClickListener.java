/*
 * Launches one app shortcut through LauncherApps under the shortcut's user handle, then closes the
 * owner's popup if one is open. The three fields are fixed at construction; the popup is looked up
 * only when the row is clicked.
 */
package app.home;

import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.view.View;
import android.widget.PopupWindow;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SearchActivity2;

/**
 * An app-shortcut row of the search screen's app menu: starts the shortcut under its own user
 * profile, then closes the menu.
 */
public final class ShortcutClickListener implements View.OnClickListener {
    public final LauncherApps launcherApps;
    public final ShortcutInfo shortcut;
    public final LabofMacoslauncher_SearchActivity2 owner;

    public ShortcutClickListener(LabofMacoslauncher_SearchActivity2 owner, LauncherApps launcherApps, ShortcutInfo shortcut) {
        this.owner = owner;
        this.launcherApps = launcherApps;
        this.shortcut = shortcut;
    }

    @Override
    public final void onClick(View v) {
        // The null source bounds and null start options let the system use its default launch
        // animation and settings.
        this.launcherApps.startShortcut(this.shortcut.getPackage(), this.shortcut.getId(), null, null, this.shortcut.getUserHandle());
        // This is read when the row is clicked rather than stored at construction, so it dismisses
        // whichever popup the owner holds now; null means no popup is showing.
        PopupWindow popupWindow = this.owner.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
