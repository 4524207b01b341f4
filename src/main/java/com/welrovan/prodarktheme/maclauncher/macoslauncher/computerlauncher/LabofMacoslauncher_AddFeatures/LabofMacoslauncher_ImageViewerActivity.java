/*
 * Shows a swipeable full-screen pager of every image in the same folder as the image passed in,
 * opening at that image, with a banner ad above it. The share and details buttons both use
 * pager.getCurrentItem() as an index into the same path list the adapter pages through, so that
 * list must keep its order once set.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_AddFeatures;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.launcher.adapters.ImagePagerAdapter;

import app.storage.PropertiesDialog;
import app.storage.StorageUtils;

import adsapp.BannerAds;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class LabofMacoslauncher_ImageViewerActivity extends Activity
{
    public LabofMacoslauncher_ImageViewerActivity activity;
    public ViewPager pager;
    public ImagePagerAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.labofmacoslauncher_image_viewer_activity);
        this.activity = this;

        ViewGroup mContainer = findViewById(R.id.banner_container);
        BannerAds.addBanner(mContainer,this.activity);
        Intent intent = getIntent();
        // image_path must be present. When its folder can't be listed, the image is shown alone.
        String image_path = intent.getStringExtra("image_path");

        File parentdir = new File(image_path).getParentFile();
        File[] imagefiles = parentdir.listFiles();
        if (imagefiles == null) imagefiles = new File[]{new File(image_path)};
        ArrayList<String> image_paths = new ArrayList<String>();

        for (int i = 0; i < imagefiles.length; i++) {

            // Only files that StorageUtils accepts as images are kept, in the order listFiles
            // returned them, which the File API leaves unspecified.
            if (StorageUtils.isImageFile(imagefiles[i])) {
                image_paths.add(imagefiles[i].getAbsolutePath());
            }
        }

        // The opening page is the index whose path equals image_path exactly, and the last match
        // wins. A path string that differs, such as a relative one, never matches, and the
        // position stays 0. For example, a folder listing a.jpg, b.jpg and notes.txt, with
        // image_path pointing to b.jpg, gives paths [a.jpg, b.jpg] and position 1.
        int current_postion = 0;
        for (int i = 0; i < image_paths.size(); i++) {
            String path = image_paths.get(i);
            if (path.equals(image_path)) {
                current_postion = i;
            }
        }

        final ArrayList<String> imagePaths=image_paths;
        pager = findViewById(R.id.pager);
        adapter = new ImagePagerAdapter(this, image_paths);
        pager.setAdapter(adapter);
        pager.setCurrentItem(current_postion);
        // Keeps one page alive on each side of the current one.
        pager.setOffscreenPageLimit(1);

        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                File f = new File(imagePaths.get(pager.getCurrentItem()));
                // The file is shared as a URI built by StorageUtils, and the read grant flag lets
                // the receiving app open it.
                Uri uri = StorageUtils.getUriForFile(activity, f);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share image using"));
            }
        });
        findViewById(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FileItem fileitem = new FileItem(imagePaths.get(pager.getCurrentItem()));
                // Size and date are read from disk when the button is pressed, so they reflect the
                // file at that moment.
                fileitem.size = (fileitem.file.length());
                fileitem.lastModified = new Date(fileitem.file.lastModified());
                PropertiesDialog.showProperties(fileitem, activity);
            }
        });

    }

}
