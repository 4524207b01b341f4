package app.home;

import android.util.Log;
import android.view.View;

public final class CategoryEditClickListener implements View.OnClickListener {
    public final CategoryFragment owner;
    public final String categoryName;

    @Override
    public final void onClick(View v) {
        try {
            // The category goes into the static field once the dialog's show has been committed,
            // before the dialog is created. Any exception from either step is logged.
            new AppDrawerDialog().show(owner.getChildFragmentManager(), "dialogEditCat");
            CategoryFragment.selectedPkg = categoryName;
        } catch (Exception e) {
            Log.e("CategoryEditClick", "Could not open the category edit dialog", e);
        }
    }
    //Constructor
    public CategoryEditClickListener(CategoryFragment owner2, String categoryName) {
        this.owner = owner2;
        this.categoryName = categoryName;
    }
}
