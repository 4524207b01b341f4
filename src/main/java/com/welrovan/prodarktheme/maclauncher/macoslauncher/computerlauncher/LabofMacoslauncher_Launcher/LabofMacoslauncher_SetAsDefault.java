/*
 * Opens the system settings through DefaultLauncherHelper.openDefaultHomeSettings and finishes at
 * once in onCreate, so the activity shows no screen of its own.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.app.Activity;
import android.os.Bundle;

import app.home.DefaultLauncherHelper;

public class LabofMacoslauncher_SetAsDefault extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DefaultLauncherHelper.openDefaultHomeSettings(this);
        finish();
    }
}
