/*
 * Click handler that hides one app from the launcher, allowed only when AppUtils reports prime
 * status for the fragment's context. For allowed users the row is tinted, and the tint is cleared
 * after 100 ms. The info container then collapses over 200 ms. When the collapse ends, the
 * long-press view is hidden, the package is recorded as hidden, BlackActivity is started and a
 * confirmation toast is shown.
 */
package app.allapps;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_BlackActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import app.home.AppUtils;

public final class HidePackageListener implements View.OnClickListener {

    public final String packageName;
    public final LinearLayout rowLayout;
    public final AllAppsFragment fragment;

    public HidePackageListener(AllAppsFragment fragment, LinearLayout rowLayout, String packageName) {
        this.fragment = fragment;
        this.rowLayout = rowLayout;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        rowLayout.setBackgroundColor(Color.parseColor("#10fbfbfb"));
        // For non-prime users the highlight is cleared and only the toast is shown.
        if (AppUtils.isWinXPrime(fragment.context)) {
            // The 100 ms delay keeps the highlight visible before the menu starts collapsing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rowLayout.setBackgroundColor(Color.TRANSPARENT);
                    // The container scales to 10% height over 200 ms. withEndAction defers the
                    // hide, store and launch steps until the animation ends normally, and they do
                    // not run if it is cancelled.
                    AllAppsFragment.infoContainer.animate().scaleY(0.10f).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            AllAppsFragment.longPressView.setVisibility(View.GONE);
                            AppUtils.addHiddenApp(fragment.context, packageName);
                            fragment.startActivity(new Intent(fragment.context, LabofMacoslauncher_BlackActivity.class));
                            Toast.makeText(fragment.context, fragment.getString(R.string.app_hidden), Toast.LENGTH_SHORT).show();
                        }
                    }).setDuration(200);
                }
            }, 100);
        } else {
            rowLayout.setBackgroundColor(Color.TRANSPARENT);
            Toast.makeText(fragment.context, fragment.getString(R.string.prime_fea), Toast.LENGTH_SHORT).show();
        }
    }
}
