/*
 * Click handler that sets the main activity's static calendarPanel to GONE, so it also stops
 * taking layout space.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.view.View;

public final class HideFirstPanelClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        LabofMacoslauncher_MainActivity.calendarPanel.setVisibility(View.GONE);
    }
}
