/*
 * Hides an app from a popup menu, but only when AppUtils.isWinXPrime returns true: the package is
 * added to the hidden list, the popup closes, LabofMacoslauncher_BlackActivity starts and a toast
 * confirms. Otherwise nothing is hidden, the popup stays open and a toast shows the prime_fea
 * string. Unlike the other menu listeners, it acts at once with no highlight delay.
 */
package app.home;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_BlackActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

final public class HideAppClickListener implements View.OnClickListener {

    public final RecentAppsFragment fragment;
    public final String packageName;

    public HideAppClickListener(RecentAppsFragment fragment, String packageName) {
        this.fragment = fragment;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isWinXPrime(fragment.context)) {
            AppUtils.addHiddenApp(fragment.context, packageName);
            if (fragment.popupWindow != null) {
                fragment.popupWindow.dismiss();
            }
            fragment.startActivity(new Intent(fragment.context, LabofMacoslauncher_BlackActivity.class));
            Toast.makeText(fragment.context, fragment.getString(R.string.app_hidden), Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(fragment.context, fragment.getString(R.string.prime_fea), Toast.LENGTH_SHORT).show();
        }
    }
}
