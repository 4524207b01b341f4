package app.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;

/**
 * The only button of the forced-update dialog: opens the store page of this app, from the remote
 * "force_update_store_url" when one is set, else the market page with a web fallback. The dialog
 * stays up, so the user cannot go on with the old version.
 */
public final class ForceUpdateClickListener implements View.OnClickListener {
    public final LabofMacoslauncher_MainActivity activity;

    public ForceUpdateClickListener(LabofMacoslauncher_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String storeUrl = FirebaseRemoteConfig.getInstance().getString("force_update_store_url");
        String packageName = activity.getPackageName();
        if (TextUtils.isEmpty(storeUrl)) {
            storeUrl = "market://details?id=" + packageName;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
