/*
 * Runs after an accent-colour tap. It sets AppUtils.isSearchEnabledFlag, then starts the main
 * activity from the tapped fragment. The start is skipped when the listener has no container or
 * the fragment is no longer added.
 */
package app.home;

import android.content.Intent;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;

public final class LaunchMainRunnable implements Runnable {

    public final AccentColorClickListener listener;

    public LaunchMainRunnable(AccentColorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        AppUtils.isSearchEnabledFlag = true;
        if (!(listener.container == null)) {
            if (listener.fragment.isAdded()) {
                listener.fragment.startActivity(new Intent(listener.fragment.context, LabofMacoslauncher_MainActivity.class));
            }
        }
    }
}
