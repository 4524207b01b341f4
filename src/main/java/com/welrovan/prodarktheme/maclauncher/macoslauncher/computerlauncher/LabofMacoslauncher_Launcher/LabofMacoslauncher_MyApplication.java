/*
 * Application class that, at process start, creates the AppWidgetManager and a WidgetHost with
 * host id 1001, starts the host listening, and initializes OneSignal with this context before
 * setting its app id. onTerminate stops the host and clears it.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.appwidget.AppWidgetManager;

import com.onesignal.OneSignal;

import app.home.WidgetHost;

import adsapp.MainApplication;

public class LabofMacoslauncher_MyApplication extends MainApplication {
    /**
     * Static so that other screens can reach the manager and host without holding the Application
     * instance.
     */
    public static AppWidgetManager appWidgetManager;
    public static WidgetHost widgetHost;
    public int widgetHostId = 1001;

    @Override
    public void onCreate() {
        super.onCreate();
        appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        widgetHost = new WidgetHost(getApplicationContext(), widgetHostId);
        widgetHost.startListening();

        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        widgetHost.stopListening();
        widgetHost = null;
    }

}
