/*
 * Opens the system uninstall screen for the package named in the "package_name" extra. After a
 * successful uninstall, it removes that package from the launcher's in-memory app list and from
 * the saved dock and recent-app lists. onCreate sends the request with code 101 and asks for a
 * result. onActivityResult does the cleanup only on RESULT_OK, and it finishes the activity for
 * any result of request 101.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import app.home.AppItem;
import app.home.AppUtils;
import app.home.PrefsJsonStore;

public class LabofMacoslauncher_UninstallActivity extends AppCompatActivity {
    /**
     * Holds "" until onCreate runs. It becomes null if extras exist but have no "package_name"
     * key.
     */
    public String packageName = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        AppUtils.isSearchEnabledFlag = true;
        Bundle extras = getIntent().getExtras();
        // Without extras no uninstall is requested, and the activity stays open.
        if (extras != null) {
            packageName = extras.getString("package_name");
            Intent deleteIntent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
            deleteIntent.setData(Uri.parse(new StringBuilder("package:").append(packageName).toString()));
            // Asks the installer to report the outcome, so RESULT_OK reaches onActivityResult only
            // when the uninstall went through.
            deleteIntent.putExtra("android.intent.extra.RETURN_RESULT", true);
            startActivityForResult(deleteIntent, 101);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                switch (resultCode) {
                    case RESULT_OK:
                        if (AppItem.apps != null) {
                            for (int i = 0; i < AppItem.apps.size(); i++) {
                                // The match ignores case, and only the first matching app is
                                // removed. The break also stops the loop before it reads the
                                // element shifted into index i.
                                if (AppItem.apps.get(i).packageName.equalsIgnoreCase(packageName)) {

                                    AppItem.apps.remove(i);
                                    AppUtils.isSearchEnabledFlag = true;
                                    break;
                                }
                            }

                        }
                        PrefsJsonStore store=new PrefsJsonStore(LabofMacoslauncher_UninstallActivity.this);

                        // Dock and recent entries must hold the package name as a whole name. Only the
                        // first match per list is removed and saved.
                        ArrayList<String> list = store.getList("DOCK_LIST");
                        for (int k = 0; k < list.size(); k++) {
                            String pkgname = list.get(k);
                            if (LabofMacoslauncher_AppListener.containsPackage(pkgname, packageName)) {
                                // Removing by value drops the first equal string in the list, and
                                // the list is saved straight after.
                                list.remove(pkgname);
                                store.putList("DOCK_LIST", list);
                                break;
                            }
                        }


                        ArrayList<String> savedList = store.getList("RECENT_APPS");
                        for (int j = 0; j < savedList.size(); j++) {
                            String pkgname = savedList.get(j);
                            if (LabofMacoslauncher_AppListener.containsPackage(pkgname, packageName)) {
                                savedList.remove(pkgname);
                                store.putList("RECENT_APPS", savedList);
                                break;
                            }
                        }
                        // The activity closes after cleanup. A cancelled or failed uninstall takes
                        // the default branch and closes it without changes.
                        finish();
                        break;
                    default:
                        finish();
                        break;
                }
        }
    }
}
