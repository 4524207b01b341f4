package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.view.View;

/**
 * Swallows clicks. Attaching it makes a view clickable, so taps stop at that view.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v){}
}
