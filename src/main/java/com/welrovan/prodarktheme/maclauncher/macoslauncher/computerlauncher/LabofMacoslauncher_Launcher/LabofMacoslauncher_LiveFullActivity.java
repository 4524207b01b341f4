/*
 * Downloads a file from the URL in the "gif_url" extra into the app cache while showing a
 * percentage progress bar, then clears the current wallpaper and returns to the main activity.
 * onCreate finishes at once when AppUtils reports no live wallpaper support. Otherwise it sizes
 * its views as percentages of the screen and starts a DownloadTask. The task takes its progress
 * from the "video_size" extra. On success it sets returnPending and posts FinishLoadingRunnable,
 * and the next onResume finishes this activity and starts LabofMacoslauncher_MainActivity. The
 * back key and the close arrow both cancel a running task before finishing.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import androidx.appcompat.app.AppCompatActivity;
import app.home.FinishLoadingRunnable;
import app.home.AppUtils;

public class LabofMacoslauncher_LiveFullActivity extends AppCompatActivity {
    public RoundCornerProgressBar progressBar;
    public RelativeLayout mainContainer, headerLayout;
    public AppCompatTextView headerText;
    public AppCompatImageView backArrow;
    /**
     * Display size in pixels, read in onCreate; every view size set below is a percentage of one
     * of these.
     */
    public int screenWidth, screenHeight;
    public LinearLayout loadingLayout;
    public TextView loadingText;
    public Typeface typeface;
    /**
     * Expected download size in bytes as a decimal string, used only to turn the running byte
     * count into a percentage.
     */
    public String videoSize = "";
    public DownloadTask task;
    /**
     * Set only in onPostExecute after a successful download; read and cleared by onResume.
     */
    public boolean returnPending = false;

    @Override
    public final void onBackPressed() {
        // cancel(true) also interrupts the worker thread, and AsyncTask then skips onPostExecute,
        // so a cancelled download does not clear the wallpaper.
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
        finish();
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        typeface = AppUtils.getAppTypeface(this);
        // Returning right after finish() keeps the rest of setup, including the download, from
        // running on an activity that is closing.
        if (!AppUtils.isLiveWallpaperSupported(this)) {
            finish();
            return;
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // FLAG_FULLSCREEN hides the status bar. It is OR-ed in so that other window flags are kept.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().setNavigationBarColor(Color.WHITE);
        setContentView(R.layout.labofmacoslauncher_live_full_activity);
        final RelativeLayout layout_root = findViewById(R.id.mainlay);
        mainContainer = findViewById(R.id.main_container);
        mainContainer.setBackgroundColor(Color.parseColor("#e8e8e8"));
        // Multiplying before dividing keeps integer precision: on a 1080 x 2340 screen the box is
        // 90*1080/100 = 972 by 30*2340/100 = 702 pixels, while 90/100 alone would be 0.
        RelativeLayout.LayoutParams vc = new RelativeLayout.LayoutParams(90 * screenWidth / 100, 30 * screenHeight / 100);
        vc.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainContainer.setLayoutParams(vc);

        headerText = findViewById(R.id.header_text);
        backArrow = findViewById(R.id.back_arrow);
        headerLayout = findViewById(R.id.headerlay);
        headerText.setTypeface(typeface);
        headerText.setTextColor(Color.parseColor("#111111"));
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimension(R.dimen.home_name_size));
        RelativeLayout.LayoutParams tc = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tc.addRule(RelativeLayout.CENTER_VERTICAL);
        headerText.setLayoutParams(tc);
        RelativeLayout.LayoutParams hc = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hc.setMargins(2 * screenWidth / 100, 2 * screenHeight / 100, 0, 2 * screenHeight / 100);
        headerLayout.setLayoutParams(hc);
        RelativeLayout.LayoutParams lc = new RelativeLayout.LayoutParams(6 * screenHeight / 100, 5 * screenHeight / 100);
        lc.addRule(RelativeLayout.ALIGN_PARENT_END);
        backArrow.setLayoutParams(lc);
        backArrow.setPadding(0, (1 * screenHeight / 100), 0, (1 * screenHeight / 100));
        backArrow.setImageResource(R.drawable.folder_close_icon);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View v) {
                // Tints the icon white on red as press feedback; the runnable posted below
                // restores the look 100 ms later and only then cancels the task and finishes.
                backArrow.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                backArrow.setBackgroundColor(Color.RED);
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backArrow.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                        backArrow.setBackgroundColor(Color.TRANSPARENT);
                        if (task != null && !task.isCancelled()) {
                            task.cancel(true);
                        }
                        finish();
                    }
                }, 100L);
            }
        });
        loadingLayout = findViewById(R.id.loadingLay);
        loadingText = findViewById(R.id.loadingText);
        loadingText.setTypeface(typeface);
        progressBar = findViewById(R.id.rounder_bar);
        progressBar.setProgressColor(AppUtils.getAccentColor(this));
        progressBar.setBackgroundColor(Color.parseColor("#50fbfbfb"));
        progressBar.setRadius(0);
        LinearLayout.LayoutParams vvc = new LinearLayout.LayoutParams(70 * screenWidth / 100, 5 * screenWidth / 100);
        vvc.setMargins(0, 3 * screenHeight / 100, 0, 0);
        progressBar.setLayoutParams(vvc);
        // A maximum of 100 lets the integer percentages from onProgressUpdate be used as progress
        // values directly.
        progressBar.setMax(100.0F);
        String key = getIntent().getStringExtra("gif_url");
        String preview = getIntent().getStringExtra("key");
        videoSize = getIntent().getStringExtra("video_size");
        if (videoSize == null) {
            videoSize = "";
        }
        // The literal text "null" is treated like an empty value, so Integer.parseInt in
        // doInBackground gets "0" instead of throwing.
        if (videoSize.equalsIgnoreCase("") || videoSize.equalsIgnoreCase("null")) {
            videoSize = "0";
        }
        // The URL goes in through the constructor, so execute() is called with no arguments.
        task = new DownloadTask(key);
        task.execute();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on the first resume after a successful download; the flag is cleared before leaving
        // so the switch to the main activity happens once.
        if (returnPending) {
            AppUtils.isWinXPrime(this);
            returnPending = false;
            finish();
            startActivity(new Intent(this, LabofMacoslauncher_MainActivity.class));
        }
    }

    /**
     * Inner, non-static task so its callbacks can read and change the activity's views and fields;
     * doInBackground runs on a worker thread, the other callbacks on the main thread.
     */
    public final class DownloadTask extends AsyncTask<String, Integer, String> {
        public String url;

        @SuppressLint("WrongConstant")
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @SuppressLint("WrongConstant")
        @Override
        public final void onPostExecute(String result) {
            // doInBackground returns null on any exception, including a non-numeric video_size,
            // and then the activity just closes.
            if (result == null) {
                finish();
                return;
            }
            loadingText.setText("0%");
            loadingText.setVisibility(View.INVISIBLE);
            progressBar.setProgress((float) 100);
            WallpaperManager wm = WallpaperManager.getInstance(LabofMacoslauncher_LiveFullActivity.this);
            try {
                // WallpaperManager.clear() resets the wallpaper to the system default; if it
                // throws IOException the trace is printed and the flow carries on.
                wm.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
            returnPending = true;
            // returnPending is set first so the next onResume sees it; the Handler is built on the
            // main thread here, so FinishLoadingRunnable runs there one second later.
            new Handler().postDelayed(new FinishLoadingRunnable(LabofMacoslauncher_LiveFullActivity.this), 1000L);
        }

        public DownloadTask(String k) {
            url = k;
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
        }

        @Override
        public final String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(this.url);
                URLConnection connection = url.openConnection();
                connection.connect();
                int contentLength = connection.getContentLength();

                // Reads through an 8 KB buffered stream in 1 KB chunks.
                input = new BufferedInputStream(url.openStream(), 8192);
                // The target has a fixed name in the cache directory, so each download overwrites
                // the last one; the same path is returned on success.
                output = new FileOutputStream(getCacheDir() + "/" + "wwbb212");

                byte data[] = new byte[1024];
                long total = 0;
                // Parsed inside the try, so a non-numeric size lands in the catch and the task
                // returns null.
                int filesize = Integer.parseInt(videoSize);
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // a size of 0 means the size is unknown, so no percentage can be shown
                    if (filesize > 0) {
                        // total is a long, so total * 100 cannot overflow on large files; for
                        // example 500,000 of 2,000,000 bytes gives 50,000,000 / 2,000,000 = 25.
                        publishProgress((int) ((total * 100) / filesize));
                    }
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                return getCacheDir() + "/" + "wwbb212";
            } catch (Exception e) {
                // String.valueOf keeps Log.e from getting a null message; the method then falls
                // through to return null.
                Log.e("Error: ", String.valueOf(e.getMessage()));
            } finally {
                // Closes whichever stream is still open when an exception cut the copy short; by
                // the Closeable contract, closing an already closed stream again has no effect.
                try { if (output != null) output.close(); } catch (IOException ignored) { }
                try { if (input != null) input.close(); } catch (IOException ignored) { }
            }
            return null;
        }

        @Override
        public final void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the percentage published from doInBackground; this runs on the main
            // thread, so it may update the views.
            loadingText.setText("Loading " + values[0] + "%");
            progressBar.setProgress((float) values[0]);
        }
    }
}
