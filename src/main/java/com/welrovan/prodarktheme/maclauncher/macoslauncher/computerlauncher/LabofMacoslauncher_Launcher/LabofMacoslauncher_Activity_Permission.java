/*
 * Gate screen shown before the launcher's main activity, showing ads and asking for runtime
 * permissions. On create it fills the banner area with a native ad, puts up a non-cancelable
 * loading dialog, and starts loading a Facebook interstitial whose callbacks go to a
 * PermissionAdListener built with this activity. Tapping the access icon either requests five
 * permissions or, when the check passes, opens the main activity and closes this one. Back is
 * swallowed with a toast, and the interstitial is destroyed with the activity.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import adsapp.AdKeyPrefs;
import adsapp.NativeAdHelper;
import androidx.appcompat.app.AppCompatActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;
import app.home.PermissionAdListener;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class LabofMacoslauncher_Activity_Permission extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    
    public InterstitialAd interstitialAd;
    
    public AlertDialog.Builder dialogBuilder;
    /**
     * Built with setCancelable(false) and shown at once, so back presses and outside taps do not
     * close it.
     */
    public AlertDialog loadingDialog;
    public View loadingView;
    
    public LabofMacoslauncher_Activity_Permission activity;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labofmacoslauncher_permission);
        activity = this;
        NativeAdHelper.showNativeAd(findViewById(R.id.banner_container), activity, 1);
    
        //Loading Ad
        LayoutInflater inflater = LayoutInflater.from(this);
        loadingView = inflater.inflate(R.layout.custom_dialog_loading, null, false);
        dialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme1);
        dialogBuilder.setView(loadingView);
        dialogBuilder.setCancelable(false);
        loadingDialog = dialogBuilder.create();

        loadingDialog.show();
    
        new AdKeyPrefs(activity);
        // The interstitial placement id is read from AdKeyPrefs under this key and passed straight
        // to the InterstitialAd constructor.
        String audienceNetworkKey = AdKeyPrefs.getString("FacebookIntertitialKey");
    
        interstitialAd = new InterstitialAd(this, audienceNetworkKey);
        InterstitialAdListener interstitialAdListener = new PermissionAdListener(this);
    
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        
        ImageView ic_access = findViewById(R.id.ic_access);
        ic_access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because hasAllPermissions is true once any single permission is granted, the
                // request runs only when none of the five is granted; request code 1 identifies
                // the result callback.
                if(!hasAllPermissions()) {
                    ActivityCompat.requestPermissions(LabofMacoslauncher_Activity_Permission.this,new String[] {
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_CONTACTS
                    }, 1);
                } else {
                    startActivity(new Intent(LabofMacoslauncher_Activity_Permission.this, LabofMacoslauncher_MainActivity.class));
                    finish();
                }
            }
        });
    }
    
    /**
     * Combines the five checks with OR, so it returns true as soon as one is granted, e.g. CAMERA
     * granted and the other four denied gives true.
     */
    public final boolean hasAllPermissions() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED ||
               ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ||
               ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
               ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
               ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }
    
    @Override
    public final void onBackPressed() {
        // super is not called, so back never leaves this screen; only the toast text depends on
        // hasAllPermissions.
        Toast.makeText(this,hasAllPermissions() ? "Can't Back This Page !!" : "Please Allow Permission First !!",Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public final void onDestroy() {
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }
}
