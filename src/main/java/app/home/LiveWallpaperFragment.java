package app.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The live-wallpaper page of the launcher settings: a grid of previews; a tap opens the download
 * screen (VideoLaunchClickListener). Locked items need the purchase, which nothing in the app grants.
 */
public class LiveWallpaperFragment extends Fragment {
    public boolean isPurchased = false;
    public final ArrayList<WallpaperItem> items = new ArrayList<>();
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(context);
        list.setBackgroundColor(getResources().getColor(R.color.backgroundcolor));
        list.setLayoutManager(new GridLayoutManager(context, 3));
        list.setAdapter(new WallpaperAdapter(context, items));
        return list;
    }

    public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Context context;
        public final LiveWallpaperFragment fragment = LiveWallpaperFragment.this;
        public final List<WallpaperItem> wallpapers;

        public WallpaperAdapter(Context context, List<WallpaperItem> wallpapers) {
            this.context = context;
            this.wallpapers = wallpapers;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.labofmacoslauncher_live_theme_single, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WallpaperItem item = wallpapers.get(position);
            ImageView thumbnail = holder.itemView.findViewById(R.id.thum_nail);
            Glide.with(context).load(item.gifUrl).into(thumbnail);
            holder.itemView.setOnClickListener(new VideoLaunchClickListener(this, item.gifUrl, item.key, item, item.autoPlay));
        }

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }
    }
}
