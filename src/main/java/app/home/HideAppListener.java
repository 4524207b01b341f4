/*
 * Hides an app from the search popup for prime users. Its package is added to the hidden list, the
 * popup closes, the black activity is started and a toast confirms the change.
 */
package app.home;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_BlackActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SearchActivity2;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

public final class HideAppListener implements View.OnClickListener {
    public final LabofMacoslauncher_SearchActivity2 activity;
    public final String packageName;

    public HideAppListener(LabofMacoslauncher_SearchActivity2 activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        // activity.activity is the context used here for every AppUtils call and toast.
        if (AppUtils.isWinXPrime(activity.activity)) {
            AppUtils.addHiddenApp(activity.activity, packageName);
            // The popup may be null, so it is dismissed only when it exists, before the new
            // activity starts.
            PopupWindow popup = activity.popupWindow;
            if (popup != null) {
                popup.dismiss();
            }
            activity.startActivity(new Intent(activity.activity, LabofMacoslauncher_BlackActivity.class));
            Toast.makeText(activity.activity, activity.getString(R.string.app_hidden), Toast.LENGTH_SHORT).show();
        } else {
            // Other users see only the prime-feature toast, and nothing is hidden.
            Toast.makeText(activity.activity, activity.getString(R.string.prime_fea), Toast.LENGTH_SHORT).show();
        }
    }
}
