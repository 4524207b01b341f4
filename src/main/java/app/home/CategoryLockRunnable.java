/*
 * Runs the lock entry's action after the highlight delay. It closes the app menu, then chooses by
 * the fragment's isLocked flag, which showAppMenu set for this package. A locked app gets the
 * unlock dialog with its "package//activity" key; otherwise, without a stored PIN, the user is
 * asked to create one instead of locking, and with a PIN the package is added to the locker.
 */
package app.home;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

public final class CategoryLockRunnable implements Runnable {
    public CategoryLockRunnable(CategoryLockClickListener outer) {
        this.outer = outer;
    }

    @Override
    @SuppressLint("ShowToast")
    public void run() {
        if (outer.fragment.popupWindow != null) {
            outer.fragment.popupWindow.dismiss();
        }

        if (outer.fragment.isLocked) {
            AppUtils.showAppLockDialog(outer.fragment.context, outer.packageName + "//" + outer.appData);
        } else if (AppUtils.getLockPin(outer.fragment.context).equalsIgnoreCase("")) {
            Toast.makeText(outer.fragment.context,
                    outer.fragment.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
            AppUtils.showCreatePinDialog(outer.fragment.context);
        } else {

            AppUtils.addAppToLocker(outer.fragment.context, outer.packageName);
            Toast.makeText(outer.fragment.context,
                    outer.fragment.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
        }
    }

    public final CategoryLockClickListener outer;
}
