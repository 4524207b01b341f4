/*
 * Opens a live wallpaper in the full-screen activity, passing its gif URL, key and video size as
 * extras.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_LiveFullActivity;

public final class VideoLaunchClickListener implements View.OnClickListener {
    public final LiveWallpaperFragment.WallpaperAdapter holder;
    public final String gifUrl;
    public final String key;
    public final WallpaperItem videoInfo;
    public final String autoPlay;

    public VideoLaunchClickListener(LiveWallpaperFragment.WallpaperAdapter holder, String gifUrl, String key,
                                    WallpaperItem videoInfo, String autoPlay) {
        this.holder = holder;
        this.gifUrl = gifUrl;
        this.key = key;
        this.videoInfo = videoInfo;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Purchased users always reach the full-screen activity; for other users an autoPlay of
        // exactly "yes" ends the click with nothing launched.
        if (holder.fragment.isPurchased) {
            intent = new Intent(holder.context, LabofMacoslauncher_LiveFullActivity.class);
        } else {
            // autoPlay must be non-null here. The comparison is case-sensitive, so "Yes" still
            // opens the activity.
            if (autoPlay.equals("yes")) {
                return;
            }
            intent = new Intent(holder.context, LabofMacoslauncher_LiveFullActivity.class);
        }
        // Both branches build the same intent, so the extras below apply to every launch.
        intent.putExtra("gif_url", gifUrl);
        intent.putExtra("key", key);
        intent.putExtra("video_size", videoInfo.videoSize);
        holder.fragment.startActivity(intent);
    }
}
