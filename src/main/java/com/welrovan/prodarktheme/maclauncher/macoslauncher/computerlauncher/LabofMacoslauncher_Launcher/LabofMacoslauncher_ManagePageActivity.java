/*
 * Shows the manage-window layout and appends an empty FlowLayout, built in code, to the view with
 * id mainlay. onCreate also creates a PrefsJsonStore on this activity and calls getList with the
 * "HOME_FRAGMENT_LIST" key.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.lankton.flowlayout.FlowLayout;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import app.home.PrefsJsonStore;

public class LabofMacoslauncher_ManagePageActivity extends AppCompatActivity {
    public LabofMacoslauncher_ManagePageActivity activity;
    public LinearLayout container;
    public PrefsJsonStore prefsStore;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        int sw = getResources().getDisplayMetrics().widthPixels;
        int sh = getResources().getDisplayMetrics().heightPixels;
        setContentView(R.layout.labofmacoslauncher_manage_window_activity);
        container = findViewById(R.id.mainlay);
        prefsStore = new PrefsJsonStore(activity);
        // Built with a null AttributeSet because it is created in code rather than inflated from
        // XML.
        FlowLayout flowLayout = new FlowLayout(activity, null);
        prefsStore.getList("HOME_FRAGMENT_LIST");
        container.addView(flowLayout);
    }
}
