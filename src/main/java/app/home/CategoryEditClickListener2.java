/*
 * Opens the app drawer dialog to edit one category, passing the category name through the static
 * CategoryFragment.selectedPkg before the dialog is shown.
 */
package app.home;

import android.view.View;

public final class CategoryEditClickListener2 implements View.OnClickListener {
    public final CategoryFragment owner;
    public final String categoryName;

    public CategoryEditClickListener2(CategoryFragment owner, String categoryName) {
        this.owner = owner;
        this.categoryName = categoryName;
    }

    @Override
    public void onClick(View v) {
        // Any exception is swallowed, and selectedPkg stays set even if showing the dialog fails.
        try {
            CategoryFragment.selectedPkg = categoryName;
            AppDrawerDialog appDrawerDialog = new AppDrawerDialog();
            appDrawerDialog.show(owner.getChildFragmentManager(), "dialogEditCat");
        } catch (Exception ignored) {
        }
    }
}
