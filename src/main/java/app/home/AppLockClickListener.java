/*
 * Handles the lock option in the recent-apps popup. It highlights the row, and 200 ms later
 * dismisses the popup and then does one of three things: it opens the lock dialog, asks the user
 * to create a PIN first, or adds the package to the app locker and confirms with a toast.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;
import effects.AnimationHelper;

public final class AppLockClickListener implements View.OnClickListener {

    public final String packageName;
    public final String className;
    public final RecentAppsFragment owner;
    public final LinearLayout layout;

    public AppLockClickListener(RecentAppsFragment owner, LinearLayout layout, String packageName, String className) {
        this.owner = owner;
        this.layout = layout;
        this.packageName = packageName;
        this.className = className;
    }

    public final void onClick(View view) {
        AnimationHelper.highlight(this.layout, -1).postDelayed(
            new Runnable() {

                public final void run() {
                    PopupWindow popupWindow = owner.popupWindow;
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // In the owner's locked state, the dialog gets the component as
                    // "package//class"; for example, com.example with .Main gives
                    // "com.example//.Main".
                    if (owner.locked) {
                        AppUtils.showAppLockDialog(owner.context, packageName + "//" + className);
                    } else if (AppUtils.getLockPin(owner.context).equalsIgnoreCase("")) {
                        Toast.makeText(owner.context, owner.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
                        AppUtils.showCreatePinDialog(owner.context);
                    } else {
                        AppUtils.addAppToLocker(owner.context, packageName);
                        Toast.makeText(owner.context, owner.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
                    }
                }
        }, 200);
    }
}
