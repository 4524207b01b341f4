package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Delegates to the static showRecycleDialog of the main activity.
        LabofMacoslauncher_MainActivity.showRecycleDialog();
    }
}
