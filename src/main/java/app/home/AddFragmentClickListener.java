/*
 * Adds the typed category name to the fragment's list, saves the whole list under FRAGMENTS_TO_ADD
 * and reloads the apps, then closes both this input dialog and the fragment's own dialog.
 */
package app.home;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

public final class AddFragmentClickListener implements View.OnClickListener {
    public final CategoryFragment fragment;
    public final EditText input;
    public final Dialog dialog;

    public AddFragmentClickListener(CategoryFragment fragment, EditText input, Dialog dialog) {
        this.fragment = fragment;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only an empty string is rejected; whitespace or a name already in the list is still
        // added.
        if (!input.getText().toString().equalsIgnoreCase("")) {
            fragment.categories.add(input.getText().toString());
            fragment.categoryStore
                    .putList("FRAGMENTS_TO_ADD", fragment.categories);
            fragment.reloadApps();
        }
        dialog.dismiss();
        fragment.dialog.dismiss();
    }
}
