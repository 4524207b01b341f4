/*
 * Downloads a wallpaper from the "main_url" extra, lets the user crop it, and then sets it as the
 * system wallpaper. onCreate sizes the panel, header and progress bar as percentages of the
 * screen, then starts WallpaperDownloadTask. That task streams the image into the cache as
 * win_wall.jpg and reports percent progress. On success, the file goes to the uCrop screen with
 * request code 69, which writes the crop back over the same file. onActivityResult decodes that
 * output and hands it to WallpaperSetTask. WallpaperSetTask scales and applies the image in the
 * background, then opens the main activity. Back press and the close button both cancel a running
 * download before finishing.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;
import com.yalantis.ucrop.UCropActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import androidx.appcompat.app.AppCompatActivity;
import app.home.AppUtils;

import adsapp.AdCounters;
import adsapp.BannerAds;

public class LabofMacoslauncher_WallpaperFullActivity extends AppCompatActivity
{
    /**
     * Shared by the back and close handlers so they can cancel a download that is still running.
     */
    public WallpaperDownloadTask downloadtask;
    public AppCompatImageView backArrow;
    public AppCompatTextView headerText;
    public RelativeLayout headerLayout;
    public String mainUrl = "";
    public RelativeLayout mainContainer;
    public RoundCornerProgressBar progressBar;
    /**
     * Read from display metrics in onCreate. They are used for layout sizes and as the fallback
     * wallpaper size.
     */
    public int screenHeight, screenWidth;
    public Typeface typeface;
    public WallpaperManager wallpaperManager;
    public TextView loadingText;
    public LinearLayout loadingLayout;
    public LabofMacoslauncher_WallpaperFullActivity activity;
    @Override
    @SuppressLint("WrongConstant")
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK, and 69 matches the request code used when starting the crop screen. 96
        // is uCrop's error result code.
        if (resultCode == -1 && requestCode == 69) {
            if (data == null) {
                return;
            }
            // API 28 and up decodes through the content resolver. Older versions decode the Uri's
            // path directly, which works because the output Uri was built with Uri.fromFile.
            if (Build.VERSION.SDK_INT >= 28) {
                try {
                    Uri imageUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                    if (imageUri != null) {
                        Bitmap bi = ImageDecoder.decodeBitmap(ImageDecoder.createSource(getContentResolver(), imageUri));
                        new WallpaperSetTask(LabofMacoslauncher_WallpaperFullActivity.this,bi).execute(new String[0]);
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    Toast.makeText(this, "Could not load the cropped image", Toast.LENGTH_SHORT).show();
                }
            } else {
                Bitmap bitmap = null;
                Uri imageUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                if (imageUri != null) {
                    bitmap = BitmapFactory.decodeFile(imageUri.getPath());
                }

                if (bitmap == null) {
                    Toast.makeText(this, "nul", Toast.LENGTH_SHORT).show();
                } else {
                    new WallpaperSetTask(LabofMacoslauncher_WallpaperFullActivity.this,bitmap).execute(new String[0]);
                }
            }
        } else if (resultCode == 96 && data != null) {
            Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            Toast.makeText(this, "Could not crop the image", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onBackPressed()
    {
        // cancel(true) may interrupt the download thread. A cancelled task skips onPostExecute, so
        // the crop screen never opens.
        if (downloadtask != null && !downloadtask.isCancelled() )
        {
            downloadtask.cancel(true);
        }
        finish();
    }
    @Override
    @SuppressLint("WrongConstant")
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().hide();
        }
        typeface = AppUtils.getAppTypeface(this);
        // On devices that fail this check, the screen closes before any layout or download
        // happens.
        if (!AppUtils.isLiveWallpaperSupported(this)) {
            finish();
            return;
        }

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        wallpaperManager = WallpaperManager.getInstance(this);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(layoutParams);
        getWindow().setNavigationBarColor(Color.WHITE);
        setContentView(R.layout.labofmacoslauncher_live_full_activity);
        activity = this;
        // The banner is added only when the counter equals exactly 1.
        if (AdCounters.moreAdCount == 1) {
            BannerAds.addBanner(findViewById(R.id.banner_container), activity);
        }
        RelativeLayout relativeLayout2 = findViewById(R.id.mainlay);
        mainContainer = findViewById(R.id.main_container);
        mainContainer.setBackgroundColor(Color.parseColor("#e8e8e8"));
        // The panel is 90% of screen width by 30% of height. On a 1080x2340 screen that gives
        // 972x702.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                (screenWidth* 90) / 100 ,
                (screenHeight * 30) / 100
        );
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainContainer.setLayoutParams(layoutParams2);
        headerText = findViewById(R.id.header_text);
        backArrow = findViewById(R.id.back_arrow);
        headerLayout =findViewById(R.id.headerlay);
        headerText.setTypeface(typeface);
        headerText.setTextColor(Color.parseColor("#111111"));
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
        headerText.setLayoutParams(layoutParams3);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams4.setMargins(
                (screenWidth * 2) / 100,
                (screenHeight * 2) / 100,
                0,
                (screenHeight * 2) / 100
        );
        headerLayout.setLayoutParams(layoutParams4);
        // Sized from screen height with integer division. On a 2340 px screen, 6% gives 140 (from
        // 140.4), 5% gives 117, and the padding is 23 px top and bottom.
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
                (screenHeight * 6) / 100 ,
                (screenHeight * 5)/ 100
        );
        layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_END);
        backArrow.setLayoutParams(layoutParams5);
        backArrow.setPadding(0, screenHeight / 100, 0, screenHeight / 100);
        backArrow.setImageResource(R.drawable.folder_close_icon);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("RestrictedApi")
            public final void onClick(View view)
            {
                // The red highlight shows as press feedback for 100 ms. The cancel and finish run
                // in the delayed runnable, after the tint is reset.
                backArrow.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                backArrow.setBackgroundColor(Color.RED);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run()
                    {
                        backArrow.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                        backArrow.setBackgroundColor(Color.TRANSPARENT);
                        if (downloadtask != null && !downloadtask.isCancelled() )
                        {
                            downloadtask.cancel(true);
                        }
                        finish();
                    }
                }, 100);
            }
        });

        loadingLayout = findViewById(R.id.loadingLay);
        loadingText = findViewById(R.id.loadingText);
        loadingText.setTypeface(typeface);
        progressBar = findViewById(R.id.rounder_bar);
        progressBar.setProgressColor(AppUtils.getAccentColor(this));
        progressBar.setBackgroundColor(Color.parseColor("#50fbfbfb"));
        progressBar.setRadius(0);
        // The bar is 70% of screen width, and its height is 5% of width. On a 1080 px screen that
        // is 756x54.
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(
                (screenWidth * 70 ) /100 ,
                (screenWidth * 5)/ 100
        );
        layoutParams6.setMargins(0,(screenHeight * 3)/ 100,0,0);
        progressBar.setLayoutParams(layoutParams6);
        progressBar.setMax(100);

        mainUrl = getIntent().getStringExtra("main_url");
        downloadtask = new WallpaperDownloadTask(mainUrl);
        downloadtask.execute(new String[0]);
        headerText.setText(R.string.wall_str);
    }

    @SuppressLint("WrongConstant")
    public final class WallpaperDownloadTask extends AsyncTask
    {

        /**
         * Raw AsyncTask: doInBackground returns null on success or the caught Exception.
         * onPostExecute uses that result to choose between a toast and cropping.
         */
        public WallpaperDownloadTask(String url)
        {
            this.url = url;
        }
        @Override
        public final Object doInBackground(Object[] objArr)
        {
            try {
                URL url = new URL(this.url);
                URLConnection connection = url.openConnection();
                // The content length comes from this connection. The bytes are read through
                // url.openStream(), which opens its own connection.
                connection.connect();
                String PATH = getCacheDir() + "/win_wall.jpg";
                // This is -1 when the server sends no length. In that case no progress is
                // published, and the bar stays where it was until the download ends.
                int contentLength = connection.getContentLength();
                try (InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
                     FileOutputStream output = new FileOutputStream(PATH)) {
                byte[] buf = new byte[1024];
                long total = 0L;
                int count;
                while ((count = inputStream.read(buf)) != -1) {
                    total = total + count;
                    if (contentLength > 0) {
                        // The multiplication is done in long, so large files cannot overflow int.
                        // For example, a total of 500,000 of 2,000,000 bytes gives 50,000,000 /
                        // 2,000,000 = 25%.
                        publishProgress(new Integer[]{Integer.valueOf((int) ((100 * total) / ((long) contentLength)))});
                    }
                    output.write(buf, 0, count);
                }
                output.flush();
                output.close();
                inputStream.close();
                }
            } catch (Exception e) {
                // Failures are logged and returned, so onPostExecute reports them instead of
                // opening the crop screen.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                return e;
            }
            return null;
        }

        /**
         * Adds nothing to the default. After cancel, AsyncTask calls this instead of
         * onPostExecute, so no crop screen opens.
         */
        @Override
        public final void onCancelled()
        {
            super.onCancelled();
        }

        @Override
        public final void onPostExecute(Object o)
        {
            // The progress UI is reset whether the download failed or succeeded.
            loadingText.setText("0%");
            loadingText.setVisibility(View.INVISIBLE);
            progressBar.setProgress(100.0F);
            progressBar.setVisibility(View.GONE);
            if (o instanceof Exception) {
                Toast.makeText(LabofMacoslauncher_WallpaperFullActivity.this, "Could not download the wallpaper", Toast.LENGTH_SHORT).show();
                return;
            }

            Uri sourceUri = Uri.fromFile(new File(LabofMacoslauncher_WallpaperFullActivity.this.getCacheDir() + "/win_wall.jpg"));
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
            // Input and output are the same file, so the crop overwrites the download.
            // onActivityResult then reads the cropped result from this path.
            bundle.putParcelable("com.yalantis.ucrop.OutputUri", sourceUri);
            // Equal X and Y values lock the crop to a square.
            bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 16);
            bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 16);
            intent.setClass(LabofMacoslauncher_WallpaperFullActivity.this, UCropActivity.class);
            intent.putExtras(bundle);
            LabofMacoslauncher_WallpaperFullActivity.this.startActivityForResult(intent, 69);
        }

        @Override
        public final void onPreExecute()
        {
            super.onPreExecute();
            // Makes the progress area visible on the UI thread before the download starts.
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onProgressUpdate(Object[] objArr) {
            // The cast holds because publishProgress is only given Integer arrays. Element 0 is
            // the percent, from 0 to 100.
            Integer[] numberArr = (Integer[]) objArr;
            super.onProgressUpdate(numberArr);
            loadingText.setText("Loading "+numberArr[0] + "%");
            progressBar.setProgress((float) numberArr[0]);
        }

        public String url;
    }

    /**
     * Sets the cropped bitmap as the wallpaper off the UI thread. It returns the IOException on
     * failure or null on success.
     */
    @SuppressLint("WrongConstant")
    public final class WallpaperSetTask extends AsyncTask
    {

        public WallpaperSetTask(Context context,Bitmap bitmap)
        {
            this.context = context;
            this.bitmap = bitmap;
        }

        @Override
        @SuppressLint("MissingPermission")
        public final Object doInBackground(Object[] objArr) {
            try {
                // The bitmap is scaled to exactly the desired minimum width and height (the screen's
                // when the system has none), stretching it if the aspect ratios differ.
                wallpaperManager.setBitmap(
                        Bitmap.createScaledBitmap(
                                bitmap,
                                wallpaperManager.getDesiredMinimumWidth() > 0 ? wallpaperManager.getDesiredMinimumWidth() : screenWidth,
                                wallpaperManager.getDesiredMinimumHeight() > 0 ? wallpaperManager.getDesiredMinimumHeight() : screenHeight,
                                true
                        )
                );
            } catch (IOException e) {
                e.printStackTrace();
                return e;
            }
            return null;
        }


        @Override
        public final void onPostExecute(Object o) {
            AppUtils.isWinXPrime(context);
            // On failure the activity stays open with a message. On success it closes and brings
            // up the main launcher screen.
            if (o instanceof IOException) {
                Toast.makeText(context, "Could not set the wallpaper", Toast.LENGTH_SHORT).show();
                return;
            }
            finish();
            startActivity(new Intent(LabofMacoslauncher_WallpaperFullActivity.this, LabofMacoslauncher_MainActivity.class));

        }

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final void onProgressUpdate(Object[] objArr) {
        }

        /**
         * The owning activity, as passed from onActivityResult; it is used for the toast.
         */
        public Context context;
        public Bitmap bitmap;
    }
}
