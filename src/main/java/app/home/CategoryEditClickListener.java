package app.home;

import android.view.View;

public final class CategoryEditClickListener implements View.OnClickListener {
    public final CategoryFragment owner;
    public final String categoryName;

    @Override
    public final void onClick(View v) {
        try {
            // The category goes into the static field before the dialog is shown. Any exception
            // from either step is dropped.
            CategoryFragment.selectedPkg = categoryName;
            new AppDrawerDialog().show(owner.getChildFragmentManager(), "dialogEditCat");
        } catch (Exception e) {
        }
    }
    //Constructor
    public CategoryEditClickListener(CategoryFragment owner2, String categoryName) {
        this.owner = owner2;
        this.categoryName = categoryName;
    }
}
