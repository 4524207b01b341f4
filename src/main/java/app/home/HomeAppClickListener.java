/*
 * Adds a recent app to the visible home page from the popup. After a highlight and a 100 ms delay
 * it dismisses the popup and loads the page's stored cell list. It then writes
 * "TAG_APP//package//label" into one cell, saves the list, and broadcasts "load_home_<page>" so
 * the page reloads. The page name comes from the main activity's static homeFragmentList at the
 * ViewPager's current index. Nothing is changed if either of those statics is null.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;

import java.util.ArrayList;
import effects.AnimationHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class HomeAppClickListener implements View.OnClickListener {

    public final String packageName,label;
    public final RecentAppsFragment owner;
    public final LinearLayout layout;

    public HomeAppClickListener(RecentAppsFragment owner, LinearLayout layout, String packageName, String label) {
        this.owner = owner;
        this.layout = layout;
        this.packageName = packageName;
        this.label = label;
    }

    public final void onClick(View view) {
        AnimationHelper.highlight(layout, -1).postDelayed(
            new Runnable() {

                public final void run() {
                    owner.popupWindow.dismiss();
                    RecentAppsFragment fragment = owner;
                    String packageName = HomeAppClickListener.this.packageName;
                    String label = HomeAppClickListener.this.label;
                    if (LabofMacoslauncher_MainActivity.viewPager != null) {
                        PrefsJsonStore prefsJsonStore = new PrefsJsonStore(fragment.context);
                        int currentItem = LabofMacoslauncher_MainActivity.viewPager.getCurrentItem();
                        ArrayList<String> arrayList = LabofMacoslauncher_MainActivity.homeFragmentList;
                        if (arrayList != null) {
                            String str = arrayList.get(currentItem);
                            ArrayList<String> list = prefsJsonStore.getList(str);
                            ArrayList<Integer> iconSizeOptions = AppUtils.getColumnMajorOrder();
                            // Cells are visited in the order from getColumnMajorOrder, and each
                            // index must be valid for the stored list. The first cell that is
                            // "TAG_EMPTY", or that holds an app whose package is hidden, is
                            // overwritten and the loop stops. If no cell qualifies, the list is
                            // saved unchanged.
                            for (int intValue : iconSizeOptions) {
                                String str2 = list.get(intValue);
                                // split("//")[1] is the package part of a
                                // "TAG_APP//package//label" entry.
                                if (str2.contains("TAG_APP") && AppUtils.getHiddenApps(fragment.context).contains(str2.split("//")[1])) {
                                    // A hidden app's cell is replaced too, after a toast naming
                                    // the incoming package.
                                    Toast.makeText(fragment.context, packageName, Toast.LENGTH_SHORT).show();
                                } else if (!str2.equalsIgnoreCase("TAG_EMPTY")) {
                                    continue;
                                }
                                list.set(intValue, "TAG_APP//" + packageName + "//" + label);
                                break;
                            }
                            prefsJsonStore.putList(str, list);
                            Context context = fragment.context;
                            // For example, page "home1" gives the action "load_home_home1".
                            String str3 = "load_home_" + str;
                            Log.d("sender", "Broadcasting message");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(str3));
                        }
                    }
                }
            }, 100);
    }
}
