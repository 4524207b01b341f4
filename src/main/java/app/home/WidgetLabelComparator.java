/*
 * Sorts AppWidgetProviderInfo entries by label, ignoring case, in reverse order (Z before A),
 * because obj2 is compared against obj.
 */
package app.home;

import android.appwidget.AppWidgetProviderInfo;

import java.util.Comparator;

public final class WidgetLabelComparator implements Comparator {
    public int compare(Object obj, Object obj2) {
        return ((AppWidgetProviderInfo) obj2).loadLabel(AppGridAdapter.context.getPackageManager()).compareToIgnoreCase(((AppWidgetProviderInfo) obj).loadLabel(AppGridAdapter.context.getPackageManager()));
    }
    /**
     * The argument is ignored. Labels load through the static AppGridAdapter.context.
     */
    public WidgetLabelComparator(AppGridAdapter appGridAdapter) {
    }
}
