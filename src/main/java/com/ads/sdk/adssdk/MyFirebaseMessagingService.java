package com.ads.sdk.adssdk;

import android.app.NotificationManager;
import android.media.RingtoneManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import messaging.RemoteMessage;

import notifications.BigTextStyle;
import notifications.NotificationBuilder;

/**
 * Turns every incoming message into a notification.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        NotificationBuilder builder = new NotificationBuilder(this, "channel_id");
        builder.setContentTitle(remoteMessage.getNotification().title);
        builder.setContentText(remoteMessage.getNotification().body);
        builder.priority = 0;
        builder.setStyle(new BigTextStyle());
        // 2 is RingtoneManager.TYPE_NOTIFICATION, the default notification sound.
        builder.setSound(RingtoneManager.getDefaultUri(2));
        builder.notification.icon = R.mipmap.ic_launcher;
        builder.setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new message replace the previous notification instead of
        // stacking.
        notificationManager.notify(0, builder.build());


    }
}
