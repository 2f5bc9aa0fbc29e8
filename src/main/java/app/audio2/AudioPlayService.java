/*
 * Plays a list of MediaItems through one MediaPlayer, taking control calls through the binder and
 * sending track, state, progress and playlist updates to registered PlayerCallback clients.
 * playItem replaces the player for each item it loads, prepares it asynchronously and starts or
 * pauses in onPrepared. A completion or failed load posts autoPlayNext on progressHandler with the
 * service as token, so the next playItem cancels it. A thread started in onCreate polls the
 * position every 100 ms and hands it to progressHandler, skipping while switching is set. A stored
 * sleep timer pauses playback when it fires.
 */
package app.audio2;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import app.audio.NotificationController;
import app.audio.NotificationUpdater;
import app.state.MediaItem;
import util.StringUtils;
import util.FileUtils;
import app.util.PreferenceUtil;

import com.evtadex.operationmusic.ui.activity.AudioPlayerActivity;

import schedule.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public abstract class AudioPlayService extends Service implements Runnable, AudioManager.OnAudioFocusChangeListener {
    /**
     * Set only in onDestroy; it ends the polling loop in run(), which checks it every 100 ms.
     */
    public boolean destroyed;
    /**
     * True while playItem or onDestroy tears the player down, so run() reads no progress then;
     * playItem sets it back to false once the replacement player exists.
     */
    public boolean switching;
    /**
     * Holds MediaItem objects; playTracks and onDestroy lock on this list while replacing or
     * clearing it.
     */
    public ArrayList playlist = new ArrayList();
    /**
     * Sent to clients with the playlist in requestInfo and cleared in onDestroy.
     */
    public ArrayList historyList = new ArrayList();
    public MediaPlayer mediaPlayer;
    /**
     * Index of the current item in playlist; playNext and playPrevious wrap it at both ends.
     */
    public int currentIndex;
    /**
     * Read by autoPlayNext: 0 picks a random item, 1 advances with wraparound, 2 repeats the
     * current item. The starting value 3 matches none of these, so nothing plays automatically
     * until setPlayMode stores 0, 1 or 2.
     */
    public int playMode = 3;
    public AudioManager audioManager;
    /**
     * PlayerCallback clients; every access locks on this list, and notifications iterate a copy
     * from listenersCopy().
     */
    public ArrayList listeners = new ArrayList();

    /**
     * A copy taken under the list's lock, so notifications can iterate it while clients register
     * or unregister.
     */
    public final ArrayList listenersCopy() {
        synchronized (this.listeners) {
            return new ArrayList(this.listeners);
        }
    }

    /**
     * Loads the new item only if its kind is 2 or 3; for other kinds the index still moves but the
     * old player keeps its state. Does nothing before the first playItem has created a player.
     */
    public final void playNext() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        if (this.playlist.size() == 0) {
            return;
        }
        int idx = this.currentIndex;
        idx++;
        // Wraparound: with 3 items, index 2 becomes 0.
        if (idx >= this.playlist.size()) {
            idx = 0;
        }
        this.currentIndex = idx;
        if(((MediaItem) this.playlist.get(currentIndex)).getKind() == 2 || ((MediaItem) this.playlist.get(currentIndex)).getKind() == 3)
            this.playItem((MediaItem) this.playlist.get(this.currentIndex), 0, true);
    }

    //上一首
    public final void playPrevious() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        if (this.playlist.size() == 0) {
            return;
        }
        // Mirrors playNext backwards: with 4 items, index 0 becomes 3, and the same kind 2 or 3
        // check decides whether the item is loaded.
        int idx = this.currentIndex;
        idx--;
        if (idx < 0) {
            idx = this.playlist.size() - 1;
        }
        this.currentIndex = idx;
        if(((MediaItem) this.playlist.get(currentIndex)).getKind() == 2 || ((MediaItem) this.playlist.get(currentIndex)).getKind() == 3)
            this.playItem((MediaItem) this.playlist.get(this.currentIndex), 0, true);
    }

    /**
     * Chooses and plays the item after a completion, a failed load or an empty path, according to
     * playMode; unlike playNext it does not check the item's kind. Without a player or with an
     * empty list it returns without playing.
     */
    public static void autoPlayNext(final AudioPlayService service) {
        if (service.mediaPlayer != null && service.playlist.size() > 0) {
            switch (service.playMode) {
                case 0:
                    // nextInt(size) returns 0 to size-1, so the same item can be picked again.
                    int index = (new Random()).nextInt(service.playlist.size());
                    if (index >= service.playlist.size()) {
                        index = 0;
                    }

                    service.currentIndex = index;
                    service.playItem((MediaItem)service.playlist.get(index), 0, true);
                    return;
                case 1:
                    // No break follows, so case 1 falls into case 2 and plays the index just
                    // advanced to; with 3 items, index 2 wraps to 0.
                    if (++service.currentIndex >= service.playlist.size()) {
                        service.currentIndex = 0;
                    }
                case 2:
                    // Reached alone, case 2 replays the current item from position 0.
                    service.playItem((MediaItem)service.playlist.get(service.currentIndex), 0, true);
                    break;
            }
        }
    }

    //播放音频
    public final void playItem(final MediaItem item, final int position, final boolean autoPlay) {
        // A pending auto-next (posted with this service as token) is dropped, so it cannot skip
        // the item chosen now.
        this.progressHandler.removeCallbacksAndMessages(this);
        // A null item only cancels the pending auto-next and loads nothing.
        if (item != null) {
            String path;
            // The local media path is used when that file exists; otherwise getPrevious() is the
            // source.
            if (FileUtils.exists(item.getMediaPath())) {
                path = item.getMediaPath();
            } else {
                path = item.getPrevious();
            }

            // With no usable path the item is skipped: autoPlayNext runs after 100 ms, tokened by
            // this service so the next playItem can cancel it.
            if (StringUtils.isEmpty(path)) {
                this.progressHandler.postAtTime(new Runnable() {
                    @Override
                    public final void run() {
                        //自动播放下一首
                        AudioPlayService.autoPlayNext(AudioPlayService.this);
                    }
                }, this, SystemClock.uptimeMillis() + 100L);
            } else {

                if (this.mediaPlayer != null) {
                    //switching为true时，run()方法不会获取进度
                    this.switching = true;
                    if (this.mediaPlayer.isPlaying()) {
                        this.mediaPlayer.pause();
                    }

                    // stop is called whether or not the player was paused, before release frees
                    // it.
                    this.mediaPlayer.stop();

                    // Exceptions from release are swallowed so the field is still cleared below.
                    try {
                        this.mediaPlayer.release();
                    } catch (Exception e) {
                    }

                    // Cleared so the check below builds a new player.
                    this.mediaPlayer = null;
                }

                // Always true here, since any old player was just released and nulled, so each
                // loaded item gets a fresh MediaPlayer.
                if (this.mediaPlayer == null) {
                    MediaPlayer mp = new MediaPlayer();
                    this.switching = false; //切换标志
                    this.mediaPlayer = mp;
                }

                //通知当前曲目
                this.notifyCurrentItem();
                //重置播放器
                this.mediaPlayer.reset();
                //错误监听器
                this.mediaPlayer.setOnErrorListener(new ErrorListener());
                //播放完毕监听器
                this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public final void onCompletion(MediaPlayer mp) {
                        //播放状态监听器：音频播放完毕，播放状态是：停止
                        AudioPlayService.this.notifyPlayState(2);
                        if(AudioPlayService.this.audioManager != null) {
                            //放弃音频焦点
                            AudioPlayService.this.audioManager.abandonAudioFocus(AudioPlayService.this);
                        }
                        //延迟播放下一首
                        AudioPlayService.this.progressHandler.postAtTime(new Runnable() {
                            // Posted with the service as token, so a playItem call during the
                            // delay removes it.
                            @Override
                            public final void run() {
                                //自动播放下一首
                                AudioPlayService.autoPlayNext(AudioPlayService.this);
                            }
                        }, AudioPlayService.this, SystemClock.uptimeMillis() + AudioPlayService.this.getAutoNextDelay());

                    }
                });
                //缓冲变化监听器
                this.mediaPlayer.setOnBufferingUpdateListener(new BufferingListener());
                String finalPath;
                finalPath = path;
                //结果未使用
                TextUtils.isEmpty(path);
                // Exceptions from setDataSource or prepareAsync land in the catch below; errors
                // during the asynchronous preparation go to ErrorListener instead.
                try {
                    //当前是网络链接
                    if (!FileUtils.exists(item.getMediaPath())) {
                        //发布播放状态
                        this.notifyPlayState(3);
                    }

                    //设置数据源
                    this.mediaPlayer.setDataSource(finalPath);
                    //设置音频加载完成监听器
                    this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        // start runs before seekTo, so with a nonzero position playback begins at
                        // 0 until the seek lands; with autoPlay false the prepared player is left
                        // unstarted and state 1 is published.
                        @Override
                        public final void onPrepared(MediaPlayer mp) {
                            //音频焦点 -> 请求焦点
                            if (AudioPlayService.this.audioManager != null) {
                                // Focus is requested for every prepared item, even when autoPlay
                                // is false.
                                AudioPlayService.this.audioManager.requestAudioFocus(AudioPlayService.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                            }
                            //设置左右声道音量
                            AudioPlayService.this.mediaPlayer.setVolume(1.0F, 1.0F);
                            //自动播放
                            if (autoPlay) {
                                //开始
                                AudioPlayService.this.mediaPlayer.start();
                                //发布播放状态：播放
                                AudioPlayService.this.notifyPlayState(0);
                                //非自动播放
                            } else {
                                //发布播放状态：暂停
                                AudioPlayService.this.notifyPlayState(1);
                            }
                            // position is in milliseconds, as MediaPlayer.seekTo expects;
                            // addTracks passes 0.
                            AudioPlayService.this.mediaPlayer.seekTo(position);
                        }
                    });
                    //异步准备
                    this.mediaPlayer.prepareAsync();
                } catch (IOException | IllegalStateException | IllegalArgumentException e) {
                    // A bad path or player state publishes state 2; with autoPlay the next item is
                    // tried after getAutoNextDelay(), as after a completion.
                    e.printStackTrace();
                    this.notifyPlayState(2);
                    if (autoPlay) {
                        this.progressHandler.postAtTime(new Runnable() {
                            @Override
                            public final void run() {
                                AudioPlayService.autoPlayNext(AudioPlayService.this);
                            }
                        }, this, SystemClock.uptimeMillis() + this.getAutoNextDelay());
                    }
                }
            }
        }
    }

    /**
     * Its service field gives code holding the binder a direct reference to this service instance.
     */
    public abstract class PlayerBinder extends PlayerAidl.PlayerStub {
        public AudioPlayService service = AudioPlayService.this;
    }

    /**
     * The one binder returned by onBind to every client; each method forwards to the service's
     * player, lists or fields.
     */
    public PlayerBinder binder = new PlayerBinder() {

        @Override
        public final void registerCallback(PlayerCallback callback) {
            ArrayList list = AudioPlayService.this.listeners;
            synchronized (list) {
                // Null callbacks and duplicates are ignored, so a client registered twice is
                // notified once.
                if (callback != null && !AudioPlayService.this.listeners.contains(callback)) {
                    AudioPlayService.this.listeners.add(callback);
                }

            }
        }

        @Override
        public final void unregisterCallback(PlayerCallback callback) {
            ArrayList list = AudioPlayService.this.listeners;
            synchronized (list) {
                // Removing an unknown or null callback does nothing.
                if (callback != null && AudioPlayService.this.listeners.contains(callback)) {
                    AudioPlayService.this.listeners.remove(callback);
                }

            }
        }

        //设置播放列表，进度从0开始
        @Override
        public final void addTracks(int index, List tracks, boolean autoPlay) {
            // Arguments are reordered for playTracks, which takes autoPlay first, and position is
            // fixed at 0.
            this.playTracks(autoPlay, index, 0, tracks);
        }

        @Override
        public final void playTracks(boolean autoPlay, int index, int position, List tracks) {
            //更新播放的列表集合,播放或加载音频
            ArrayList list = AudioPlayService.this.playlist;
            // The playlist is replaced and playItem runs while holding its lock; index must lie
            // within tracks, otherwise get throws IndexOutOfBoundsException after the list has
            // already been replaced.
            synchronized (list) {
                AudioPlayService.this.playlist.clear();
                AudioPlayService.this.playlist.addAll(tracks);
                AudioPlayService.this.currentIndex = index;
                MediaItem item = (MediaItem) AudioPlayService.this.playlist.get(index);
                // Kind 2 loads only when getPrevious() is non-empty, kind 3 always loads, and any
                // other kind only updates the list and index; e.g. a kind 2 item with an empty
                // getPrevious() is not played even if its local file exists.
                if (item.getKind() == 2 ? !StringUtils.isEmpty(item.getPrevious()) : item.getKind() == 3) {
                    AudioPlayService.this.playItem(item, position, autoPlay);
                }
            }
        }

        // The given delay is ignored; this rereads the stored sleep-timer delay and restarts it.
        @Override
        public void scheduleTiming(long delay) {
            AudioPlayService.this.scheduleTiming();
        }

        @Override
        public void seekTo(int position) {
            if (AudioPlayService.this.mediaPlayer != null) {
                AudioPlayService.this.mediaPlayer.seekTo(position);
            }

        }

        //暂停播放
        @Override
        public void pause() {
           AudioPlayService.this.pausePlayback();
        }

        @Override
        public void next() {
            AudioPlayService.this.playNext();
        }

        //上一首
        @Override
        public void previous() {
            AudioPlayService.this.playPrevious();
        }

        @Override
        public void requestInfo() {
            Logger.log("BaseAudioService getInfo");
            // Only isPlaying is checked, so a paused player reports state 2 here, not 1.
            AudioPlayService.this.notifyPlayState(AudioPlayService.this.mediaPlayer != null && AudioPlayService.this.mediaPlayer.isPlaying() ? 0 : 2);
            AudioPlayService.this.notifyCurrentItem();
            ArrayList list = AudioPlayService.this.listenersCopy();
            AudioPlayService service = AudioPlayService.this;
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                PlayerCallback callback = (PlayerCallback) iterator.next();
                if (callback != null) {
                    try {
                        // Each client receives the whole playlist and history, not just the
                        // current item.
                        callback.onPlaylistLoaded(service.currentIndex, service.playlist, service.historyList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        //播放
        @Override
        public void play() {
            // Resumes the existing player without reloading; if it is already playing, nothing
            // happens and no state is published.
            if (AudioPlayService.this.mediaPlayer != null) {
                //如果暂停状态，调起播放
                if (!AudioPlayService.this.mediaPlayer.isPlaying()) {
                    AudioPlayService.this.audioManager.requestAudioFocus(AudioPlayService.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    //MediaPlay 开始播放
                    AudioPlayService.this.mediaPlayer.start();
                    //播放状态监听
                    AudioPlayService.this.notifyPlayState(0);
                }

            }
        }

        @Override
        public void setSurface(Surface surface) {
            if (AudioPlayService.this.mediaPlayer != null) {
                // Applies to the current player only; playItem builds a new player per item, so
                // the surface must be set again after a track change.
                AudioPlayService.this.mediaPlayer.setSurface(surface);
            }

        }

        @Override
        public void setVolume(float volume) {
            if (AudioPlayService.this.mediaPlayer != null) {
                // onPrepared resets both channels to 1.0 for each new item, so this volume lasts
                // only until the next track loads.
                AudioPlayService.this.mediaPlayer.setVolume(volume, volume);
            }

        }

        //设置播放模式
        @Override
        public void setPlayMode(int playMode) {
            // Stored without validation; see playMode for the values autoPlayNext acts on.
            AudioPlayService.this.playMode = playMode;
        }
    };

    /**
     * Shared by the binder's pause and the sleep timer; it acts only while playing, so pausing a
     * paused or still-preparing player publishes nothing.
     */
    public final void pausePlayback() {
        if (AudioPlayService.this.mediaPlayer == null) {
            return;
        }

        //当前播放中
        if (AudioPlayService.this.mediaPlayer.isPlaying()) {
            //放弃音频焦点
            AudioPlayService.this.audioManager.abandonAudioFocus(AudioPlayService.this);
            //暂停
            AudioPlayService.this.mediaPlayer.pause();
            //播放状态：暂停
            AudioPlayService.this.notifyPlayState(1);
        }
    }

    /**
     * Does nothing when currentIndex is outside the list, for example on the playlist emptied by
     * onDestroy.
     */
    public final void notifyCurrentItem() {
        if (this.currentIndex >= 0 && this.currentIndex < this.playlist.size()) {
            MediaItem item = (MediaItem) this.playlist.get(this.currentIndex);
            Iterator iterator = this.listenersCopy().iterator();

            while (iterator.hasNext()) {
                PlayerCallback callback = (PlayerCallback) iterator.next();
                if (callback != null) {
                    try {
                        // A RemoteException from one client is printed and the remaining clients
                        // are still notified.
                        callback.onTrackChanged(item);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Tells every client the new state, then refreshes the notification on a new thread for each
     * call, but only when a notification controller exists and currentIndex is valid.
     */
    public final void notifyPlayState(int state) {
        Iterator iterator = this.listenersCopy().iterator();

        PlayerCallback callback;
        while (iterator.hasNext()) {
            callback = (PlayerCallback) iterator.next();
            if (callback != null) {
                try {
                    //播放状态变化的回调函数
                    callback.onStateChanged(state);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        //通知栏：播放/暂停状态切换
        if (this.notificationHelper != null) {
            if (this.currentIndex >= 0 && this.currentIndex < this.playlist.size()) {
                //获取当前音频的数据
                MediaItem item = (MediaItem) this.playlist.get(this.currentIndex);
                //用来启动 音乐播放页
                Intent intent = new Intent(this, AudioPlayerActivity.class);
                // Prefers the default thumbnail and falls back to the thumbnail URL.
                String cover = StringUtils.isEmpty(item.getThumbnailsPathDefault()) ? item.getThumbnailsUrlDefault() : item.getThumbnailsPathDefault();
                // Cover, title, artists, state and intent are all read here on the calling thread
                // and handed to NotificationUpdater on its own thread.
                NotificationController helper = this.notificationHelper;
                String title = item.getTitle();
                String artists = item.getArtists();
                //通知栏的展示
                (new Thread(new NotificationUpdater(helper, cover, state, title, artists, intent))).start();
            }
        }
    }

    //音频焦点监听器
    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Only -1, AudioManager.AUDIOFOCUS_LOSS, pauses; transient losses and ducking are ignored,
        // and regaining focus does not resume playback.
        switch (focusChange) {
            case -1:
                //当获取音频焦点被其他音频抢占，走这块
                if (this.mediaPlayer != null) {
                    boolean playing = false;

                    // isPlaying can throw IllegalStateException for a player in an invalid state;
                    // that case is treated as not playing.
                    try {
                        playing = this.mediaPlayer.isPlaying();
                    } catch (Exception e) {
                        ;
                    }

                    if (playing) {
                        //播放器暂停
                        this.mediaPlayer.pause();
                        //通知栏的状态改变
                        this.notifyPlayState(1);
                    }
                }
                break;
        }
    }


    @Override
    public final IBinder onBind(Intent intent) {
        // Every client gets the same binder instance.
        return this.binder;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // 1 is START_STICKY: the system recreates the service after killing it, passing a null
        // intent, which this method ignores anyway.
        return 1;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Created first because notifyPlayState and the receiver registration below read it; a
        // null result disables notification updates.
        this.notificationHelper = this.createNotificationHelper();
        this.audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        (new Thread(this)).start();
        //注册：通知栏的Click Action
        NotificationController helper = this.notificationHelper;
        if (helper != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evtadex.operationmusic.notice.action.next");
            filter.addAction("com.evtadex.operationmusic.notice.action.play");
            filter.addAction("com.evtadex.operationmusic.notice.action.pause");
            filter.addAction("com.evtadex.operationmusic.notice.action.prev");
            filter.addAction("com.evtadex.operationmusic.notice.action.close");
            // Registered through the controller's own service reference; onDestroy unregisters the
            // same receiver.
            helper.service.registerReceiver(helper.receiver, filter);
        }
        // Restores a sleep timer saved in preferences, counting its full delay again from now.
        this.scheduleTiming();
    }

    /**
     * Arms the sleep timer from the stored timing_delay in milliseconds: a positive value removes
     * any pending run before posting a new one, so at most one is pending; zero or less only
     * cancels. E.g. a stored 600000 pauses playback ten minutes after this call.
     */
    public final void scheduleTiming() {
        long delay = PreferenceUtil.getLong(this, "timing_delay", 0L);
        if (delay > 0L) {
            this.progressHandler.removeCallbacks(this.timingRunnable);
            this.progressHandler.postDelayed(this.timingRunnable, delay);
        } else {
            this.progressHandler.removeCallbacks(this.timingRunnable);
        }

    }

    /**
     * Bound to the Looper of the thread that constructs the service. handleMessage sees only
     * progress messages from run(), with arg1 the position and arg2 the duration in milliseconds;
     * posted Runnables such as auto-next and the sleep timer run without reaching it.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Iterator iterator = AudioPlayService.this.listenersCopy().iterator();

            while (iterator.hasNext()) {
                PlayerCallback callback = (PlayerCallback) iterator.next();
                if (callback != null) {
                    try {
                        callback.onProgressChanged(msg.arg1, msg.arg2);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    };

    @Override
    public final void run() {
        // Runs on the thread started in onCreate and exits within about 100 ms after onDestroy
        // sets destroyed.
        while (!this.destroyed) {
            // Read once: playItem and onDestroy may null or release the player on another thread
            // at any time, and a released player throws IllegalStateException.
            MediaPlayer player = this.mediaPlayer;
            if (player != null && !this.switching) {
                try {
                    long position = (long) player.getCurrentPosition();
                    if (position >= 0L) {
                        //动态设置播放进度
                        Message message = this.progressHandler.obtainMessage();
                        message.arg1 = (int) position;
                        // Rechecked after reading the position: if playItem swapped the player
                        // meanwhile, nothing is sent, rather than pairing this position with
                        // another track's duration.
                        if (this.mediaPlayer == player && !this.switching) {
                            //设置总时长
                            message.arg2 = player.getDuration();
                            this.progressHandler.sendMessage(message);
                        }
                    }
                } catch (IllegalStateException e) {
                    // Released under this read: the next pass reads the new player.
                }
            }

            try {
                //每100毫秒轮询一次
                Thread.sleep(100L);
            } catch (Exception e) {
                ;
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Set first so the polling loop stops, and switching below keeps it from reading the
        // player while it is released.
        this.destroyed = true;
        if (this.mediaPlayer != null) {
            this.switching = true;
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
            }

            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.audioManager.abandonAudioFocus(this);
        }

        //释放通知栏控制器
        NotificationController helper = this.notificationHelper;
        if (helper != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; that is ignored.
                helper.service.unregisterReceiver(helper.receiver);
            } catch (Exception e) {
                ;
            }
        }

        if (helper != null) {
            // From API 26 the notification is removed by leaving the foreground state; before that
            // it is cancelled by its id.
            if (Build.VERSION.SDK_INT >= 26) {
                helper.service.stopForeground(true);
            } else {
                helper.notificationManager.cancel(12348);
            }
        }

        // Both lists are cleared under their locks, so a later notifyCurrentItem finds no valid
        // index.
        ArrayList list = this.playlist;
        if (list != null) {
            synchronized (list) {
                this.playlist.clear();
            }
        }

        ArrayList history = this.historyList;
        if (history != null) {
            synchronized (history) {
                this.historyList.clear();
            }
        }

        //移除 计时定时器
        this.progressHandler.removeCallbacks(this.timingRunnable);
    }

    /**
     * Supplied by the subclass; it may return null, and each use of notificationHelper checks for
     * that.
     */
    public abstract NotificationController createNotificationHelper();

    public NotificationController notificationHelper;

    public Runnable timingRunnable = new Runnable() {
        @Override
        public final void run() {
            // The stored delay is cleared first so onCreate does not re-arm the timer, then
            // playback pauses through the same path as the binder's pause.
            PreferenceUtil.putLong(AudioPlayService.this, "timing_delay", 0L);
            AudioPlayService.this.pausePlayback();
        }
    };

    //播放完毕后自动切换下一首的延迟
    public long getAutoNextDelay() {
        // Used after a natural completion or a failed load; items with no path retry after a
        // fixed 100 ms instead.
        return 1000L;
    }
}
