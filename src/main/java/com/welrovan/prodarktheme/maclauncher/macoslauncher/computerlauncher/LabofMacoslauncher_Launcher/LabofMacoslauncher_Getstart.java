/*
 * Shows the get-started screen with a banner ad and routes the user onward when the start image is
 * tapped. If at least one of camera, phone state, read or write external storage or contacts
 * permission is already granted, it opens the main launcher activity; otherwise it opens the
 * permission activity. The screen finishes in both cases, and the back button only shows a toast,
 * so back cannot close it.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import adsapp.BannerAds;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import pl.droidsonroids.gif.GifImageView;

public class LabofMacoslauncher_Getstart extends AppCompatActivity {
    public static final int FLAG =  0 ;
    /**
     * Set to this instance in onCreate and passed to BannerAds.addBanner as the activity context.
     */
    public LabofMacoslauncher_Getstart activity;
    @Override
    public void onBackPressed() {
        Toast.makeText( this, "Can't back this page !", Toast.LENGTH_SHORT ).show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labofmacoslauncher_getstart);
        activity = LabofMacoslauncher_Getstart.this;
        ViewGroup layAds=  findViewById(R.id.banner_container);
        // The banner is placed inside banner_container from the layout just inflated, so
        // setContentView must run before this lookup.
        BannerAds.addBanner(layAds,activity);
        GifImageView imageView_ivContent =  findViewById(R.id.iv_getstartcontent);
        GifImageView imageView_ivContent2 =  findViewById(R.id.iv_getstartcontent2);
        GifImageView imageView_ivIcon =  findViewById(R.id.iv_getstarticon);
        GifImageView imageView_getstart =  findViewById(R.id.iv_getstart);

        imageView_getstart.setOnClickListener( new View.OnClickListener() {
            // The checks are joined with ||, so they stop at the first granted permission. For
            // example, with contacts granted but the other four denied, the main activity opens.
            @Override public void onClick(View v) {
                {
                    // A single granted permission is enough to skip the permission screen
                    if (((ContextCompat.checkSelfPermission(LabofMacoslauncher_Getstart.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED))

                            || (ContextCompat.checkSelfPermission(LabofMacoslauncher_Getstart.this, android.Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED)
                            || (ContextCompat.checkSelfPermission(LabofMacoslauncher_Getstart.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)
                            || (ContextCompat.checkSelfPermission(LabofMacoslauncher_Getstart.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)|| (ContextCompat.checkSelfPermission(LabofMacoslauncher_Getstart.this, android.Manifest.permission.READ_CONTACTS)
                            == PackageManager.PERMISSION_GRANTED))
                    {

                        startActivity(new Intent(LabofMacoslauncher_Getstart.this, LabofMacoslauncher_MainActivity.class));

                    }
                    else {


                            Intent i = new Intent(LabofMacoslauncher_Getstart.this,LabofMacoslauncher_Activity_Permission.class);
                            startActivity(i);
                    }
                    // Runs after either startActivity, removing this screen from the back stack so
                    // returning from the next screen does not land here again.
                    finish();

                }


            }
        } );







    }

}
