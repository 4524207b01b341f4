/*
 * Click listener whose onClick ignores the view it gets and changes no state.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.view.View;

public final class IgnoreClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
