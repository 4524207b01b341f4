/*
 * Launches one app shortcut from the recent-apps popup through LauncherApps, using the shortcut's
 * package, id and user, then closes the popup if there is one.
 */
package app.home;

import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.view.View;
import android.widget.PopupWindow;

public final class ShortcutClickListener3 implements View.OnClickListener {

    public final LauncherApps launcherApps;
    public final ShortcutInfo shortcut;
    public final RecentAppsFragment owner;

    public ShortcutClickListener3(RecentAppsFragment owner, LauncherApps launcherApps, ShortcutInfo shortcut) {
        this.owner = owner;
        this.launcherApps = launcherApps;
        this.shortcut = shortcut;
    }

    @Override
    public final void onClick(View v) {
        // Null source bounds and options leave launch placement to the system.
        this.launcherApps.startShortcut(this.shortcut.getPackage(), this.shortcut.getId(), null, null, this.shortcut.getUserHandle());
        PopupWindow popupWindow = this.owner.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
