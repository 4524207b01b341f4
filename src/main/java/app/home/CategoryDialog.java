/*
 * Dialog whose back press saves the drawer's chosen apps into the selected category. It appends
 * owner.nameList to the stored list keyed by CategoryFragment.selectedPkg. After 300 ms it
 * broadcasts "update_category_page" so the category page reloads, then dismisses the owner.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class CategoryDialog extends Dialog {

    public final AppDrawerDialog owner;

    public CategoryDialog(AppDrawerDialog owner, Context context, int i) {
        super(context, i);
        this.owner = owner;
    }

    public final void onBackPressed() {
        PrefsJsonStore prefsJsonStore = new PrefsJsonStore(this.owner.getActivity());
        ArrayList<String> list = prefsJsonStore.getList(CategoryFragment.selectedPkg);
        // addAll appends without checking, so a package already in the category is stored a second
        // time.
        list.addAll(this.owner.nameList);
        prefsJsonStore.putList(CategoryFragment.selectedPkg, list);
        new Handler().postDelayed(new Runnable() {

            public final void run() {
                androidx.fragment.app.FragmentActivity activity = CategoryDialog.this.owner.getActivity();
                Log.d("sender", "Broadcasting message");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("update_category_page"));
                CategoryDialog.this.owner.dismiss();
            }
        }, 300);
    }
}
