/*
 * Click listener that opens LabofMacoslauncher_Activity_Privacy. The intent carries no
 * FLAG_ACTIVITY_NEW_TASK, so starting it from a non-activity context can fail.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_Activity_Privacy;

public final class PrivacyClickListener implements View.OnClickListener {
    public final Context context;

    public PrivacyClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        context.startActivity(new Intent(context, LabofMacoslauncher_Activity_Privacy.class));
    }
}
