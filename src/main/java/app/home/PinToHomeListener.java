/*
 * Pins an app to the home page currently shown in the main activity's ViewPager. After the row
 * flashes and 100 ms pass, the popup closes and the page's slot list is read from PrefsJsonStore.
 * The first suitable slot, in the order AppUtils.getColumnMajorOrder gives, is overwritten with
 * the app's entry and the list is saved back. A local broadcast load_home_<page> is then sent for
 * that page.
 */
package app.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SearchActivity2;
import effects.AnimationHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

public final class PinToHomeListener implements View.OnClickListener {
    public final LabofMacoslauncher_SearchActivity2 activity;
    public final LinearLayout layout;
    public final String appName;
    public final String appPackage;
    public final int index;

    public PinToHomeListener(LabofMacoslauncher_SearchActivity2 activity, LinearLayout layout,
                             String appName, String appPackage, int index) {
        this.activity = activity;
        this.layout = layout;
        this.appName = appName;
        this.appPackage = appPackage;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        AnimationHelper.highlight(layout, -1)
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.popupWindow.dismiss();
                        // If there is no ViewPager or no page list, nothing is pinned and no
                        // broadcast is sent.
                        if (LabofMacoslauncher_MainActivity.viewPager != null) {
                            PrefsJsonStore store = new PrefsJsonStore(activity.activity);
                            int currentItem = LabofMacoslauncher_MainActivity.viewPager.getCurrentItem();
                            ArrayList<String> pages = LabofMacoslauncher_MainActivity.homeFragmentList;
                            if (pages != null) {
                                // The current item index picks the page name, which is also the
                                // preferences key of that page's slot list.
                                String page = pages.get(currentItem);
                                ArrayList<String> slots = store.getList(page);
                                // Slots are tried in the positions this list gives, not in index
                                // order, and each position must be a valid index into slots.
                                ArrayList<Integer> positions = AppUtils.getColumnMajorOrder();
                                int i = 0;
                                // Take the first slot that is empty or holds a listed app
                                while (i < positions.size()) {
                                    int position = positions.get(i).intValue();
                                    String slot = slots.get(position);
                                    StringBuilder builder;
                                    // A slot qualifies if it is TAG_EMPTY, or if it is a TAG_APP
                                    // whose second //-separated field is in the hidden-app list;
                                    // in that second case a toast with appName shows before the
                                    // slot is replaced.
                                    if (slot.contains("TAG_APP") && AppUtils.getHiddenApps(activity.activity).contains(slot.split("//")[1])) {
                                        Toast.makeText(activity.activity, appName, Toast.LENGTH_SHORT).show();
                                        builder = new StringBuilder();
                                    } else {
                                        if (!slot.equalsIgnoreCase("TAG_EMPTY")) {
                                            i++;
                                            continue;
                                        }
                                        builder = new StringBuilder();
                                    }
                                    // Slot entry format: TAG_APP//name//package//index
                                    builder.append("TAG_APP").append("//").append(appName).append("//");
                                    // With appName Notes, package com.example.notes and index 4,
                                    // the entry becomes TAG_APP//Notes//com.example.notes//4.
                                    slots.set(position, builder.append(appPackage).append("//").append(index).toString());
                                    break;
                                }
                                // The list is saved and the broadcast is sent even when no slot
                                // qualified, which leaves the page unchanged.
                                store.putList(page, slots);
                                String action = "load_home_" + page;
                                Log.d("sender", "Broadcasting message");
                                LocalBroadcastManager.getInstance(activity.activity).sendBroadcast(new Intent(action));
                            }
                        }
                    }
                }, 100L);
    }
}
