/*
 * Keeps the launcher's stored app lists in step with package installs and removals broadcast by
 * the system. On a real removal (not an update, which sends EXTRA_REPLACING) it drops the package
 * from the in-memory AppItem.apps list and from the DOCK_LIST and RECENT_APPS lists kept in
 * PrefsJsonStore, and sets the search flag. On an install it starts a LoadAppsTask.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

import app.home.AppItem;
import app.home.AppUtils;
import app.home.PrefsJsonStore;

public class LabofMacoslauncher_AppListener extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {

        // The data URI prints as package:<name>, so the prefix is stripped below before comparing.
        String packageName = intent.getData().toString();

        if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
        {
            Log.e(" BroadcastReceiver ", "onReceive called  PACKAGE_REMOVED ");
            AppUtils.isSearchEnabledFlag = true;
            packageName = packageName.replace("package:","");
            if (AppItem.apps != null) {
                // Only the first case-insensitive match is removed, and the loop stops right after
                // it, so the index shift caused by remove does no harm.
                for (int j = 0; j < AppItem.apps.size(); j++) {
                    if (AppItem.apps.get(j).packageName.equalsIgnoreCase(packageName)) {
                        AppItem.apps.remove(j);
                        AppUtils.isSearchEnabledFlag = true;
                        break;
                    }
                }
            }
            PrefsJsonStore prefsJsonStore = new PrefsJsonStore(context);
            ArrayList<String> dockList = prefsJsonStore.getList("DOCK_LIST");

            for (int i = 0; i < dockList.size(); i++) {
                String homeApp = dockList.get(i);
                // The package name must appear as a whole name within the entry. The list
                // is saved only when an entry was removed.
                if(containsPackage(homeApp, packageName)) {
                    dockList.remove(homeApp);
                    prefsJsonStore.putList("DOCK_LIST",dockList);
                    break;
                }
            }

            ArrayList<String> favouriteList = prefsJsonStore.getList("RECENT_APPS");

            for (int i = 0; i < favouriteList.size(); i++) {
                String favouriteApp = favouriteList.get(i);
                if (containsPackage(favouriteApp, packageName)) {
                    favouriteList.remove(favouriteApp);
                    prefsJsonStore.putList("RECENT_APPS", favouriteList);
                    break;
                }
            }
        }

        else if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))
        {
            Log.e(" BroadcastReceiver ", "onReceive called PACKAGE_ADDED");
            new AppItem().new LoadAppsTask(context).execute();
        }

    }

    /**
     * Scans every occurrence of pkg and accepts one only if the characters on both sides are not
     * package characters. E.g. pkg com.foo in com.foo.bar/Main is rejected because '.' follows it,
     * while com.foo.bar is accepted because '/' follows.
     */
    static boolean containsPackage(String entry, String pkg)
    {
        for (int i = entry.indexOf(pkg); i >= 0; i = entry.indexOf(pkg, i + 1)) {
            int end = i + pkg.length();
            boolean startOk = i == 0 || !isPackageChar(entry.charAt(i - 1));
            boolean endOk = end == entry.length() || !isPackageChar(entry.charAt(end));
            if (startOk && endOk) {
                return true;
            }
        }
        return false;
    }

    /**
     * Letters, digits, underscore and dot count as part of a package name.
     */
    private static boolean isPackageChar(char c)
    {
        return Character.isLetterOrDigit(c) || c == '_' || c == '.';
    }
}
