/*
 * Click handler that sets the main activity's static drawerLayout to GONE, so it also stops taking
 * layout space.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.view.View;

public final class HideSecondPanelClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        LabofMacoslauncher_MainActivity.drawerLayout.setVisibility(View.GONE);
    }
}
