/*
 * Carries out the lock row's action after its highlight delay. It closes the dock popup; when
 * DockFragment.lock says the package is already locked, it opens AppUtils' app-lock dialog for
 * "package//activity", and otherwise it locks the package.
 */
package app.home;

import android.widget.Toast;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

public final class LockRunnable implements Runnable{
    public final LockClickListener listener;
    public LockRunnable(LockClickListener lockClickListener) {
        listener=lockClickListener;
    }
    @Override
    public void run() {
        LockClickListener click=listener;
        if(click.dockFragment.popupWindow!=null){
            click.dockFragment.popupWindow.dismiss();
        }
        if (click.dockFragment.lock) {
            AppUtils.showAppLockDialog(click.dockFragment.context,click.packageName + "//" + listener.activityName);
        } else {
            // An empty stored PIN means none exists yet, so the package is not added until the
            // user creates one.
            if(AppUtils.getLockPin(click.dockFragment.context).equalsIgnoreCase("")){
                Toast.makeText(click.dockFragment.context, click.dockFragment.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
                AppUtils.showCreatePinDialog(click.dockFragment.context);
            }
            else {
                AppUtils.addAppToLocker(click.dockFragment.context, click.packageName);
                Toast.makeText(click.dockFragment.context, click.dockFragment.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();

            }
        }
    }
}
