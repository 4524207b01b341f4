/*
 * App widget host that wraps each hosted widget in a SwipeHostView instead of the default host
 * view.
 */
package app.home;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

public final class WidgetHost extends AppWidgetHost {

    @Override
    public final AppWidgetHostView onCreateView(Context context, int i, AppWidgetProviderInfo appWidgetProviderInfo) {
        return new SwipeHostView(context);
    }

    /**
     * i is the host id passed on to AppWidgetHost.
     */
    public WidgetHost(Context context, int i) {
        super(context, i);
    }
}
