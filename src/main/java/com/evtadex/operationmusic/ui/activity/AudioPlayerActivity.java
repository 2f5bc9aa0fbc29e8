/*
 * Full-screen player that drives a bound AudioService through PlayerAidl and mirrors its state on
 * screen. A caller hands over a playlist with startWithPlaylist(), which parks a weak reference in
 * WeakDataHolder. onResume reads it back by the key in the intent, then binds, or first shows an
 * interstitial that is already loaded. On connect, onServiceConnected registers this activity as
 * PlayerCallback, restores the saved play mode and pushes the playlist. The service then updates
 * the UI through onTrackChanged, onStateChanged, onProgressChanged and onPlaylistLoaded, while
 * PlayerBar actions go back to it through the callback set in onCreate.
 */
package com.evtadex.operationmusic.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.service.AudioService;
import com.evtadex.operationmusic.ui.widget.PlayerBar;

import app.actions.AudioPlayerInitTask;
import app.actions.AudioPlayerRotateTask;
import app.actions.BaseServiceActivity;

import ui.adapter.PlaylistAdapter;

import ads.InterstitialAdManager;

import app.audio2.PlayerAidl;
import app.audio2.PlayerCallback;

import org.greenrobot.eventbus.EventBus;

import ui.dialog.DismissThenClickListener;
import ui.dialog.PopupHelper;

import drag.DragHelper;

import format.TimeFormatter;

import app.state.MediaItem;

import model.PlaylistItem;
import app.model.SwipeBackEvent;

import playback.PlayMode;
import playback.PlayState;
import playback.PlayerBarCallback;

import swipeback.SwipeBackLayout;

import transform.BlurTransform;

