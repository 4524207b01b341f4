/*
 * Turns each incoming push message into a system notification. The title and body come from the
 * message's notification payload, if it has one. The notification is posted on the channel_id
 * channel, which is created first on Android 8.0 and later.
 */
package com.ads.sdk.adssdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_id");
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Data-only messages carry no notification payload, so they are posted with no title or
        // text.
        if (notification != null) {
            builder.setContentTitle(notification.getTitle());
            builder.setContentText(notification.getBody());
        }
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setStyle(new NotificationCompat.BigTextStyle());
        // The default notification sound.
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("channel_id",
                    getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 0 makes each new message replace the previous notification instead of
        // adding another.
        notificationManager.notify(0, builder.build());


    }
}
