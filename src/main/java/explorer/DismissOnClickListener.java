/*
 * Closes the owner's folderDialog when the view is clicked, reading the field at click time.
 */
package explorer;

import android.view.View;

public final class DismissOnClickListener implements View.OnClickListener {
    public final FileBrowserFragment owner;

    public DismissOnClickListener(FileBrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.folderDialog.dismiss();
    }
}
