/*
 * Lock screen shown before opening a protected app or the hidden-apps list. onCreate reads the
 * target from the "pNameAndlName" extra, shows its icon and label, and lets the PIN button open
 * AppUtils.showPinUnlockDialog. When the device has fingerprint hardware, the permission, enrolled
 * prints and a secure keyguard, it also creates an AndroidKeyStore AES key and starts a scan
 * reported to FingerprintCallback with the target package and activity. The screen closes on a
 * background tap, on the close icon, or on a local "finish_yourself" broadcast. onDestroy
 * unregisters that receiver, cancels the scan and clears the static fingerprint view.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import app.home.FingerprintCallback;
import app.home.AppUtils;
import adsapp.NativeAdHelper;

public class LabofMacoslauncher_FingerPrintActivity extends AppCompatActivity {
    public RelativeLayout mainLayout;
    public Drawable appIcon;
    /**
     * Static, so code outside this instance can reach the current screen's fingerprint icon.
     * onDestroy clears it only while it still points at this screen's view.
     */
    public static ImageView fingerprint;

    public int screenWidth;
    public int screenHeight;
    public ImageView appIconView;
    public TextView appName;
    public LabofMacoslauncher_FingerPrintActivity activity;
    /**
     * Registered near the end of onCreate, so a broadcast sent before that point does not close
     * this screen.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LabofMacoslauncher_FingerPrintActivity.this.finish();
        }

    };

    public ImageView keyBoard;

    @Override
    @SuppressLint("MissingPermission")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        setContentView(R.layout.labofmacoslauncher_finger_print_activity);
        this.activity = this;
        NativeAdHelper.showNativeAd(findViewById(R.id.banner_container), this.activity, 1);
        this.mainLayout = findViewById(R.id.mainlay);
        this.appIconView = findViewById(R.id.appicon);
        this.appName = findViewById(R.id.appName);
        this.fingerprint = findViewById(R.id.fingerprint);
        this.keyBoard = findViewById(R.id.key_board);
        this.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LabofMacoslauncher_FingerPrintActivity.this.finish();
            }
        });
        // The extra must be present, since equalsIgnoreCase is called on it directly.
        final String aPackageName = getIntent().getStringExtra("pNameAndlName");

        // Extra is either "open_hidden_apps" or "package//activity"
        if (aPackageName.equalsIgnoreCase("open_hidden_apps")) {
            this.directlyPack = "open_hidden_apps";
            this.directlyActi = "open_hidden_apps";
        } else {
            // Any other value must contain "//": "com.example.app//com.example.app.Main" gives
            // package "com.example.app" and activity "com.example.app.Main". A value without the
            // separator has no second part for directlyActi.
            final String[] splitPackForPin = aPackageName.split("//");
            this.directlyPack = splitPackForPin[0];
            this.directlyActi = splitPackForPin[1];
        }
        // The icon is a square 15% of the screen width, with a top margin of 5% of the height,
        // e.g. 162 px and 96 px on a 1080 by 1920 screen.
        ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams((this.screenWidth * 15) / 100, (this.screenWidth * 15) / 100);
        marginLayoutParams.setMargins(0, (this.screenHeight * 5) / 100, 0, 0);
        this.appIconView.setLayoutParams(marginLayoutParams);
        try {
            // Tries the target activity's own icon first. If that lookup fails, appIcon stays null
            // and the package's application icon is tried below.
            this.appIcon = getPackageManager().getActivityIcon(new ComponentName(this.directlyPack, this.directlyActi));
            this.appIconView.setImageDrawable(this.appIcon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (this.appIcon == null) {
            try {
                this.appIcon = getPackageManager().getApplicationIcon(this.directlyPack);
                this.appIconView.setImageDrawable(this.appIcon);
            } catch (PackageManager.NameNotFoundException e2) {
                e2.printStackTrace();
            }
        }
        this.keyBoard.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.key_black, null));
        findViewById(R.id.enter_pin_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the raw extra, not its split parts, so the PIN dialog gets the same
                // "package//activity" or "open_hidden_apps" value.
                AppUtils.showPinUnlockDialog(LabofMacoslauncher_FingerPrintActivity.this, aPackageName);
            }
        });
        PackageManager pm = getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(this.directlyPack, 0);
        } catch (PackageManager.NameNotFoundException nf1) {
        }

        // Falls back to "???" when the package is not installed.
        String title = String.valueOf(ai != null ? pm.getApplicationLabel(ai) : "???");
        this.appName.setText(title);
        // For hidden apps, the fixed icon and string replace whatever the lookups above set.
        if (aPackageName.equalsIgnoreCase("open_hidden_apps")) {
            this.appIconView.setImageResource(R.drawable.hidden_blue);
            this.appName.setText(R.string.hidden_apps);
        }
        // Key alias, used both to generate the key and to fetch it for the cipher below.
        String str = "winLauncher";
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        // A fingerprint scan starts only when all five checks pass; otherwise the screen offers
        // just the PIN path.
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && ContextCompat.checkSelfPermission(this, "android.permission.USE_FINGERPRINT") == PackageManager.PERMISSION_GRANTED && fingerprintManager.hasEnrolledFingerprints() && keyguardManager.isKeyguardSecure()) {
            try {
                this.keyStore = KeyStore.getInstance("AndroidKeyStore");
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                try {
                    this.keyStore.load(null);
                    // Every onCreate generates a new key under the alias, with CBC mode, PKCS7
                    // padding and user authentication required.
                    keyGenerator.init(new KeyGenParameterSpec.Builder(str, 3).setBlockModes("CBC").setUserAuthenticationRequired(true).setEncryptionPaddings("PKCS7Padding").build());
                    keyGenerator.generateKey();
                } catch (IOException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | CertificateException e) {
                    // Any keystore or key generator failure is rethrown unchecked and stops
                    // onCreate.
                    throw new RuntimeException(e);
                }
            } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                throw new RuntimeException("Failed to get KeyGenerator instance", e);
            }
            // Stays true unless the key was invalidated by a change of enrolled fingerprints
            boolean cipherReady = true;
            try {
                this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                try {
                    this.keyStore.load(null);
                    // Mode 1 is Cipher.ENCRYPT_MODE. The key is read back from the keystore by
                    // alias, so the generation above must come first.
                    this.cipher.init(1, (SecretKey) this.keyStore.getKey(str, null));
                } catch (KeyPermanentlyInvalidatedException e32) {
                    cipherReady = false;
                } catch (IOException | InvalidKeyException | KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException | CertificateException e5) {
                    throw new RuntimeException("Failed to init Cipher", e5);
                }
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e4) {
                throw new RuntimeException("Failed to get Cipher", e4);
            }
            if (cipherReady) {
                FingerprintCallback fingerprintCallback = new FingerprintCallback(this, this.directlyPack, this.directlyActi);
                // Wrapping the cipher ties the scan to the authentication-bound key.
                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(this.cipher);
                // Kept in a field so that onDestroy can stop the scan when the screen closes.
                cancellationSignal = new CancellationSignal();
                if (ContextCompat.checkSelfPermission(fingerprintCallback.context, "android.permission.USE_FINGERPRINT") == PackageManager.PERMISSION_GRANTED) {
                    // Flags are 0 and the handler is null, so the callbacks run on the main
                    // thread's looper. onDestroy cancels the scan.
                    fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, fingerprintCallback, null);
                }
            }
        }
        // Lets other parts of the app close this screen through a local broadcast, without holding
        // a reference to it.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.finishReceiver, new IntentFilter("finish_yourself"));
        final ImageView closeImage = findViewById(R.id.close_icon);
        closeImage.setImageResource(R.drawable.ic_closedialogue);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onClick(View view) {
                // The icon is tinted and its background turned red, then the screen finishes 100
                // ms later, so the press stays visible briefly.
                closeImage.getDrawable().setColorFilter(-1, PorterDuff.Mode.MULTIPLY);
                closeImage.setBackgroundColor(Color.RED);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LabofMacoslauncher_FingerPrintActivity.this.finish();
                    }
                }, 100);
            }
        });
    }

    public String directlyPack;

    public String directlyActi;

    public Cipher cipher;

    public KeyStore keyStore;

    public CancellationSignal cancellationSignal;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.finishReceiver);
        if (cancellationSignal != null) cancellationSignal.cancel();
        // Compared with this screen's own view so that a newer screen, which may already have set
        // the field, keeps its icon.
        if (fingerprint == findViewById(R.id.fingerprint)) fingerprint = null;
    }
}
