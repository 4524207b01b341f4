/*
 * Gives code that must hand the Google Mobile Ads SDK an initialization listener one to pass; the
 * InitializationStatus it receives when setup finishes is never read.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Callback whose onInitializationComplete() does nothing.
 */
public final class EmptyCallback implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
