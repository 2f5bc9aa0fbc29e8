/*
 * Owns the playback notification's RemoteViews and reacts to its buttons. The receiver maps five
 * broadcast actions to calls on the player, and createNotification builds the channel-based
 * notification used on Android O and later. NotificationUpdater fills views and posts its UI work
 * to handler, so both share one RemoteViews instance. The receiver casts player to AudioService,
 * so the PlaybackHost given at construction must be one.
 */
package app.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.widget.RemoteViews;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.service.AudioService;

import app.audio2.AudioPlayService;
import app.audio2.PlayerCallback;

public final class NotificationController {
    public Service service;
    public NotificationManager notificationManager;
    public RemoteViews views;
    public PlaybackHost player;
    /**
     * A Handler made with no arguments binds to the Looper of the constructing thread. The
     * controller must therefore be created on a thread that has one, and NotificationUpdater's
     * posts run there.
     */
    public Handler handler = new Handler();
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Actions are compared exactly with the strings that NotificationUpdater sets on its
            // broadcast intents.
            String action = intent.getAction();
            if (action.equals("com.evtadex.operationmusic.notice.action.prev")) {
                ((AudioService) player).playPrevious();
            } else if (action.equals("com.evtadex.operationmusic.notice.action.pause")) {
                ((AudioService) player).pausePlayback();
            } else if (action.equals("com.evtadex.operationmusic.notice.action.play")) {
                AudioPlayService audioService = (AudioService) player;
                MediaPlayer mediaPlayer = audioService.mediaPlayer;
                // Resumes only a player that exists and is stopped. Focus is requested before
                // start, and state 0 is then reported, the value for which NotificationUpdater
                // shows the pause button.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    audioService.audioManager.requestAudioFocus(audioService, 3, 1);
                    audioService.mediaPlayer.start();
                    audioService.notifyPlayState(0);
                }
            } else if (action.equals("com.evtadex.operationmusic.notice.action.next")) {
                ((AudioService) player).playNext();
            } else if (action.equals("com.evtadex.operationmusic.notice.action.close")) {
                AudioPlayService audioService = (AudioService) player;
                MediaPlayer mediaPlayer = audioService.mediaPlayer;
                // With no player, nothing is paused or reported, but the notification is still
                // removed below.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        audioService.audioManager.abandonAudioFocus(audioService);
                        audioService.mediaPlayer.pause();
                    }
                    // Every non-null callback from listenersCopy is told state 2. A
                    // RemoteException from one callback is printed, and the loop goes on to the
                    // rest.
                    for (PlayerCallback callback : (java.util.List<PlayerCallback>) audioService.listenersCopy()) {
                        if (callback != null) {
                            try {
                                callback.onStateChanged(2);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // On O and later the notification was posted through startForeground, so
                // stopForeground(true) removes it. Earlier versions posted it with notify, so it
                // is cancelled by the same id 12348.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    service.stopForeground(true);
                } else {
                    notificationManager.cancel(12348);
                }
            }
        }
    };

    public NotificationController(Service service, PlaybackHost player) {
        this.service = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        views = new RemoteViews(service.getPackageName(), R.layout.layout_custom_music);
        this.player = player;
    }

    /**
     * Uses NotificationChannel, which exists only from Android O, so callers must check the
     * version first, as NotificationUpdater does. Registering channel "12348" again on each call
     * does not create a second channel.
     */
    public static Notification createNotification(Service service, NotificationManager notificationManager, RemoteViews remoteViews) {
        Notification.Builder builder;
        Notification notification;
        NotificationChannel channel = new NotificationChannel("12348",
                "audioIcon", NotificationManager.IMPORTANCE_DEFAULT);
        // Vibration, lights and sound are switched off so that repeated updates stay silent.
        channel.enableVibration(false);
        channel.enableLights(false);
        channel.setSound(null, null);
        notificationManager.createNotificationChannel(channel);
        // The builder must use the same channel id as the channel created above.
        builder = new Notification.Builder(service, "12348")
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setCustomContentView(remoteViews)
                .setSound(Uri.EMPTY)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.default_notification_icon);
        notification = builder.build();
        return notification;
    }

    public interface PlaybackHost {
    }
}
