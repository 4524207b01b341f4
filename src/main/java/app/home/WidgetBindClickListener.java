/*
 * Handles a tap on one widget in a list shown in a dialog. It allocates a widget id from the
 * application's widget host. If binding is already allowed, it configures the widget and closes
 * the dialog. Otherwise it stores the id in AppGridAdapter.pendingWidgetId and starts the system
 * bind request with startActivityForResult.
 */
package app.home;

import android.app.Dialog;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MyApplication;

import java.util.List;

public final class WidgetBindClickListener implements View.OnClickListener {
    public final Dialog dialog;
    /**
     * An index into widgets, which must be in range or get() throws.
     */
    public final int position;
    public final AppGridAdapter widgetFragment;
    public final List widgets;

    public void onClick(View view) {
        // If the host or the manager is null, the tap does nothing and no id is allocated.
        if (LabofMacoslauncher_MyApplication.widgetHost != null && LabofMacoslauncher_MyApplication.appWidgetManager != null) {
            AppWidgetProviderInfo appWidgetProviderInfo = (AppWidgetProviderInfo) widgets.get(position);
            int allocateAppWidgetId = LabofMacoslauncher_MyApplication.widgetHost.allocateAppWidgetId();
            // bindAppWidgetIdIfAllowed returns true only when binding is already permitted. In
            // that case the widget is set up or added directly and the dialog closes.
            if (LabofMacoslauncher_MyApplication.appWidgetManager.bindAppWidgetIdIfAllowed(allocateAppWidgetId, appWidgetProviderInfo.provider)) {
                widgetFragment.configureWidget(allocateAppWidgetId);
                dialog.dismiss();
                return;
            }
            Toast.makeText(AppGridAdapter.context, "widget configure", Toast.LENGTH_SHORT).show();
            // The system APPWIDGET_BIND request takes the new id and the provider component as
            // extras. The dialog stays open on this path.
            Intent intent = new Intent("android.appwidget.action.APPWIDGET_BIND");
            intent.putExtra("appWidgetId", allocateAppWidgetId);
            intent.putExtra("appWidgetProvider", appWidgetProviderInfo.provider);
            // The id is saved before the request starts, so it is still available after this
            // listener returns.
            widgetFragment.pendingWidgetId = allocateAppWidgetId;
            widgetFragment.startActivityForResult(intent, widgetFragment.widgetRequestCode);
        }
    }

    public WidgetBindClickListener(AppGridAdapter widgetFragment2, List list, int i, Dialog dialog2) {
        widgetFragment = widgetFragment2;
        widgets = list;
        position = i;
        dialog = dialog2;
    }
}
