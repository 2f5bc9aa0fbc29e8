/*
 * Refreshes the playback notification for one track. run() loads the cover bitmap with Glide,
 * blocking until it arrives and falling back to the placeholder resource, then posts the view
 * updates to the controller's handler. There it writes title, artist, cover and button states into
 * the controller's shared RemoteViews and wires each button to a broadcast the controller's
 * receiver handles. The result is shown as a foreground notification on Android O and later, or as
 * a plain ongoing one before that, always under id 12348, which the close action removes.
 */
package app.audio;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evtadex.operationmusic.MainActivity;
import com.evtadex.operationmusic.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import util.StringUtils;

/**
 * 通知栏创建相关类
 *
 */
public final class NotificationUpdater implements Runnable {
    public final NotificationController controller;
    public final String coverUrl;
    /**
     * 0 means playing: the button then shows the pause icon and sends the pause action, and any
     * other value shows play.
     */
    public final int playState;
    public final String title;
    public final String artist;
    /**
     * Opened on top of MainActivity when the notification body is tapped.
     */
    public final Intent intent;

    @Override
    public final void run() {
        Bitmap cover = null;
        try {
            // get() waits on the calling thread, and Glide rejects such blocking loads on the main
            // thread, so run() has to execute on a background thread. Both edges use the
            // notificition_view_size dimension, and corners are rounded by 10 pixels after the
            // center crop.
            cover = Glide.with(controller.service).asBitmap()
                    .load(coverUrl)
                    .centerCrop()
                    .placeholder(R.mipmap.play_bar_default)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                    .into(
                            controller.service.getResources().getDimensionPixelOffset(R.dimen.notificition_view_size),
                            controller.service.getResources().getDimensionPixelOffset(R.dimen.notificition_view_size)
                    ).get();
        } catch (ExecutionException | InterruptedException e) {
            // A failed load leaves cover null, so the fallback below runs.
            e.printStackTrace();
        }
        // The fallback loads the placeholder image itself, without rounded corners.
        if (cover == null) {
            try {
                cover = Glide.with(controller.service).asBitmap()
                        .load(R.mipmap.play_bar_default)
                        .centerCrop()
                        .into(
                                controller.service.getResources().getDimensionPixelOffset(R.dimen.notificition_view_size),
                                controller.service.getResources().getDimensionPixelOffset(R.dimen.notificition_view_size)
                        ).get();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Copied into a final local so that the posted Runnable can capture it.
        final Bitmap finalCover = cover;
        // View and notification updates run on the handler's thread, only after the blocking load
        // has finished.
        controller.handler.post(new Runnable() {
            @Override
            public final void run() {
                int flag;
                // From Android 12 every PendingIntent must declare its mutability. Every version
                // gets FLAG_UPDATE_CURRENT, so an existing PendingIntent has its extras refreshed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                } else {
                    flag = PendingIntent.FLAG_UPDATE_CURRENT;
                }
                final List<Notification> notificationList = new ArrayList<>();
                final List<RemoteViews.RemoteView> views = new ArrayList<>();
                final List<Notification.Action> mActions = new ArrayList<>();
                final Notification notification = new Notification();
                notification.when = System.currentTimeMillis();
                notification.audioStreamType = -1;
                final ArrayList<Object> list = new ArrayList<>();
                controller.views.setTextViewText(com.coder.ffmpeg.R.id.title, title);
                // An empty artist hides the row. The row is made visible again whenever an artist
                // is present, because the same RemoteViews is reused across tracks.
                if (StringUtils.isEmpty(artist)) {
                    controller.views.setViewVisibility(R.id.artists, View.GONE);
                } else {
                    controller.views.setTextViewText(R.id.artists, artist);
                    controller.views.setViewVisibility(R.id.artists, View.VISIBLE);
                }
                Intent aintent = new Intent(controller.service, MainActivity.class);
                Intent bintent = intent;
                // getActivities builds a task with MainActivity underneath and the given intent on
                // top, so Back from the opened screen returns to MainActivity.
                Intent[] aintents = new Intent[]{aintent, bintent};
                // Each PendingIntent here gets its own request code (5, 0, 2, 6 and 3). With
                // FLAG_UPDATE_CURRENT, a matching earlier PendingIntent is reused and has its
                // extras replaced.
                PendingIntent pendingIntent = PendingIntent.getActivities(controller.service, 5, aintents, flag);
                controller.views.setOnClickPendingIntent(R.id.notice, pendingIntent);
                // These broadcast intents carry only an action, which the controller's receiver
                // matches by string.
                Intent closeIntent = new Intent();
                closeIntent.setAction("com.evtadex.operationmusic.notice.action.close");
                PendingIntent closePendingIntent = PendingIntent.getBroadcast(controller.service, 0, closeIntent, flag);
                controller.views.setOnClickPendingIntent(R.id.widget_close, closePendingIntent);
                // Only one of pause or play is attached to widget_play at a time, and the icon
                // shows what a tap will do.
                if (playState == 0) {
                    Intent playIntent = new Intent();
                    playIntent.setAction("com.evtadex.operationmusic.notice.action.pause");
                    PendingIntent playPendingIntent = PendingIntent.getBroadcast(controller.service, 2, playIntent, flag);
                    controller.views.setOnClickPendingIntent(R.id.widget_play, playPendingIntent);
                    controller.views.setImageViewResource(R.id.widget_play, R.mipmap.notify_pause_icon);
                } else {
                    Intent pauseIntent = new Intent();
                    pauseIntent.setAction("com.evtadex.operationmusic.notice.action.play");
                    PendingIntent pausePendingIntent = PendingIntent.getBroadcast(controller.service, 6, pauseIntent, flag);
                    controller.views.setOnClickPendingIntent(R.id.widget_play, pausePendingIntent);
                    controller.views.setImageViewResource(R.id.widget_play, R.mipmap.notify_play_icon);
                }
                Intent nextIntent = new Intent();
                nextIntent.setAction("com.evtadex.operationmusic.notice.action.next");
                PendingIntent nextPendingIntent = PendingIntent.getBroadcast(controller.service, 3, nextIntent, flag);
                controller.views.setOnClickPendingIntent(R.id.widget_next, nextPendingIntent);
                // If both loads failed, the image view keeps whatever bitmap an earlier update
                // set.
                if (finalCover != null) {
                    controller.views.setImageViewBitmap(com.coder.ffmpeg.R.id.image, finalCover);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Any exception from startForeground is swallowed, leaving this update
                    // unshown.
                    try {
                        controller.service.startForeground(12348, NotificationController.createNotification(controller.service, controller.notificationManager, controller.views));
                    } catch (Exception e) {
                    }
                } else {
                    // Before O there is no channel: silence comes from a single-zero vibration
                    // pattern and a null sound, and setOngoing keeps the user from swiping the
                    // notification away.
                    Notification.Builder builder = new Notification.Builder(controller.service)
                            .setPriority(Notification.PRIORITY_DEFAULT)
                            .setVibrate(new long[]{0})
                            .setSound(null, null)
                            .setCategory(Notification.CATEGORY_RECOMMENDATION)
                            .setContent(controller.views)
                            .setOngoing(true)
                            .setSmallIcon(R.drawable.default_notification_icon);
                    // This uses the same id as the foreground path, so each update replaces the
                    // previous notification.
                    controller.notificationManager.notify(12348, builder.build());
                }
            }
        });
    }

    public NotificationUpdater(NotificationController controller, String coverUrl, int playState, String title, String artist, Intent intent) {
        this.controller = controller;
        this.coverUrl = coverUrl;
        this.playState = playState;
        this.title = title;
        this.artist = artist;
        this.intent = intent;
    }
}
