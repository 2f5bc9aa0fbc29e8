/*
 * Tests the playback services through the PlayerAidl binder their onBind returns, as the screens
 * use them. Tracks are real mp3 files made by running ffmpeg and registered with ShadowMediaPlayer
 * at 3000 ms, so idling the main looper 3000 ms plays one to its end. A Recorder callback keeps
 * the last state, track and playlist index the service reports; in these tests state 0 follows
 * play, 1 follows pause, and 2 follows a finished track, close, or an empty player. tracks and
 * idle are static so PlayerScreensTest shares them, and tearDown destroys any service and clears
 * the stored sleep timer.
 */
package com.evtadex.operationmusic;

import static com.evtadex.operationmusic.AudioEditorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.evtadex.operationmusic.service.AudioService;
import com.evtadex.operationmusic.service.LiteAudioService;
import com.evtadex.operationmusic.ui.activity.AudioPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.audio.NotificationUpdater;
import app.audio2.AudioPlayService;
import app.audio2.PlayerAidl;
import app.audio2.PlayerCallback;
import app.state.MediaItem;
import app.util.PreferenceUtil;

/** The playback services as the screens bind them: controls, play modes, sleep timer, notification. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Created once and reused, so a file made for one test serves the later ones.
     */
    static File mediaDir;
    /**
     * Null until bind runs, and set back to null by a test that destroys the service itself.
     */
    ServiceController<? extends AudioPlayService> controller;

    /** Three 3-second sine tracks made by ffmpeg, given to the shadowed MediaPlayer. */
    static ArrayList<MediaItem> tracks(int count) throws Exception {
        if (mediaDir == null) {
            mediaDir = java.nio.file.Files.createTempDirectory("player").toFile();
        }
        ArrayList<MediaItem> list = new ArrayList<>();
        // Makes count tracks, not always three.
        for (int i = 0; i < count; i++) {
            File f = new File(mediaDir, "track" + i + ".mp3");
            if (!f.exists()) {
                // Track i is a sine of 440 + 100·i Hz lasting 3 s; start throws if ffmpeg can't be
                // run, and a nonzero exit fails the assertion.
                Process p = new ProcessBuilder("ffmpeg", "-v", "quiet", "-y", "-f", "lavfi", "-i", "sine=f=" + (440 + 100 * i) + ":d=3", f.getPath()).start();
                assertEquals(0, p.waitFor());
            }
            // Registered on every call, whether or not the file was just made: duration 3000 ms,
            // preparation delay 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
            MediaItem item = new MediaItem();
            // Index i gets id i + 1, so ids start at 1.
            item.setId((long) i + 1);
            item.setKind(3);
            item.setTitle("Track " + i);
            item.setArtists("Sine " + i);
            item.setMediaPath(f.getPath());
            list.add(item);
        }
        return list;
    }

    static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task that becomes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Records what the service reports, as a screen's callback does. */
    static class Recorder extends PlayerCallback.CallbackStub {
        /**
         * -1 and null mean no callback has arrived yet.
         */
        int state = -1;
        MediaItem track;
        int index = -1;

        @Override
        public IBinder asBinder() {
            // The stub is itself the binder the service stores.
            return this;
        }

        @Override
        public void onProgressChanged(int currentMillis, int totalMillis) {
        }

        @Override
        public void onStateChanged(int newState) {
            state = newState;
        }

        @Override
        public void onTrackChanged(MediaItem item) {
            track = item;
        }

        @Override
        public void onPlaylistLoaded(int currentIndex, ArrayList<MediaItem> list, ArrayList<MediaItem> fresh) {
            index = currentIndex;
        }
    }

    <T extends AudioPlayService> PlayerAidl bind(Class<T> cls) {
        // create runs the service's onCreate; the binder then comes straight from onBind, with no
        // bindService call.
        controller = Robolectric.buildService(cls).create();
        return PlayerAidl.PlayerStub.asInterface(controller.get().onBind(new Intent()));
    }

    AudioPlayService service() {
        return controller.get();
    }

    @After
    public void tearDown() {
        // Skipped when a test has already destroyed the service.
        if (controller != null) {
            controller.destroy();
        }
        PreferenceUtil.putLong(RuntimeEnvironment.getApplication(), "timing_delay", 0L);
    }

    @Test
    public void backgroundPlaybackControls() throws Exception {
        PlayerAidl player = bind(AudioService.class);
        Recorder rec = new Recorder();
        player.registerCallback(rec);
        ArrayList<MediaItem> list = tracks(3);
        // Mode 1 moves to the next track after each one; playback starts at index 1.
        player.setPlayMode(1);
        player.addTracks(1, list, true);
        idle(10);
        assertTrue(service().mediaPlayer.isPlaying());
        assertEquals(0, rec.state);
        assertEquals("Track 1", rec.track.getTitle());

        player.pause();
        assertFalse(service().mediaPlayer.isPlaying());
        assertEquals(1, rec.state);
        player.play();
        assertTrue(service().mediaPlayer.isPlaying());
        assertEquals(0, rec.state);

        player.seekTo(2000);
        // idle() runs tasks already due without moving the clock, which the posted seek needs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2000, service().mediaPlayer.getCurrentPosition());

        player.next();
        idle(10);
        assertEquals("Track 2", rec.track.getTitle());
        player.previous();
        idle(10);
        assertEquals("Track 1", rec.track.getTitle());

        // the snapshot a list screen asks for with requestInfo()
        player.requestInfo();
        // requestInfo answers through onPlaylistLoaded with index 1, and again with state 0 while
        // playing.
        assertEquals(1, rec.index);
        assertEquals(0, rec.state);

        // auto-next: the track ends, the next one starts a second later
        idle(3000);
        // Track 1 was restarted by previous, so 3000 ms reach its end and state becomes 2; 1100 ms
        // more passes the delay before track 2.
        assertEquals(2, rec.state);
        idle(1100);
        assertEquals("Track 2", rec.track.getTitle());
        assertEquals(0, rec.state);
    }

    @Test
    public void notificationButtons() throws Exception {
        PlayerAidl player = bind(AudioService.class);
        Recorder rec = new Recorder();
        player.registerCallback(rec);
        player.setPlayMode(1);
        player.addTracks(0, tracks(3), true);
        // The foreground notification is posted after some delay, so the looper is idled in steps
        // until it appears.
        waitFor(() -> {
            idle(10);
            return shadowOf(service()).getLastForegroundNotification() != null;
        });
        assertNotNull(shadowOf(service()).getLastForegroundNotification().contentView);

        Context context = RuntimeEnvironment.getApplication();
        // Each broadcast action is handled as a notification button tap: pause, play, next, and
        // finally close.
        context.sendBroadcast(new Intent("com.evtadex.operationmusic.notice.action.pause"));
        idle(10);
        assertFalse(service().mediaPlayer.isPlaying());
        assertEquals(1, rec.state);
        context.sendBroadcast(new Intent("com.evtadex.operationmusic.notice.action.play"));
        idle(10);
        assertTrue(service().mediaPlayer.isPlaying());
        context.sendBroadcast(new Intent("com.evtadex.operationmusic.notice.action.next"));
        idle(10);
        assertEquals("Track 1", rec.track.getTitle());
        // Each state change updates the notification from a thread of its own; close comes after them.
        waitFor(() -> {
            idle(10);
            return AudioEditorTest.running(NotificationUpdater.class).isEmpty();
        });
        context.sendBroadcast(new Intent("com.evtadex.operationmusic.notice.action.close"));
        idle(10);
        assertFalse(service().mediaPlayer.isPlaying());
        assertEquals(2, rec.state);
        // Close stops playback, reports state 2 and takes the service out of the foreground.
        assertTrue(shadowOf(service()).isForegroundStopped());
    }

    @Test
    public void liteServicePlaysWithoutNotification() throws Exception {
        PlayerAidl player = bind(LiteAudioService.class);
        Recorder rec = new Recorder();
        player.registerCallback(rec);
        player.setPlayMode(1);
        player.addTracks(0, tracks(2), true);
        // 3000 ms end track 0, and 5 ms more are enough for track 1 to be current, where
        // AudioService is given 1100 ms.
        idle(3000);
        idle(5);
        assertEquals("Track 1", rec.track.getTitle());
        assertEquals(0, rec.state);
        // The lite service has no notification helper and never posts a foreground notification.
        assertNull(service().notificationHelper);
        assertNull(shadowOf(service()).getLastForegroundNotification());
    }

    /** Plays the track at index to its end in the given mode; returns the index played next. */
    int afterCompletion(int mode, int index) throws Exception {
        PlayerAidl player = bind(AudioService.class);
        player.setPlayMode(mode);
        player.addTracks(index, tracks(3), true);
        idle(3000);
        idle(1100);
        return service().currentIndex;
    }

    @Test
    public void cycleModeWrapsAtTheEnd() throws Exception {
        // Cycle mode from the last index, 2, goes on to 0.
        assertEquals(0, afterCompletion(1, 2));
        assertTrue(service().mediaPlayer.isPlaying());
    }

    @Test
    public void singleModeRepeatsTheTrack() throws Exception {
        // Single mode stays on index 1 and plays it again.
        assertEquals(1, afterCompletion(2, 1));
        assertTrue(service().mediaPlayer.isPlaying());
    }

    @Test
    public void randomModePicksATrackOfTheList() throws Exception {
        // Random mode may land on any index, the same one included, so only the range 0 to 2 is
        // checked.
        int next = afterCompletion(0, 1);
        assertTrue(next >= 0 && next < 3);
        assertTrue(service().mediaPlayer.isPlaying());
    }

    @Test
    public void noModeStopsAfterTheTrack() throws Exception {
        // Mode 3 keeps index 1 and leaves the player stopped.
        assertEquals(1, afterCompletion(3, 1));
        assertFalse(service().mediaPlayer.isPlaying());
    }

    @Test
    public void nextAndPreviousWrapAtTheListEnds() throws Exception {
        PlayerAidl player = bind(AudioService.class);
        // No play mode is set; starts on the last track, index 2.
        player.addTracks(2, tracks(3), true);
        idle(10);
        player.next();
        idle(10);
        // Next from 2 wraps to 0, and previous from 0 wraps back to 2.
        assertEquals(0, service().currentIndex);
        player.previous();
        idle(10);
        assertEquals(2, service().currentIndex);
        assertTrue(service().mediaPlayer.isPlaying());
    }

    @Test
    public void emptyListPlaysNothing() throws Exception {
        PlayerAidl player = bind(AudioService.class);
        Recorder rec = new Recorder();
        player.registerCallback(rec);
        // With no tracks every call returns without creating a player or reporting a track; the
        // only state reported is 2.
        player.next();
        player.previous();
        player.play();
        AudioPlayService.autoPlayNext(service());
        player.requestInfo();
        idle(10);
        assertNull(service().mediaPlayer);
        assertNull(rec.track);
        assertEquals(2, rec.state);

        // a player whose list was emptied (setPlaylist with no items)
        player.addTracks(0, tracks(1), true);
        // The playlist is emptied under a loaded player; the test passes if previous and
        // autoPlayNext return without throwing.
        service().playlist.clear();
        player.previous();
        AudioPlayService.autoPlayNext(service());
    }

    @Test
    public void trackPickedAfterACompletionIsNotSkipped() throws Exception {
        PlayerAidl player = bind(AudioService.class);
        Recorder rec = new Recorder();
        player.registerCallback(rec);
        player.setPlayMode(1);
        player.addTracks(0, tracks(3), true);
        // Track 0 ends and its follow-up is pending; next picks track 1 first, and after the delay
        // track 1 is still current, not skipped to track 2.
        idle(3000);
        assertEquals(2, rec.state);
        player.next();
        idle(1100);
        assertEquals("Track 1", rec.track.getTitle());
    }

    @Test
    public void unplayableTrackStopsThenMovesOn() throws Exception {
        PlayerAidl player = bind(AudioService.class);
        Recorder rec = new Recorder();
        player.registerCallback(rec);
        player.setPlayMode(1);
        ArrayList<MediaItem> list = tracks(2);
        // Both the media path and the previous path point at a missing file, so neither can be
        // played.
        list.get(0).setMediaPath(new File(mediaDir, "gone.mp3").getPath());
        list.get(0).setPrevious(new File(mediaDir, "gone.mp3").getPath());
        player.addTracks(0, list, true);
        idle(10);
        // The failed track reports state 2 at once, then after the 1100 ms delay track 1 plays.
        assertEquals(2, rec.state);
        idle(1100);
        assertEquals("Track 1", rec.track.getTitle());
        assertEquals(0, rec.state);
    }

    @Test
    public void callbackMayUnregisterWhenNotified() throws Exception {
        PlayerAidl player = bind(AudioService.class);
        player.addTracks(0, tracks(1), true);
        idle(10);
        // This callback unregisters itself from inside onStateChanged; pause must still deliver
        // state 1 to it.
        Recorder rec = new Recorder() {
            @Override
            public void onStateChanged(int newState) {
                super.onStateChanged(newState);
                try {
                    service().binder.unregisterCallback(this);
                } catch (android.os.RemoteException e) {
                    throw new AssertionError(e);
                }
            }
        };
        player.registerCallback(rec);
        player.pause();
        assertEquals(1, rec.state);
    }

    @Test
    public void destroyAbandonsAudioFocus() throws Exception {
        PlayerAidl player = bind(AudioService.class);
        player.addTracks(0, tracks(1), true);
        idle(10);
        AudioPlayService service = service();
        // The service is destroyed here and controller cleared so tearDown doesn't destroy it
        // again; the service itself is the focus listener that must be abandoned.
        controller.destroy();
        controller = null;
        assertEquals(service, shadowOf(service.audioManager).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void notificationOpensThePlayerWithTheLatestExtras() throws Exception {
        // updates left running by earlier tests would otherwise land on the same notification
        waitFor(() -> AudioEditorTest.running(NotificationUpdater.class).isEmpty());
        bind(AudioService.class);
        Context context = RuntimeEnvironment.getApplication();
        for (String title : new String[] {"A", "B"}) {
            Intent open = new Intent(context, AudioPlayerActivity.class).putExtra("title", title);
            // Runs the updater on its own thread, as the service does, and waits for it to finish.
            Thread update = new Thread(new NotificationUpdater(service().notificationHelper, null, 0, title, "", open));
            update.start();
            waitFor(() -> !update.isAlive());
            // FLAG_NO_CREATE finds the existing PendingIntent for request code 5 and these
            // intents; extras don't count in the match, so the lookup finds it whatever title it
            // holds, and "B" must have replaced "A".
            PendingIntent tap = PendingIntent.getActivities(context, 5, new Intent[] {new Intent(context, MainActivity.class),
                    new Intent(context, AudioPlayerActivity.class)}, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            assertEquals(title, shadowOf(tap).getSavedIntent().getStringExtra("title"));
        }
    }

    @Test
    public void sleepTimerPausesAndClearsItself() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A 1500 ms timer is stored before the service starts; single mode keeps the one track
        // playing, so only the timer can pause it.
        PreferenceUtil.putLong(context, "timing_delay", 1500L);
        PlayerAidl player = bind(AudioService.class);
        player.setPlayMode(2);
        player.addTracks(0, tracks(1), true);
        idle(1000);
        assertTrue(service().mediaPlayer.isPlaying());
        // At 1600 ms the timer has fired: playback is paused and the stored delay is back to 0.
        idle(600);
        assertFalse(service().mediaPlayer.isPlaying());
        assertEquals(0L, PreferenceUtil.getLong(context, "timing_delay", -1L));

        // a timer of 0 ("not open") cancels a pending one
        PreferenceUtil.putLong(context, "timing_delay", 1000L);
        // With 1000 ms stored, scheduleTiming(0) arms a timer; with 0 stored it cancels it, so
        // after 1100 ms of play the player is still playing.
        player.scheduleTiming(0);
        PreferenceUtil.putLong(context, "timing_delay", 0L);
        player.scheduleTiming(0);
        player.play();
        idle(1100);
        assertTrue(service().mediaPlayer.isPlaying());
    }
}
