/*
 * Shows the privacy policy page in a WebView scaled to fit the screen, with pinch zoom but no
 * on-screen zoom buttons. Web links stay inside the WebView. Links with other schemes are handed
 * to the system as VIEW intents, and load errors appear as a toast.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import androidx.appcompat.app.AppCompatActivity;

public class LabofMacoslauncher_Activity_Privacy extends AppCompatActivity {
    public WebView webView;
    
    @Override
    @SuppressLint("WrongConstant")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.labofmacoslauncher_activity_privacy);

        this.webView = findViewById(R.id.wvPrivacyPolicy);

        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Initial scale 1 together with overview mode and a wide viewport makes the page load
        // zoomed out to the screen width.
        this.webView.setInitialScale(1);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setScrollbarFadingEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.loadUrl("https://policy.example/privacy.html");
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int i, String str, String str2) {
                Toast.makeText(LabofMacoslauncher_Activity_Privacy.this, str, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // Returning false lets the WebView load http and https pages itself.
                if (str.startsWith("http:") || str.startsWith("https:")) {
                    return false;
                }
                try {
                    LabofMacoslauncher_Activity_Privacy.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this scheme; the link is ignored.
                }
                // True tells the WebView not to load the URL, whether or not an app took the
                // intent, e.g. a mailto: link opens a mail app if one is installed, and the page
                // stays put.
                return true;
            }
        });
    }
}
