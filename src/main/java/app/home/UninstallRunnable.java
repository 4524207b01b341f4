/*
 * Runs after the Uninstall row's highlight delay. It clears the row's highlight background, closes
 * the dock popup and asks AppUtils to open the uninstall screen for the package.
 */
package app.home;

public final class UninstallRunnable implements Runnable{
    public final UninstallClickListener listener;
    public UninstallRunnable(UninstallClickListener uninstallClickListener) {
        listener=uninstallClickListener;
    }
    @Override
    public void run() {
        UninstallClickListener click=listener;
        click.layout.setBackgroundColor(0);
        if(click.dockFragment.popupWindow!=null){
            click.dockFragment.popupWindow.dismiss();
        }
        AppUtils.openUninstallActivity(click.dockFragment.context,click.packageName);
    }
}
