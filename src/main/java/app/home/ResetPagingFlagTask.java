package app.home;

//runnable to reset the settings-changed flag, posted with 1 sec delay
public final class ResetPagingFlagTask implements Runnable {
    /**
     * Clears the flag so later resumes skip reapplying the drawer padding.
     */
    @Override
    public final void run() {
      AppUtils.isSettingsChanged = false;
    }
}