import util.FileUtils;
import app.util.PreferenceUtil;
import util.WeakDataHolder;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AudioPlayerActivity extends BaseServiceActivity implements PlayerCallback, AudioManager.OnAudioFocusChangeListener {
    public AudioManager audioManager;
    /**
     * Current queue; null until onResume reads it from WeakDataHolder or onPlaylistLoaded copies
     * the service's tracks.
     */
    public List<MediaItem> playlist;
    /**
     * Index of the current track in playlist, written from the intent extra, by onTrackChanged, by
     * the playlist popup and by onPlaylistLoaded.
     */
    public int position;
    public static final int DEFAULT_POSITION = 0;
    public ImageView minButton;
    public PlayerBar playerBar;
    public TextView titleView;
    public TextView artistsView;
    public ImageView coverImage;
    public ImageView bgImage;
    public View shareView;
    public SwipeBackLayout swipeLayout;

    /**
     * Null before the connection and after a disconnect, so every call site checks it and drops
     * RemoteException.
     */
    public PlayerAidl playerService;
    /**
     * Set once bindAudioService has called bindService, so onDestroy unbinds only after a bind was
     * made.
     */
    public boolean serviceBound;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            playerService = PlayerAidl.PlayerStub.asInterface(iBinder);
            if (playerService != null) {
                try {
                    playerService.registerCallback(AudioPlayerActivity.this);
                } catch (RemoteException ignore) {
                }
            }

            // restore the play mode saved by the player bar
            int loadAudioMode = (int) PreferenceUtil.getLong(AudioPlayerActivity.this, "audio_mode", 0L);
            // The saved value is the PlayMode ordinal stored by onPlayModeChanged, with 0 when
            // nothing was saved; it goes to the service before the bar is updated.
            if (playerService != null) {
                try {
                    playerService.setPlayMode(loadAudioMode);
                } catch (RemoteException ignore) {
                }
            }
            // The bar gets Random for 0, Cycle for 1 and Single for 2; any other stored value
            // still reaches the service but leaves the bar untouched.
            PlayMode playMode = PlayMode.Random;
            switch (loadAudioMode) {
                case 0:
                    playerBar.setPlayMode(playMode);
                    break;
                case 1:
                    playMode = PlayMode.Cycle;
                    playerBar.setPlayMode(playMode);
                    break;
                case 2:
                    playMode = PlayMode.Single;
                    playerBar.setPlayMode(playMode);
                    break;
            }
            // Tracks are pushed only for a non-empty list with position below its size, e.g. size
            // 5 accepts position 4 but not 5; an empty non-null list sends neither tracks nor
            // requestInfo.
            if (playlist != null && playlist.size() > 0 && position < playlist.size()) {
                if (playerService != null) {
                    try {
                        playerService.addTracks(position, playlist, true);
                    } catch (RemoteException ignore) {
                    }
                }
            }
            // With no playlist handed over (not started through startWithPlaylist(), or the weak list already
            // collected), playback is stopped.
            if (playerService != null) {
                if (playlist == null) {
                    try {
                        playerService.requestInfo();
                    } catch (RemoteException ignore) {
                    }
                }
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            // Only the proxy is dropped; serviceBound stays true, so onDestroy still unbinds.
            playerService = null;
        }
    };

    /**
     * Hands the list over without parcelling it. The holder keeps only a weak reference, so if the
     * caller keeps no other reference the list can be collected before onResume reads it, which
     * then sees null.
     */
    public static void startWithPlaylist(Context context, int position, ArrayList<MediaItem> list) {
        // Lazy double-checked creation of the shared holder; onResume repeats the same block, so
        // either side may run first.
        if (WeakDataHolder.instance == null) {
            synchronized (WeakDataHolder.class) {
                if (WeakDataHolder.instance == null) {
                    WeakDataHolder.instance = new WeakDataHolder();
                }
            }
        }
        WeakDataHolder holder = WeakDataHolder.instance;
        // the playlist is handed over by key instead of through the intent
        WeakReference reference = new WeakReference<>(list);
        // An earlier list is replaced, so only the latest hand-over is visible under the key.
        if (holder.dataMap.containsKey("playlist")) {
            holder.dataMap.remove("playlist");
        }
        holder.dataMap.put("playlist", reference);
        Intent intent = new Intent(context, AudioPlayerActivity.class);
        intent.putExtra("position", position);
        // The extra carries the map key, not the data; onResume looks the reference up by it.
        intent.putExtra("playlist", "playlist");
        // A failed start is swallowed, and the new reference stays in the map.
        try {
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * startService runs before bindService, so the service is also in the started state and not
     * held only by this binding; a failed start is ignored and the bind is still attempted.
     */
    public final void bindAudioService() {
        try {
            startService(new Intent(this, AudioService.class));
        } catch (Exception ignore) {
        }
        bindService(new Intent(this, AudioService.class), serviceConnection, BIND_AUTO_CREATE);
        serviceBound = true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Used to request audio focus on the ad path in onResume and to abandon it in onDestroy.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        setContentView(R.layout.activity_audio_player);
        minButton = findViewById(R.id.min);
        minButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AudioPlayerActivity.this.minimizePlayer();
            }
        });
        titleView = findViewById(R.id.title);
        artistsView = findViewById(R.id.artists);
        coverImage = findViewById(R.id.image);
        bgImage = findViewById(R.id.bg);
        shareView = findViewById(R.id.share);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String shareText;
                String storeLink = "http://play.google.com/store/apps/details?id=" + getPackageName();
                // Nothing is shared without a playlist or with position outside it.
                if (!(playlist == null || playlist.size() <= 0 || position < 0 || position >= playlist.size())) {
                    MediaItem mediaItem = playlist.get(position);
                    if (mediaItem != null) {
                        // A track with a local file is shared as that file, and the text below is
                        // skipped.
                        if (FileUtils.exists(mediaItem.getMediaPath())) {
                            FileUtils.share(AudioPlayerActivity.this, mediaItem.getMediaPath());
                            return;
                        }
                        // The text is title, " - ", artists, a comma, the localized sentence with
                        // the app name filled in, a space, then the store page address built from
                        // the package name.
                        StringBuilder sb = new StringBuilder();
                        sb.append(mediaItem.getTitle());
                        sb.append(" - ");
                        sb.append(mediaItem.getArtists());
                        sb.append(",");
                        sb.append(String.format(getResources().getString(R.string.text_i_am_using_software), new Object[]{getResources().getString(R.string.app_name)}));
                        sb.append(" ");
                        sb.append(storeLink);
                        shareText = sb.toString();

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, shareText);
                        startActivity(Intent.createChooser(intent, "share this info to..."));
                    }
                }
            }
        });
        playerBar = findViewById(R.id.playerbar);
        playerBar.setCallback(new PlayerBarCallback() {
            @Override
            public final void onSeeking(long position) {
            }

            @Override
            public final void onSeekTo(long position) {
                if (playerService != null) {
                    try {
                        // The bar's seek position goes to scheduleTiming; seekTo is used for track
                        // selection in onSelectTrack.
                        playerService.scheduleTiming(position);
                    } catch (RemoteException ignore) {
                    }
                }
            }

            @Override
            public final void onSelectTrack(int index) {
                if (playerService != null) {
                    try {
                        playerService.seekTo(index);
                    } catch (RemoteException ignore) {
                    }
                }
            }

            @Override
            public final void onPlayModeChanged(PlayMode playMode) {
                // Without a connection the change is neither sent nor saved, so the next connect
                // restores the previous mode.
                if (playerService == null) {
                    return;
                }
                try {
                    playerService.setPlayMode(playMode.ordinal());
                } catch (RemoteException ignore) {
                }
                // Stored as a long ordinal under the key that onServiceConnected reads back.
                PreferenceUtil.putLong(AudioPlayerActivity.this, "audio_mode", playMode.ordinal());
            }

            @Override
            public final void onShowPlaylist() {
                // The popup opens only for a non-empty playlist; its entries are a snapshot, and
                // only the one at position is marked selected.
                if (playlist != null && playlist.size() != 0) {
                    int index = 0;
                    final ArrayList<PlaylistItem> items = new ArrayList<>();
                    for (MediaItem mediaItem : playlist) {
                        PlaylistItem playlistItem = new PlaylistItem();
                        playlistItem.media = mediaItem;
                        if (index == position) {
                            playlistItem.selected = true;
                        } else {
                            playlistItem.selected = false;
                        }
                        items.add(playlistItem);
                        index++;
                    }
                    View.OnClickListener itemClickListener = new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // The tapped entry is found by identity, and position becomes its
                            // index.
                            PlaylistItem playlistItem = (PlaylistItem) view.getTag();
                            if (playlistItem != null) {
                                int index = 0;
                                for (PlaylistItem entry : items) {
                                    if (entry == playlistItem) {
                                        position = index;
                                        break;
                                    } else {
                                        index++;
                                    }
                                }
                                // When the entry is found, index is its place in items, which
                                // follows playlist order, and the whole current playlist is sent
                                // again starting there.
                                if (playerService != null) {
                                    try {
                                        playerService.addTracks(index, playlist, true);
                                    } catch (RemoteException e) {
                                    }
                                }
                            }
                        }
                    };
                    LayoutInflater inflater = LayoutInflater.from(AudioPlayerActivity.this);
                    View popupView = inflater.inflate(R.layout.dialog_playlist_layout, null, false);
                    PopupWindow popup = PopupHelper.showPopup(AudioPlayerActivity.this, popupView, null);
                    String title = getResources().getString(R.string.text_playlist);
                    View playlistItem = popupView.findViewById(R.id.playlistitem);
                    ((TextView) playlistItem.findViewById(R.id.title)).setText(title);
                    RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(AudioPlayerActivity.this));
                    // The adapter gets the item listener wrapped together with the popup.
                    recyclerView.setAdapter(new PlaylistAdapter(AudioPlayerActivity.this, items, new DismissThenClickListener(popup, itemClickListener)));
                }

            }

            @Override
            public final void onPlay() {
                if (playerService != null) {
                    try {
                        playerService.play();
                    } catch (RemoteException ignore) {
                    }
                }
            }

            @Override
            public final void onResumePlay() {
                if (playerService != null) {
                    try {
                        // The bar's onResumePlay action is forwarded to previous().
                        playerService.previous();
                    } catch (RemoteException ignore) {
                    }
                }
            }

            @Override
            public final void next() {
                if (playerService != null) {
                    try {
                        playerService.next();
                    } catch (RemoteException ignore) {
                    }
                }

            }

            @Override
            public final void pause() {
                if (playerService != null) {
                    try {
                        playerService.pause();
                    } catch (RemoteException ignore) {
                    }
                }
            }
        });
        // Placeholder art until the first onTrackChanged: a centre-cropped cover, and a background
        // decoded at 100 by 100, blurred and cross-faded; RESOURCE caching keeps the transformed
        // result on disk.
        Integer defaultImage = R.mipmap.item_default;
        Glide.with(this).asBitmap().load(defaultImage).centerCrop().into(coverImage);
        Glide.with(this).load(defaultImage).override(100, 100).diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(RequestOptions.bitmapTransform(new BlurTransform(14, 3))).transition(DrawableTransitionOptions.withCrossFade()).into(bgImage);
        // Posted to the view's queue, so the task runs after onCreate returns rather than inline.
        minButton.post(new AudioPlayerRotateTask(this));
        SwipeBackLayout swipeBackLayout = new SwipeBackLayout(this);
        swipeLayout = swipeBackLayout;
        // move the activity content into the swipe layout
        ViewGroup decorView = (ViewGroup) swipeBackLayout.activity.getWindow().getDecorView();
        // The decor view's first child holds the window content. It must be removed before the
        // swipe layout can adopt it, since a view that still has a parent cannot be added
        // elsewhere. The swipe layout then takes its place in the decor view.
        swipeBackLayout.contentView = decorView.getChildAt(0);
        decorView.removeView(swipeBackLayout.contentView);
        swipeBackLayout.addView(swipeBackLayout.contentView);
        decorView.addView(swipeBackLayout);
        DisplayMetrics metrics = new DisplayMetrics();
        swipeBackLayout.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The threshold is the screen height in pixels and the top offset half of it, e.g. 1920
        // gives 960; minimizePlayer slides the content down by this height.
        swipeBackLayout.swipeThreshold = metrics.heightPixels;
        swipeBackLayout.topOffset = swipeBackLayout.swipeThreshold * 0.5F;
        swipeLayout.setSwipeListener(new PlayerSwipeListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The callback is removed while the proxy is still usable, before unbinding.
        if (playerService != null) {
            try {
                playerService.unregisterCallback(this);
            } catch (RemoteException ignore) {
            }
        }
        // Pairs with the focus request made on the ad path in onResume.
        audioManager.abandonAudioFocus(this);
        // One unbind releases every bind that onResume made with this connection.
        if (serviceBound) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            // Runs on every resume, so each return to the front re-reads the extras and overwrites
            // any position changed since.
            position = intent.getIntExtra("position", 0);
            if (WeakDataHolder.instance == null) {
                synchronized (WeakDataHolder.class) {
                    if (WeakDataHolder.instance == null) {
                        WeakDataHolder.instance = new WeakDataHolder();
                    }
                }
            }
            WeakDataHolder holder = WeakDataHolder.instance;
            String key = intent.getStringExtra("playlist");
            // A missing key and a collected list both leave playlist null.
            Reference reference = (WeakReference) holder.dataMap.get(key);
            playlist = (List<MediaItem>) (reference != null ? reference.get() : null);
            // Without a list, an already connected service is asked for its info and a bind is
            // made again.
            if (playlist == null) {
                if (playerService != null) {
                    if (playlist == null) {
                        try {
                            playerService.requestInfo();
                        } catch (RemoteException ignore) {
                        }
                    }
                }

                bindAudioService();
            } else if (InterstitialAdManager.getInstance(this).isAdLoaded()) {
                if (audioManager != null) {
                    audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
                InterstitialAdManager.getInstance(this).showAd(this, new AudioPlayerInitTask(this));
            } else {
                bindAudioService();
                // The player binds now, and the ad load only prepares one for a later resume.
                InterstitialAdManager.getInstance(this).loadAd();
            }
        }
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
    }

    @Override
    public final void onTrackChanged(MediaItem mediaItem) {
        int trackIndex;
        // Callbacks that arrive while the activity is finishing or destroyed are ignored, so no
        // views or Glide loads are touched.
        if (!isFinishing() && !isDestroyed()) {
            int i = 0;
            if (playlist == null) {
                trackIndex = 0;
            } else if (playlist.size() <= 0) {
                trackIndex = 0;
            } else {
                // Matches by id, e.g. ids [a, b, c] with track b give position 1; a track not in
                // the list, or no list, gives 0.
                int size = playlist.size();
                trackIndex = 0;
                while (i < size) {
                    if (playlist.get(i).getId().equals(mediaItem.getId())) {
                        trackIndex = i;
                        break;
                    }
                    i++;
                }
            }
            position = trackIndex;
            PlaylistItem playlistItem = new PlaylistItem();
            playlistItem.media = mediaItem;
            playerBar.setPlaylistItem(playlistItem);
            titleView.setText(mediaItem.getTitle());
            artistsView.setText(mediaItem.getArtists());
            // The remote thumbnail is used when non-empty, otherwise the local path; the
            // background uses the default-size pair in the same blur pipeline as onCreate.
            String thumbnailsUrlMedium = !TextUtils.isEmpty(mediaItem.getThumbnailsUrlMedium()) ? mediaItem.getThumbnailsUrlMedium() : mediaItem.getThumbnailsPathMedium();
            if (!isFinishing()) {
                Glide.with(this).load(thumbnailsUrlMedium).centerCrop().placeholder(R.mipmap.item_default).into(coverImage);
            }
            String thumbnailsUrlDefault = !TextUtils.isEmpty(mediaItem.getThumbnailsUrlDefault()) ? mediaItem.getThumbnailsUrlDefault() : mediaItem.getThumbnailsPathDefault();
            if (!isFinishing()) {
                Glide.with(this).load(thumbnailsUrlDefault).override(100, 100).diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(RequestOptions.bitmapTransform(new BlurTransform(14, 3))).transition(DrawableTransitionOptions.withCrossFade()).into(bgImage);
            }
        }
    }

    @Override
    public final void onStateChanged(int newState) {
        PlayState playState = PlayState.STOP;
        // 0 maps to PLAYING, 1 to PAUSE, 2 keeps STOP and 3 maps to BUFFERING; any other code
        // returns without touching the bar.
        if (0 == newState) {
            playState = PlayState.PLAYING;
        } else if (newState != 2) {
            if (1 == newState) {
                playState = PlayState.PAUSE;
            } else if (3 == newState) {
                playState = PlayState.BUFFERING;
            } else {
                return;
            }
        }
        playerBar.updatePlayState(playState);
    }

    @Override
    public final void onProgressChanged(int currentMillis, int totalMillis) {
        PlayerBar bar = playerBar;
        // Integer division truncates to whole seconds, e.g. 65999 ms gives 65. The bar changes
        // only while seekBarEnabled is set, and its max is reset only when the duration differs.
        int progress = currentMillis / 1000;
        int duration = totalMillis / 1000;
        if (bar.seekBarEnabled) {
            bar.seekBar.setProgress(progress);
            if (bar.seekBar.getMax() != duration) {
                bar.seekBar.setMax(duration);
            }
            bar.currentTimeText.setText(TimeFormatter.formatDuration(progress));
            bar.endTimeText.setText(TimeFormatter.formatDuration(duration));
        }
    }

    @Override
    public final void onPlaylistLoaded(int currentIndex, ArrayList tracks, ArrayList history) {
        // The service's playlist is adopted only when none came through startWithPlaylist(), so a handed-over
        // list always takes precedence. A copy is kept.
        if (!isFinishing() && playlist == null && tracks != null && tracks.size() > 0) {
            // currentIndex must lie within tracks, whose elements are cast to MediaItem.
            position = currentIndex;
            playlist = new ArrayList<>();
            playlist.addAll(tracks);
            MediaItem mediaItem = (MediaItem) tracks.get(currentIndex);
            titleView.setText(mediaItem.getTitle());
            artistsView.setText(mediaItem.getArtists());
        }
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }

    @Override
    public final void onBackPressed() {
        // Back slides the player down instead of running the default finish.
        minimizePlayer();
    }

    /** Lets the swipe layout reach the player bar while the content is pulled down. */
    public static final class PlayerSwipeListener implements SwipeBackLayout.SwipeListener {
        /**
         * Holds the activity strongly for as long as the swipe layout keeps this listener.
         */
        public final AudioPlayerActivity owner;

        public PlayerSwipeListener(AudioPlayerActivity owner) {
            this.owner = owner;
        }
    }

    public final void minimizePlayer() {
        // Posts an enabled SwipeBackEvent on the default EventBus before the slide starts.
        SwipeBackEvent swipeBackEvent = new SwipeBackEvent();
        swipeBackEvent.enabled = true;
        EventBus.getDefault().post(swipeBackEvent);
        SwipeBackLayout layout = swipeLayout;
        int screenHeight = layout.swipeThreshold;
        // slide the content down off the screen
        DragHelper dragHelper = layout.dragHelper;
        // The content view is captured with no active pointer (-1), so the helper moves it without
        // a touch.
        dragHelper.capturedView = layout.contentView;
        dragHelper.activePointerId = -1;
        // Asks the helper to settle the content at left 0 and top equal to the screen height with
        // zero velocity; if that does not start while the helper is idle, the capture is cleared.
        if (!dragHelper.forceSettleCapture(0, screenHeight, 0, 0) && dragHelper.dragState == 0 && dragHelper.capturedView != null) {
            dragHelper.capturedView = null;
        }
        // Requests a redraw of the layout after the capture change.
        layout.invalidate();
    }
}
