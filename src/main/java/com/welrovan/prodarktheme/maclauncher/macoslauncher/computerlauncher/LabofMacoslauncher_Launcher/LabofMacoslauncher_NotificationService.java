/*
 * Listens for status-bar notifications and mirrors them into the static notificationList as
 * strings of the form package//text//title//postTime, which the notification fragment reads
 * directly. entryByKey maps each notification key to its current string, so a repost replaces the
 * old entry and a removal deletes it. Each change sends the local "load_notification_now"
 * broadcast that makes the fragment reload. Posts are ignored until onListenerConnected sets
 * listenerConnected.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;

public class LabofMacoslauncher_NotificationService extends NotificationListenerService {
    /**
     * Static so that the fragment can read it; it is null until onCreate runs and is replaced by
     * an empty list each time the service is created.
     */
    public static ArrayList<String> notificationList;
    public Context appContext;
    public boolean listenerConnected=false;
    /**
     * Key of each notification to the exact string stored for it, so the same string can later be
     * found and removed from the list.
     */
    private final HashMap<String, String> entryByKey = new HashMap<String, String>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext=getApplicationContext();
        notificationList = new ArrayList<String>();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Posts that arrive before the listener is connected are skipped and do not broadcast.
        if(listenerConnected) {
            Log.e("notification_posted","--");
            StringBuilder currentData = new StringBuilder();
            final String pkgName = sbn.getPackageName();
            Notification notification = sbn.getNotification();
            Bundle extras = notification.extras;
            if(extras!=null) {
                // Stored as package//text//title//postTime
                String entry = currentData.append(pkgName).append("//").append(sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)).append("").append("//").append(sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)).append("").append("//").append(sbn.getPostTime()).toString();
                // put returns the string stored earlier for this key, so an update removes that
                // string before the new one is appended.
                String previous = entryByKey.put(sbn.getKey(), entry);
                if(previous!=null) {
                    notificationList.remove(previous);
                }
                notificationList.add(entry);
            }
            // The broadcast is sent even when extras was null and nothing was stored.
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("load_notification_now"));
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.i("Msg", "Notification was removed");
        // Removals of notifications that were never stored change nothing and send no broadcast.
        String previous = entryByKey.remove(sbn.getKey());
        if(previous!=null) {
            notificationList.remove(previous);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("load_notification_now"));
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        listenerConnected=true;
    }



}
