/*
 * Click handler for one row of the launcher settings list, keyed by the row's position. After a
 * 100 ms delay it marks only the tapped row as selected in adapter.items. It then opens what that
 * position leads to: a page through the outer showFragment, a pin dialog, an email chooser or the
 * store listing, sometimes with an ad. Finally it redraws the list so the highlight moves.
 * Positions above 11 only change the selection.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import adsapp.ActivityUtils;
import adsapp.AdCounters;

import app.home.AppLockerFragment;
import app.home.ColorSchemeFragment;
import app.home.DisplaySizeFragment;
import app.home.FontFragment;
import app.home.IconPackFragment;
import app.home.AppUtils;
import app.home.LiveWallpaperFragment;
import app.home.SearchDialogFragment;
import app.home.SearchSettingsFragment;
import app.home.WallpaperFragment;
import app.home.WindowModeFragment;

public final class SettingsClickListener implements View.OnClickListener {
    public final LabofMacoslauncher_LauncherSettings.SettingsAdapter adapter;
    public final int position;

    public SettingsClickListener(LabofMacoslauncher_LauncherSettings.SettingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        // The delayed runnable runs on the clicking thread's Looper, so every fragment change and
        // toast happens on the UI thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Every item is cleared before the tapped one is set, so exactly one row ends up
                // selected; position must index adapter.items.
                for (int i = 0; i < adapter.items.size(); i++) {
                    adapter.items.get(i).isSelected = false;
                }
                adapter.items.get(position).isSelected = true;
                // Ads follow the position: 0, 2, 5 and 7 show one every time, 1, 3, 6 and 8 only
                // when AdCounters.moreAdCount equals 1, and 4, 9, 10 and 11 show none.
                if (position == 0) {
                    adapter.outer.showFragment(new ColorSchemeFragment(), "color_scheme_frag");
                    ActivityUtils.showAd(adapter.outer.activity);
                }
                if (position == 1) {
                    adapter.outer.showFragment(new WallpaperFragment(), "wall_frag");
                    if (AdCounters.moreAdCount == 1) {
                        ActivityUtils.showAd(adapter.outer.activity);
                    }
                }
                if (position == 2) {
                    adapter.outer.showFragment(new LiveWallpaperFragment(), "live_wall_frag");
                    ActivityUtils.showAd(adapter.outer.activity);
                }
                if (position == 3) {
                    adapter.outer.showFragment(new IconPackFragment(), "icon_pack_frag");
                    if (AdCounters.moreAdCount == 1) {
                        ActivityUtils.showAd(adapter.outer.activity);
                    }
                }
                if (position == 4) {
                    // An empty stored pin sends the user to the create-pin dialog instead of the
                    // app locker, so the locker page opens only once a pin exists.
                    if (AppUtils.getLockPin(adapter.outer.activity).equalsIgnoreCase("")) {
                        AppUtils.showCreatePinDialog(adapter.outer.activity);
                    } else {
                        adapter.outer.showFragment(new AppLockerFragment(), "app_locker_frag");
                    }
                }
                if (position == 5) {
                    adapter.outer.showFragment(new FontFragment(), "font_frag");
                    ActivityUtils.showAd(adapter.outer.activity);
                }
                if (position == 6) {
                    adapter.outer.showFragment(new SearchDialogFragment(), "gesture_fragment");
                    if (AdCounters.moreAdCount == 1) {
                        ActivityUtils.showAd(adapter.outer.activity);
                    }
                }
                if (position == 7) {
                    adapter.outer.showFragment(new WindowModeFragment(), "window_mode");
                    ActivityUtils.showAd(adapter.outer.activity);
                }
                if (position == 8) {
                    adapter.outer.showFragment(new SearchSettingsFragment(), "search_setting_frag");
                    if (AdCounters.moreAdCount == 1) {
                        ActivityUtils.showAd(adapter.outer.activity);
                    }
                }
                if (position == 9) {
                    adapter.outer.showFragment(new DisplaySizeFragment(), "app_drawer_settings_frag");
                }
                if (position == 10) {
                    // Subject and body both carry the app name string, and the chooser lets the
                    // user pick which mail app handles the mailto URI.
                    Intent emailIntent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "feedback@mail.example", null));
                    emailIntent.putExtra("android.intent.extra.SUBJECT", adapter.outer.getString(R.string.app_name));
                    emailIntent.putExtra("android.intent.extra.TEXT", adapter.outer.getString(R.string.app_name));
                    adapter.outer.startActivity(Intent.createChooser(emailIntent, "Send email..."));
                }
                if (position == 11) {
                    Activity activity = adapter.outer.activity;
                    // Without a network a short toast is shown and no intent is sent. Otherwise
                    // the market: URI is opened, and if no app can handle it a long toast appears
                    // instead of a crash.
                    if (!AppUtils.isNetworkAvailable(activity)) {
                        Toast.makeText(activity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    } else {
                        Uri uri = Uri.parse("market://details?id=com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher");
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                // This runs for every position after the chosen action, so the list redraws with
                // the new selection.
                adapter.notifyDataSetChanged();
            }
        }, 100);
    }
}
