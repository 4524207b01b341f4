/*
 * Builds a three-column grid of live wallpapers in code. onCreateView creates the RecyclerView and
 * an adapter over the shared items list, then starts a LiveWallpaperLoadTask. The task clears
 * items, posts to the server in the background, and on the main thread fills items from the JSON
 * answer before notifying the adapter. The adapter and task share the same list object, which is
 * only cleared and refilled, never replaced. Each bound row loads its thumbnail with Glide and
 * gets a VideoLaunchClickListener for its item.
 */
package app.home;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The live-wallpaper page of the launcher settings: a grid of previews, listed by the app's
 * wallpaper service as the wallpapers page lists its own; a tap opens the download screen
 * (VideoLaunchClickListener). Locked items need the purchase, which nothing in the app grants.
 */
public class LiveWallpaperFragment extends Fragment {
    public boolean isPurchased = false;
    public final ArrayList<WallpaperItem> items = new ArrayList<>();
    /**
     * Set in onAttach, which runs before onCreateView, so it is non-null when the grid and adapter
     * are built.
     */
    public Context context;
    public WallpaperAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView itself is the fragment's root view; no layout file is inflated for the
        // page.
        RecyclerView list = new RecyclerView(context);
        list.setBackgroundColor(getResources().getColor(R.color.backgroundcolor));
        list.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new WallpaperAdapter(context, items);
        list.setAdapter(adapter);
        // A new task starts every time the view is created, for example when the fragment comes
        // back from the back stack; onPreExecute clears items first so entries do not pile up.
        new LiveWallpaperLoadTask().execute(WallpaperFragment.serverUrl() + "index.php/windows_api/live_wallpaper");
        return list;
    }

    /**
     * POSTs callvalue=alpha to the URL in urls[0], as WallpaperLoadTask does, and fills items from
     * the answer's "lwall" entries: the video to download, its preview, its size and its lock.
     */
    public final class LiveWallpaperLoadTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            // The adapter is not notified here, so rows already shown stay visible until
            // onPostExecute calls notifyDataSetChanged.
            items.clear();
        }

        @Override
        public String doInBackground(String... urls) {
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("callvalue", "alpha").build();
            try {
                // Runs off the main thread. Any failure, including a null body, is caught and
                // becomes null, which onPostExecute treats as no data.
                return new OkHttpClient().newCall(new Request.Builder().url(urls[0]).post(body).build()).execute().body().string();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String json) {
            // A failed fetch leaves the grid empty.
            if (json == null) {
                return;
            }
            try {
                // A missing "lwall" array or any missing field throws JSONException; items added
                // before the error stay, and the adapter is still notified below.
                JSONArray entries = new JSONObject(json).getJSONArray("lwall");
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    WallpaperItem item = new WallpaperItem();
                    // gif_url and key are paths relative to the server URL; key is the one later
                    // loaded as the row's thumbnail.
                    item.gifUrl = WallpaperFragment.serverUrl() + entry.getString("gif_url");
                    item.key = WallpaperFragment.serverUrl() + entry.getString("key");
                    item.videoSize = entry.getString("video_size");
                    // autoPlay is kept as the raw string and handed to the click listener
                    // unchanged.
                    item.autoPlay = entry.getString("autoPlay");
                    items.add(item);
                }
            } catch (JSONException e) {
                Log.e("live_wall_json", json, e);
            }
            adapter.notifyDataSetChanged();
        }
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
            // An empty anonymous holder is enough because the thumbnail is looked up by id at bind
            // time.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WallpaperItem item = wallpapers.get(position);
            ImageView thumbnail = holder.itemView.findViewById(R.id.thum_nail);
            // The preview shown is item.key, not gifUrl.
            Glide.with(context).load(item.key).into(thumbnail);
            // A new listener is set on every bind, so a recycled row always launches the item it
            // currently shows.
            holder.itemView.setOnClickListener(new VideoLaunchClickListener(this, item.gifUrl, item.key, item, item.autoPlay));
        }

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }
    }
}
