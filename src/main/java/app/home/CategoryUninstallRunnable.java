/*
 * Runs 200 ms after the uninstall tap: it clears the entry's highlight, closes the app menu and
 * hands the package to AppUtils.openUninstallActivity.
 */
package app.home;

public final class CategoryUninstallRunnable implements Runnable {
    public CategoryUninstallRunnable(CategoryUninstallClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.layout.setBackgroundColor(0);

        if (this.outer.fragment.popupWindow != null) {
            this.outer.fragment.popupWindow.dismiss();
        }

        AppUtils.openUninstallActivity(this.outer.fragment.context, this.outer.packageName);
    }

    public final CategoryUninstallClickListener outer;
}
