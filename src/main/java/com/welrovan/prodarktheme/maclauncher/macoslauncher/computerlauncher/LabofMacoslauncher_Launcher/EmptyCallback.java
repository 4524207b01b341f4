package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

/**
 * Callback whose a() does nothing.
 */
public final class EmptyCallback implements n5.b_2 {
    @Override
    public final void a() {
    }
}
