/*
 * Receives push tokens and messages. A new token is reported on a background thread together with
 * the device's country code. A message's data payload is copied into a Bundle: an integer "type"
 * and, when "config" decodes into a RecommendResult, its items. If the message also has a
 * notification payload, a notification is posted, and tapping it broadcasts action_message_preview
 * with that Bundle to MessageReceiver. Data-only messages post nothing. While the app is in the
 * background, FCM shows notification messages itself without calling onMessageReceived.
 */
package com.evtadex.operationmusic.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evtadex.operationmusic.R;

import push.TokenReportTask;
import push.TokenReporter;

import model.RecommendResult;

import schedule.Logger;

import text.StringStore;

import java.util.Locale;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Next notification ID, starting from a fixed value; each notification increments it so it
     * gets its own ID.
     */
    public int channelCounter = 123459;
    /**
     * PendingIntent equality ignores extras, so a new request code for each notification keeps an
     * earlier notification's extras from being overwritten by a later one.
     */
    public int notificationRequestCode = 0;

    @Override
    public final void onNewToken(String token) {
        Logger.log("MyFirebaseMessagingService onNewToken");
        if (TokenReporter.instance == null) {
            TokenReporter.instance = new TokenReporter(this);
        }
         TokenReporter reporter = TokenReporter.instance;
         String countryCode = Locale.getDefault().getCountry();
        // The report runs on its own thread, so onNewToken returns at once.
        new Thread(new TokenReportTask(reporter,  token, countryCode)).start();
    }

    @Override
    public final void onDeletedMessages() {
        Logger.log("MyFirebaseMessagingService onDeletedMessages");
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.log("MyFirebaseMessagingService onMessageReceived ");
        String from = remoteMessage.getFrom();
        Logger.log("MyFirebaseMessagingService From: "+from);

        Bundle bundle = new Bundle();
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Logger.log("MyFirebaseMessagingService Message data payload: " + remoteMessage.getData());
            Map<String, String> data = remoteMessage.getData();
            try{
                // Integer.valueOf throws on a missing or non-numeric type; the exception is caught
                // and "type" stays unset, which MessageReceiver reads as 0.
                bundle.putInt("type", Integer.valueOf(data.get("type")));

            }catch (Exception e) {
                e.printStackTrace();
            }
            String config =  data.get("config");
            if (!TextUtils.isEmpty(config)) {
                RecommendResult recommendResult = null;
                try {
                    // A decode or parse failure leaves recommendResult null, and then no "items"
                    // are added.
                    recommendResult = RecommendResult.from(this, StringStore.decode(config));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (recommendResult != null) {
                    bundle.putParcelableArrayList("items",recommendResult.items);
                }
            }
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Logger.log("MyFirebaseMessagingService Message Notification Body: " + remoteMessage.getNotification().getBody());
            sendNotification(bundle,remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody());
        }

    }

    private void sendNotification(Bundle extras, String title, String body) {
        int flags;
        // Android 12 and later require a mutability flag; on older versions FLAG_UPDATE_CURRENT
        // refreshes the extras of a matching PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        int notificationId = 0;
        Notification notification = null;

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        intent.putExtras(extras);
        intent.setAction("action_message_preview");
        // Post-increment: the first notification uses request code 0, the next 1, and so on.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notificationRequestCode++, intent, flags);
        String channelId;
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationId = channelCounter++;
            CharSequence name = getResources().getString(R.string.default_notification_channel_id);
            channelId = name.toString();
            // Creating a channel whose ID already exists does not change its vibration, light or
            // sound settings, so those apply only the first time.
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setSound(null, null);


            notificationManager.createNotificationChannel(channel);

            // Since android Oreo notification channel is needed.

            Notification.Builder builder = new Notification.Builder(this, channelId)
                    .setCategory(Notification.CATEGORY_RECOMMENDATION)
                    .setPriority(importance - 3)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setContentIntent(pendingIntent)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.drawable.default_notification_icon);
            notification = builder.build();
        } else {
            // Below Android O the builder priority applies: importance - 3 turns
            // IMPORTANCE_DEFAULT (3) into PRIORITY_DEFAULT (0). From O on, the channel importance
            // governs instead.
            notificationId = this.channelCounter++;
            Notification.Builder builder = new Notification.Builder(this)
                    .setPriority(importance - 3)
                    .setCategory(Notification.CATEGORY_RECOMMENDATION)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setContentIntent(pendingIntent)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.default_notification_icon);
            notification = builder.build();
        }

        // Each call uses a new ID, so notifications pile up instead of replacing one another.
        notificationManager.notify(notificationId, notification);
    }

    @Override
     public final void onCreate( ) {
        super.onCreate();
        Logger.log("MyFirebaseMessagingService onCreate ");
    }
    @Override
     public final void onDestroy() {
        super.onDestroy();
        Logger.log("MyFirebaseMessagingService onDestroy ");
    }
}
