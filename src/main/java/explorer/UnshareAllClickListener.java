/*
 * Releases the shared static IconLoader and replaces it with a new one bound to owner.activity. A
 * toast then reports that all files are unshared. The field is static, so every
 * FileBrowserFragment sees the new loader.
 */
package explorer;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import network.IconLoader;

public final class UnshareAllClickListener implements View.OnClickListener {
    public final FileBrowserFragment owner;
    public final PopupWindow popup;

    public UnshareAllClickListener(FileBrowserFragment owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        FileBrowserFragment.iconLoader.release();
        FileBrowserFragment.iconLoader = new IconLoader(owner.activity);
        Toast.makeText(owner.activity, "All files are unshared", Toast.LENGTH_SHORT).show();

        popup.dismiss();
    }
}
