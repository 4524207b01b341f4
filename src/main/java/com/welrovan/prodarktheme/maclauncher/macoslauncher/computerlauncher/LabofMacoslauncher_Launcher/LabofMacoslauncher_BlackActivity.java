/*
 * Finishes in onCreate right after hiding the action bar and setting AppUtils.isSearchEnabledFlag,
 * so it shows no content of its own and only leaves that flag set.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import app.home.AppUtils;

public class LabofMacoslauncher_BlackActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        AppUtils.isSearchEnabledFlag = true;
        finish();
    }
}
