/*
 * Toggles an app's package name in the drawer owner's hidden list when its row is tapped. The row
 * dims at once; 50 ms later it is restored, the package is added to or removed from both
 * hiddenApps and nameList, and the adapter redraws so the row shows its new state.
 */
package app.home;

import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.View;

public final class AppCheckClickListener implements View.OnClickListener {

    public final AppDrawerDialog.AppListAdapter holder;
    public final ResolveInfo resolveInfo;

    public AppCheckClickListener(AppDrawerDialog.AppListAdapter appListAdapter, ResolveInfo resolveInfo) {
        this.holder = appListAdapter;
        this.resolveInfo = resolveInfo;
    }

    public final void onClick(View view) {
        view.setAlpha(0.5f);
        new Handler().postDelayed(new Runnable() {

            public final void run() {
                view.setAlpha(1.0f);
                // Membership in hiddenApps alone decides whether this tap adds or removes the
                // package; nameList is only kept in step with it.
                if (!holder.owner.hiddenApps.contains(resolveInfo.activityInfo.packageName)) {
                    holder.owner.hiddenApps.add(resolveInfo.activityInfo.packageName);
                    holder.owner.nameList.add(resolveInfo.activityInfo.packageName);
                } else {
                    holder.owner.hiddenApps.remove(resolveInfo.activityInfo.packageName);
                    if (holder.owner.nameList.contains(resolveInfo.activityInfo.packageName)) {
                        holder.owner.nameList.remove(resolveInfo.activityInfo.packageName);
                    }
                }
                holder.notifyDataSetChanged();
            }
        }, 50);
    }
}
