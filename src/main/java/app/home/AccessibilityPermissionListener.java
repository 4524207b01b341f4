/*
 * Handles the confirm button of a permission dialog. When the given check box is unchecked, it
 * only shows a toast and leaves the dialog open. When the box is checked, it opens the system
 * accessibility settings screen and then dismisses the dialog.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

public final class AccessibilityPermissionListener implements View.OnClickListener {
    public final CheckBox checkBox;
    public final Context context;
    public final Dialog dialog;

    public AccessibilityPermissionListener(CheckBox checkBox, Context context, Dialog dialog) {
        this.checkBox = checkBox;
        this.context = context;
        this.dialog = dialog;
    }

    @SuppressLint({"WrongConstant"})
    public final void onClick(View view) {
        // The dialog stays open in this branch, so the user can tick the box and press the button
        // again.
        if (!checkBox.isChecked()) {
            @SuppressLint({"WrongConstant", "MissingPermission"}) Toast featureTxt = Toast.makeText(context, "Please Allow Permission First !", Toast.LENGTH_SHORT);
            featureTxt.show();
        } else if (checkBox.isChecked()) {
            try {
                Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                // FLAG_ACTIVITY_NEW_TASK lets the call work from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // This is thrown when no app handles the accessibility settings action; the toast
                // reports it instead of crashing.
                @SuppressLint({"WrongConstant", "MissingPermission"}) Toast featureTxt1 = Toast.makeText(context, "no activity found", Toast.LENGTH_SHORT);
                featureTxt1.show();
            }
            // Dismissal follows both the success and the failure path, so the dialog closes
            // whether or not settings opened.
            dialog.dismiss();
        }
    }
}
