/*
 * Cancels the dialog whichever button is pressed, ignoring which.
 */
package app.home;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
