/*
 * Opens the full-screen wallpaper activity for the tapped item, passing its URL as "main_url", and
 * shows an ad when AdCounters.moreAdCount equals 1.
 */
package app.home;

import adsapp.ActivityUtils;
import adsapp.AdCounters;
import android.content.Intent;
import android.view.View;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_WallpaperFullActivity;

public final class WallpaperClickListener implements View.OnClickListener {

    public final WallpaperFragment.WallpaperAdapter holder;
    public final String url;

    public WallpaperClickListener(WallpaperFragment.WallpaperAdapter holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.holder.context, LabofMacoslauncher_WallpaperFullActivity.class);
        intent.putExtra("main_url", this.url);
        this.holder.owner.startActivity(intent);
        // The ad call comes after startActivity, so the wallpaper screen is requested first; the
        // counter is only read here, never changed.
        if (AdCounters.moreAdCount == 1) {
            ActivityUtils.showAd(this.holder.owner.getActivity());
        }
    }
}
