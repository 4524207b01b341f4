/*
 * Shows a two-column grid of wallpaper thumbnails fetched from a server, behind a lock layout that
 * a rewarded ad removes. onCreateView checks the stored Rewardedad flag to pick the visible layout
 * and wires the lock tap to load an ad through RewardedAdCallback. It then starts
 * WallpaperLoadTask. The task clears the wallpapers list, posts a form to the server, parses the
 * reply into StringPair entries in that same list and tells WallpaperAdapter to redraw. context
 * comes from onAttach, which the fragment lifecycle runs before onCreateView reads it.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adsapp.AdKeyPrefs;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;
import app.util.LayoutInflaterHelper;
import okhttp3.OkHttpClient;
import okhttp3.MultipartBody;
import okhttp3.Request;
import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.bumptech.glide.Glide;

public class WallpaperFragment extends androidx.fragment.app.Fragment {
    public Context context;
    public ProgressBar progressBar;
    public TextView setWallpaperButton;
    /**
     * Width in pixels, used to scale margins, padding, stroke width and grid row height.
     */
    public int screenWidth;
    public RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so entries the task adds show up after
     * notifyDataSetChanged.
     */
    public ArrayList<StringPair> wallpapers;
    public View loadingView;
    public AlertDialog.Builder dialogBuilder;
    /**
     * Built on each lock tap and dismissed by RewardedAdCallback after the ad loads or fails.
     */
    public AlertDialog loadingDialog;
    public WallpaperFragment.WallpaperAdapter adapter;
    public LinearLayout mainWallpaperLayout, lockWallpaperLayout;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.labofmacoslauncher_wallpaper_fragment, viewGroup, false);
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.wallpapers = new ArrayList<>();
        mainWallpaperLayout = view.findViewById(R.id.ll_mainwallpaper);
        lockWallpaperLayout = view.findViewById(R.id.ll_lockwallpaper);
        // The instance is not kept. The code reads the static AdKeyPrefs.prefs right after this
        // line.
        new AdKeyPrefs(getActivity());

        // "Rewardedad" is 1 once the rewarded ad has been watched
        if (AdKeyPrefs.prefs.getInt("Rewardedad", 0) == 1) {
            lockWallpaperLayout.setVisibility(View.GONE);
            mainWallpaperLayout.setVisibility(View.VISIBLE);
        }

        // A tap acts only while the flag is still 0. It shows a loading dialog and starts an ad
        // load if no ad is held.
        lockWallpaperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AdKeyPrefs.prefs.getInt("Rewardedad", 0) == 0) {
                    loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog_loading, null, false);
                    dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme1);
                    dialogBuilder.setView(loadingView);
                    // With cancelable off, the back key cannot close the dialog. It closes only
                    // when RewardedAdCallback dismisses it.
                    dialogBuilder.setCancelable(false);
                    loadingDialog = dialogBuilder.create();
                    loadingDialog.show();
                    if (rewardedAd == null) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        new AdKeyPrefs(getActivity());
                        // The ad unit id is read from the stored "AdmobRewardedKey" string.
                        RewardedAd.load(getActivity(), AdKeyPrefs.getString("AdmobRewardedKey"), adRequest, new RewardedAdCallback(WallpaperFragment.this));
                    }
                }
            }
        });
        this.setWallpaperButton = view.findViewById(R.id.use_phone_wall);
        progressBar = view.findViewById(R.id.prBar1);
        // Tints the spinner with the app's accent color, using the context stored in onAttach.
        this.progressBar.getIndeterminateDrawable().setColorFilter(AppUtils.getAccentColor(this.context), PorterDuff.Mode.SRC_ATOP);
        RecyclerView recyclerView2 = view.findViewById(R.id.wallpaper_recyler);
        this.recyclerView = recyclerView2;
        recyclerView2.setLayoutManager(new GridLayoutManager(context, 2));
        // The adapter gets the same wallpapers list the task fills.
        WallpaperFragment.WallpaperAdapter wallpaperAdapter = new WallpaperFragment.WallpaperAdapter(context, this.wallpapers);
        adapter = wallpaperAdapter;
        this.recyclerView.setAdapter(wallpaperAdapter);
        // The network call runs in doInBackground off the main thread, and onPostExecute handles
        // the reply back on the main thread.
        new WallpaperFragment.WallpaperLoadTask().execute(new String[]{serverUrl() + "index.php/windows_api/wallpaper"});
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);

        // The margin is 3% of screen width using integer division, so a 1080 px screen gives 3240
        // / 100 = 32 px.
        int i2 = (this.screenWidth * 3) / 100;
        layoutParams.setMargins(i2, i2, i2, i2);
        this.setWallpaperButton.setLayoutParams(layoutParams);
        TextView textView = this.setWallpaperButton;
        int i3 = (this.screenWidth * 3) / 100;
        textView.setPadding(i3, i3, i3, i3);
        this.setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offers the system's set-wallpaper chooser and does not use the fetched images.
                startActivity(Intent.createChooser(new Intent("android.intent.action.SET_WALLPAPER"), "Set Wallpaper"));
            }
        });
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Color 0 makes the fill fully transparent, leaving only the white outline.
        gradientDrawable.setColor(0);
        // The stroke is screenWidth / 200 wide, so a 1080 px screen gives a 5 px outline.
        gradientDrawable.setStroke(this.screenWidth / 200, Color.parseColor("#ffffff"));
        this.setWallpaperButton.setBackground(gradientDrawable);
        TextView textView2 = this.setWallpaperButton;
        Context context2 = this.context;
        textView2.setTypeface(AppUtils.getAppTypeface(context2));
        return view;
    }

    /**
     * The wallpaper service's base URL: the setting wallpaper.server.url (a system property; a run
     * points it at a server on this machine), else the service's own address.
     */
    public static String serverUrl() {
        return System.getProperty("wallpaper.server.url", "https://wallpapers.example/alpha/al/a1/");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * A raw AsyncTask, so its parameter arrives as Object[] and its result as Object. The result
     * is the response text, or null.
     */
    public final class WallpaperLoadTask extends AsyncTask {
        public OkHttpClient httpClient;

        public WallpaperLoadTask() {
            this.httpClient = new OkHttpClient();
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            Request.Builder requestBuilder = new Request.Builder();
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            bodyBuilder.setType(MultipartBody.FORM);
            bodyBuilder.addFormDataPart("callvalue", "alpha");
            MultipartBody body = bodyBuilder.build();
            requestBuilder.url((String) objArr[0]);
            requestBuilder.post(body);
            try {
                // execute() blocks, which is acceptable on the worker thread. Any exception,
                // including one from a missing body, yields null.
                return this.httpClient.newCall(requestBuilder.build()).execute().body().string();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onPostExecute(Object obj) {
            super.onPostExecute((String) obj);
            // The bar hides whether or not the fetch succeeded.
            WallpaperFragment.this.progressBar.setVisibility(View.GONE);
            // On a null result the list stays empty, since onPreExecute already cleared it.
            if (((String) obj) != null) {
                Log.e("wall_json", (String) obj);
                try {
                    // The reply is expected to look like
                    // {"cwall":[{"thumbnail":"...","img_url":"..."}, ...]}, and each entry needs
                    // both keys.
                    JSONArray jSONArray = new JSONObject((String) obj).getJSONArray("cwall");
                    if (jSONArray != null) {
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            String string = jSONObject.getString("thumbnail");
                            String string2 = jSONObject.getString("img_url");
                            StringPair stringPair = new StringPair();
                            // second holds the thumbnail path and first holds the full image path.
                            // Both are relative and get joined to serverUrl() in onBindViewHolder.
                            stringPair.second = string;
                            stringPair.first = string2;
                            wallpapers.add(stringPair);
                        }
                    }
                    // This notifies only after the whole array is read, so the grid redraws once.
                    WallpaperFragment.this.adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so a rerun does not
            // duplicate entries.
            WallpaperFragment.this.wallpapers.clear();
        }
    }

    /**
     * Binds StringPair entries to thumbnail cells. Its list is the fragment's wallpapers list,
     * filled by WallpaperLoadTask.
     */
    public final class WallpaperAdapter extends RecyclerView.Adapter {
        final WallpaperFragment owner = WallpaperFragment.this;
        public Context context;
        public List<StringPair> wallpapers;

        public final class ThumbnailHolder extends RecyclerView.ViewHolder {
            public RelativeLayout itemLayout;
            public ImageView thumbnail;

            public ThumbnailHolder(View view) {
                super(view);
                this.thumbnail = view.findViewById(R.id.thum_nail);
                RelativeLayout relativeLayout = view.findViewById(R.id.singleList);
                this.itemLayout = relativeLayout;
                // Each cell is 25% of screen width tall, so a 1080 px screen gives 270 px. The
                // padding below is 1%, which is 10 px.
                relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, (WallpaperFragment.this.screenWidth * 25) / 100));
                View view2 = this.itemLayout;
                int i = WallpaperFragment.this.screenWidth / 100;
                view2.setPadding(i, i, i, i);
                this.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        @Override
        public int getItemCount() {
            return this.wallpapers.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            WallpaperFragment.WallpaperAdapter.ThumbnailHolder thumbnailHolder = (WallpaperFragment.WallpaperAdapter.ThumbnailHolder) viewHolder;
            StringPair stringPair = this.wallpapers.get(i);
            // The thumbnail URL is serverUrl() plus the relative path, so "t/1.jpg" becomes
            // serverUrl() + "t/1.jpg".
            String thumbnailUrl = new StringBuilder(serverUrl()).append(stringPair.second).toString();
            Log.e("thumbnail_img", thumbnailUrl);
            String imageUrl = new StringBuilder(serverUrl()).append(stringPair.first).toString();
            // centerCrop matches the CENTER_CROP scale type set in ThumbnailHolder.
            Glide.with(this.context).load(thumbnailUrl).centerCrop().into(thumbnailHolder.thumbnail);
            // The click listener receives the full-size image URL, not the thumbnail URL.
            thumbnailHolder.thumbnail.setOnClickListener(new WallpaperClickListener(this, imageUrl));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ThumbnailHolder(LayoutInflaterHelper.inflate(viewGroup, R.layout.labofmacoslauncher_live_theme_single, viewGroup, false));
        }

        public WallpaperAdapter(Context context, List<StringPair> list) {
            this.wallpapers = list;
            this.context = context;
        }
    }

    /**
     * Static, so one loaded ad is shared across fragment instances. RewardedAdCallback sets it while
     * the ad shows and then clears it, as RewardGrantListener does.
     */
    public static RewardedAd rewardedAd;
}
