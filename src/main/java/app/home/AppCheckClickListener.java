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

    /**
     * Dims the row as tap feedback, then after 50 ms toggles the package. It is added to both
     * hiddenPackages and pendingNames, or removed from both, and the adapter is refreshed.
     */
    public final void onClick(View view) {
        view.setAlpha(0.5f);
        new Handler().postDelayed(new Runnable() {

            public final void run() {
                view.setAlpha(1.0f);
                if (!holder.owner.hiddenPackages.contains(resolveInfo.activityInfo.packageName)) {
                    holder.owner.hiddenPackages.add(resolveInfo.activityInfo.packageName);
                    holder.owner.pendingNames.add(resolveInfo.activityInfo.packageName);
                } else {
                    holder.owner.hiddenPackages.remove(resolveInfo.activityInfo.packageName);
                    if (holder.owner.pendingNames.contains(resolveInfo.activityInfo.packageName)) {
                        holder.owner.pendingNames.remove(resolveInfo.activityInfo.packageName);
                    }
                }
                holder.d();
            }
        }, 50);
    }
}
