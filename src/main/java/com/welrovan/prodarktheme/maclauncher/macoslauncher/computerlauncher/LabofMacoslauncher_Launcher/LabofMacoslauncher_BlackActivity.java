package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.os.Bundle;

import base.BaseActivity;
import app.home.LauncherPrefs;

/**
 * Has no layout. It sets the search flag and finishes at once.
 */
public class LabofMacoslauncher_BlackActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        LauncherPrefs.isSearchEnabledFlag = true;
        finish();
    }
}
