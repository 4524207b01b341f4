/*
 * Orders ResolveInfo entries by their visible label, ignoring case, and loads both labels through
 * the drawer host's PackageManager on every comparison.
 */
package app.home;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

public final class AppLabelComparator implements Comparator {

    public final AppDrawerDialog host;

    public AppLabelComparator(AppDrawerDialog host) {
        this.host = host;
    }

    public final int compare(Object obj, Object obj2) {
        return ((ResolveInfo) obj).activityInfo.loadLabel(this.host.hostContext.getPackageManager()).toString().compareToIgnoreCase(((ResolveInfo) obj2).loadLabel(this.host.hostContext.getPackageManager()).toString());
    }
}
