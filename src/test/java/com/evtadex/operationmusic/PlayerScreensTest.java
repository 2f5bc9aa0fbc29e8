/*
 * Tests the list screens' play bar and the full-screen player against one live AudioService, which
 * setUp creates and registers so that every bindService from an activity reaches that same
 * instance. Tests drive the service through its PlayerAidl binder or by clicking views, advance
 * the main looper with PlayerTest.idle so posted work runs, then check both the views and the
 * service's MediaPlayer. Helpers open the player from the intent the main screen queued, click
 * rows of popup lists after giving them a layout, and feed touch gestures to the SwipeBackLayout
 * before stepping its drag helper until it rests. tearDown destroys the service and clears the
 * stored sleep timer so the next test starts without one.
 */
package com.evtadex.operationmusic;

import static com.evtadex.operationmusic.AudioEditorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.evtadex.operationmusic.service.AudioService;
import com.evtadex.operationmusic.service.LiteAudioService;
import com.evtadex.operationmusic.ui.activity.AudioMergerActivity;
import com.evtadex.operationmusic.ui.activity.ResultActivity;
import com.evtadex.operationmusic.ui.activity.AudioPlayerActivity;
import com.evtadex.operationmusic.ui.widget.PlayBarView;
import com.evtadex.operationmusic.ui.widget.PlayerBar;
import com.evtadex.operationmusic.ui.widget.PlayingStateView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import swipeback.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.actions.PlayerBaseActivity;
import app.audio2.AudioPlayService;
import app.audio3.HomeFragment;
import app.database2.MediaDao;
import app.playlist.BaseFragment;
import app.playlist.SectionListFragment;
import app.songlist.SongListAdapter;
import queue.QueueEntry;
import app.audio2.PlayerAidl;
import app.state.MediaItem;
import app.util.PreferenceUtil;
import util.WeakDataHolder;
import playback.PlayState;

/** The play bar of the list screens and the full-screen player, on the running AudioService. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {
    Application app;
    ServiceController<AudioService> controller;
    /**
     * The AudioService instance typed as its base class; tests read its mediaPlayer, playMode,
     * progressHandler and timingRunnable directly.
     */
    AudioPlayService service;
    /**
     * Three tracks from PlayerTest.tracks: titles "Track 0" to "Track 2", artists "Sine 0" to
     * "Sine 2", each 3000 ms long.
     */
    ArrayList<MediaItem> list;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildService(AudioService.class).create();
        service = controller.get();
        // Registers this service's binder for the AudioService component, so activities that bind
        // it get this instance and not a new one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), service.onBind(new Intent()));
        list = PlayerTest.tracks(3);
    }

    @After
    public void tearDown() {
        controller.destroy();
        // fullPlayerControls stores a 10-minute timer under "timing_delay"; resetting it keeps
        // that value from reaching the next test's service.
        PreferenceUtil.putLong(app, "timing_delay", 0L);
    }

    PopupWindow lastPopup() {
        // The newest popup shown anywhere in the app, read right after tapping an icon that opens
        // one.
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Opens the full player from the main screen, as a row of its home list does. */
    AudioPlayerActivity openPlayer(MainActivity main, int position) {
        // startWithPlaylist only queues an intent on main; the next line takes it, and setup runs
        // the activity through create, start and resume so it binds the service.
        AudioPlayerActivity.startWithPlaylist(main, position, list);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup().get();
    }

    static void clickRow(PopupWindow popup, int row) {
        // The popup is never laid out under Robolectric, so the list is measured 480 px wide and
        // up to 2000 px tall and then laid out; without this no view holder exists, and the lookup
        // returns null, which throws on the click.
        RecyclerView rv = popup.getContentView().findViewById(R.id.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, 2000);
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    @Test
    public void playBarShowsAndControlsTheCurrentItem() throws Exception {
        PlayerAidl player = PlayerAidl.PlayerStub.asInterface(service.onBind(new Intent()));
        // Starts playback at index 2 of the list, so the play bar should show "Track 2".
        player.addTracks(2, list, true);
        PlayerTest.idle(10);

        // The main screen is created after playback starts, so its play bar must pick up the
        // current state when it binds.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlayerTest.idle(10);
        PlayBarView bar = main.getPlayBarView();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Track 2", bar.titleView.getText().toString());
        assertEquals(PlayState.PLAYING, bar.playState);

        // The play button toggles: the first tap pauses the service's player, the second resumes
        // it.
        bar.playButton.performClick();
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals(PlayState.PAUSE, bar.playState);
        bar.playButton.performClick();
        assertTrue(service.mediaPlayer.isPlaying());

        // Tapping the bar starts the full player; other activities may have been queued first, so
        // the loop drains started intents until it reaches AudioPlayerActivity or runs out, which
        // leaves null.
        bar.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !AudioPlayerActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
    }

    @Test
    public void fullPlayerControls() throws Exception {
        // Opens the player at position 1, so the title is "Track 1" and the artist "Sine 1".
        AudioPlayerActivity activity = openPlayer(Robolectric.buildActivity(MainActivity.class).setup().get(), 1);
        PlayerTest.idle(10);
        PlayerBar bar = activity.playerBar;
        assertEquals("Track 1", activity.titleView.getText().toString());
        assertEquals("Sine 1", activity.artistsView.getText().toString());
        assertEquals(PlayState.PLAYING, bar.playState);
        // progress as the service's poll reports it, in milliseconds; the bar counts seconds
        activity.onProgressChanged(1500, 3000);
        // 3000 ms gives a maximum of 3 s; 1500 ms shows as 00:01, so part-seconds are dropped.
        assertEquals(3, bar.seekBar.getMax());
        assertEquals("00:01", bar.currentTimeText.getText().toString());
        assertEquals("00:03", bar.endTimeText.getText().toString());

        bar.playIcon.performClick();
        assertEquals(PlayState.PAUSE, bar.playState);
        assertFalse(service.mediaPlayer.isPlaying());
        bar.playIcon.performClick();
        assertTrue(service.mediaPlayer.isPlaying());

        // Next and previous each load a new track; idling 10 ms lets the title update arrive.
        bar.findViewById(R.id.next).performClick();
        PlayerTest.idle(10);
        assertEquals("Track 2", activity.titleView.getText().toString());
        bar.findViewById(R.id.prev).performClick();
        PlayerTest.idle(10);
        assertEquals("Track 1", activity.titleView.getText().toString());

        // seek: the bar counts seconds, the player milliseconds (paused, so the position holds still)
        bar.playIcon.performClick();
        // Progress 2 is seconds; releasing the thumb sends 2000 ms to the service, and idle(0)
        // runs the posted seek without moving the clock.
        bar.seekBar.setProgress(2);
        shadowOf(bar.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(bar.seekBar);
        PlayerTest.idle(0);
        assertEquals(2000, service.mediaPlayer.getCurrentPosition());

        // play mode: stored mode 0 is random; a tap moves on to single, stored and sent
        bar.modeIcon.performClick();
        // The tap changes both the service's mode and the stored preference to 2.
        assertEquals(2, service.playMode);
        assertEquals(2L, PreferenceUtil.getLong(activity, "audio_mode", -1));

        // sleep timer popup: "10 minutes" arms the service's timer
        bar.timingIcon.performClick();
        // Row 1 of the timer popup is 10 minutes: 10 × 60 × 1000 = 600000 ms is stored, and the
        // service posts its timing runnable on the progress handler.
        clickRow(lastPopup(), 1);
        assertEquals(600000L, PreferenceUtil.getLong(activity, "timing_delay", 0));
        assertTrue(service.progressHandler.hasCallbacks(service.timingRunnable));

        // playlist popup: the first row plays the first track
        bar.findViewById(R.id.playlist).performClick();
        PopupWindow playlist = lastPopup();
        // The title check makes sure the newest popup is the playlist and not the timer popup left
        // from before.
        assertEquals(app.getString(R.string.text_playlist), ((TextView) playlist.getContentView().findViewById(R.id.title)).getText().toString());
        clickRow(playlist, 0);
        PlayerTest.idle(10);
        assertEquals("Track 0", activity.titleView.getText().toString());

        // share a local file
        activity.shareView.performClick();
        // The share tap must start some activity; only its presence is checked.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertNotNull(share);

        // a playlist tap while the service is away only moves the position
        activity.playerService = null;
        // With playerService null the row tap cannot reach the service, yet the activity's
        // position still becomes 2.
        bar.findViewById(R.id.playlist).performClick();
        clickRow(lastPopup(), 2);
        assertEquals(2, activity.position);
    }

    @Test
    public void closedScreensUnbindTheirServices() throws Exception {
        LiteAudioService lite = Robolectric.buildService(LiteAudioService.class).create().get();
        // LiteAudioService is registered as well, so a screen binding it gets a live binder and
        // holds a connection that must be released.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LiteAudioService.class), lite.onBind(new Intent()));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AudioPlayerActivity.startWithPlaylist(main.get(), 0, list);
        ActivityController<AudioPlayerActivity> player = Robolectric.buildActivity(AudioPlayerActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        // ResultActivity is opened with the track list and the type "cut".
        ActivityController<ResultActivity> result = Robolectric.buildActivity(ResultActivity.class, new Intent(app, ResultActivity.class).putParcelableArrayListExtra("list", list).putExtra("type", "cut")).setup();
        ActivityController<AudioMergerActivity> merger = Robolectric.buildActivity(AudioMergerActivity.class, new Intent(app, AudioMergerActivity.class).putParcelableArrayListExtra("list", list)).setup();
        // The list is copied into an ArrayList because retainAll on the immutable List.of result
        // would throw.
        List<ServiceConnection> bound = new ArrayList<>(List.of(main.get().serviceConnection, player.get().serviceConnection, result.get().serviceConnection, merger.get().serviceConnection));
        // Each screen runs pause, stop and destroy; the main screen closes last.
        for (ActivityController<?> c : List.of(player, result, merger, main)) c.pause().stop().destroy();
        // Keeping only the connections still bound must leave nothing, so all four screens
        // unbound.
        bound.retainAll(shadowOf(app).getBoundServiceConnections());
        assertEquals(List.of(), bound);
    }

    @Test
    public void songRowsOfEveryTypeRestTheirMarkWhileDetached() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One playing song row and one row of type 100, so the adapter builds two kinds of view.
        QueueEntry song = new QueueEntry(), spacer = new QueueEntry();
        song.mediaItem = list.get(0);
        song.playing = true;
        song.state = PlayState.PLAYING;
        spacer.type = 100;
        RecyclerView rv = new RecyclerView(main);
        rv.setLayoutManager(new LinearLayoutManager(main));
        rv.setAdapter(new SongListAdapter(main, null, new ArrayList<>(List.of(song, spacer))));
        ViewGroup root = main.findViewById(android.R.id.content);
        // Adding the list under the content view attaches its rows to the window; the layout then
        // binds both.
        root.addView(rv);
        HomeTest.layout(rv);
        assertEquals(2, rv.getChildCount());
        PlayingStateView mark = rv.getChildAt(0).findViewById(R.id.state);
        // Detaching the list pauses the playing row's pulse animation, and attaching it again
        // resumes it.
        root.removeView(rv);
        assertTrue(mark.pulseAnimator.isPaused());
        root.addView(rv);
        assertFalse(mark.pulseAnimator.isPaused());
    }

    /** Opens the full player that a list row asked for, holding the list it hands over only weakly. */
    AudioPlayerActivity playerOf(MainActivity main) {
        // The row tap hands the playlist over through WeakDataHolder; this local strong reference,
        // kept alive by the reachability fence below, keeps it from being collected before the
        // player's setup reads it.
        Object playlist = WeakDataHolder.instance.dataMap.get("playlist").get();
        assertNotNull(playlist);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Skips other queued intents; unlike the loop in the play bar test there is no null check,
        // so a missing player intent throws here.
        while (!AudioPlayerActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        AudioPlayerActivity player = Robolectric.buildActivity(AudioPlayerActivity.class, next).setup().get();
        java.lang.ref.Reference.reachabilityFence(playlist);
        return player;
    }

    @Test
    public void listPagesMarkThePlayingRow() throws Exception {
        // The default locale becomes US to match the "US" location given to each ringtone below.
        Locale.setDefault(Locale.US);
        PreferenceUtil.putLong(app, "ringtones_time", System.currentTimeMillis());
        for (MediaItem item : list) {
            // Each track is stored under the "Audio_Cutter" channel, and a kind-2 item in
            // "Trending" whose previous path is that track's file is stored beside it.
            item.appendChannelId("Audio_Cutter");
            MediaDao.getInstance(app).insert(item);
            MediaItem ringtone = new MediaItem();
            ringtone.setMediaId("r" + item.getId());
            ringtone.setKind(2);
            ringtone.appendChannelId("Trending");
            ringtone.appendLoc("US");
            ringtone.setPrevious(item.getMediaPath());
            MediaDao.getInstance(app).insert(ringtone);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = HomeTest.homeOf(main);
        // The home list loads in the background; waitFor polls until it holds all three tracks.
        waitFor(() -> home.adapter != null && home.adapter.getItemCount() == 3);
        HomeTest.layout(home.recyclerView);
        home.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        playerOf(main);
        // The selected flag is set only after the player reports the new track, so it is awaited;
        // row 0 must stay unselected.
        waitFor(() -> home.adapter.items.get(1).selected);
        assertFalse(home.adapter.items.get(0).selected);

        main.binding.viewPager.setCurrentItem(1);
        SectionListFragment[] trending = new SectionListFragment[1];
        waitFor(() -> {
            // Scans every fragment page for a SectionListFragment whose adapter holds three items;
            // the one-slot array lets the lambda hand the page out.
            for (BaseFragment page : PlayerBaseActivity.pages(main.getSupportFragmentManager().getFragments(), new ArrayList<>())) {
                if (page instanceof SectionListFragment && ((SectionListFragment) page).adapter != null
                        && ((SectionListFragment) page).adapter.getItemCount() == 3) trending[0] = (SectionListFragment) page;
            }
            return trending[0] != null;
        });
        SectionListFragment section = trending[0];
        HomeTest.layout(section.recyclerView);
        section.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        playerOf(main);
        waitFor(() -> section.currentItem != null && section.currentItem.position == 2 && section.currentItem.playing);
        // Once a track plays from the section page, the home row it came from is no longer
        // selected.
        assertFalse(home.adapter.items.get(1).selected);

        // Pausing from the play bar must reach the section page as a PAUSE state on its current
        // item.
        main.getPlayBarView().playButton.performClick();
        waitFor(() -> section.currentItem.state == PlayState.PAUSE);
        // Laying out again rebinds the rows with the paused state: row 2 keeps its mark visible
        // but paused, and row 0 hides its mark.
        HomeTest.layout(section.recyclerView);
        View row = section.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        PlayingStateView mark = row.findViewById(R.id.state);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertTrue(mark.pulseAnimator.isPaused());
        assertEquals(View.GONE, section.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.state).getVisibility());
    }

    @Test
    public void swipeDownClosesOnlyPastTheThreshold() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AudioPlayerActivity activity = openPlayer(main, 0);
        PlayerTest.idle(10);
        SwipeBackLayout layout = activity.swipeLayout;
        // A threshold above 100 px keeps the 50 px drag below it.
        assertTrue(layout.swipeThreshold > 100);
        // a short pull springs back, the seek bar is off only while pulled
        drag(layout, 50);
        // During the short drag the seek bar is disabled; after settling, the content is back at
        // top 0 and the seek bar works again.
        assertFalse(activity.playerBar.seekBarEnabled);
        settle(activity);
        assertFalse(activity.isFinishing());
        assertEquals(0, layout.contentView.getTop());
        assertTrue(activity.playerBar.seekBarEnabled);
        // past half the height the player closes
        drag(layout, layout.swipeThreshold * 7 / 10);
        settle(activity);
        assertTrue(activity.isFinishing());

        // minimize slides the content down and closes the player; music goes on
        activity = openPlayer(main, 1);
        PlayerTest.idle(10);
        // Minimize closes the player the same way, while the service keeps playing.
        activity.minButton.performClick();
        settle(activity);
        assertTrue(activity.isFinishing());
        assertTrue(service.mediaPlayer.isPlaying());
    }

    @Test
    public void swipeDownStartsOverAButton() throws Exception {
        AudioPlayerActivity activity = openPlayer(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
        PlayerTest.idle(10);
        SwipeBackLayout layout = activity.swipeLayout;
        int[] at = new int[2], origin = new int[2];
        // Finds the centre of the share button in the layout's own coordinates.
        activity.shareView.getLocationInWindow(at);
        layout.getLocationInWindow(origin);
        float x = at[0] - origin[0] + activity.shareView.getWidth() / 2f, y = at[1] - origin[1] + activity.shareView.getHeight() / 2f;
        // Down on the button, a 20 px move, a move to 7/10 of the threshold below the start, then
        // up there; events are 50 ms apart.
        float[] ys = {y, y + 20, y + layout.swipeThreshold * 7 / 10, y + layout.swipeThreshold * 7 / 10};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        // dispatchTouchEvent runs the layout's intercept step, so the drag must be taken from the
        // button that received the down.
        for (int i = 0; i < 4; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], x, ys[i], 0));
        settle(activity);
        assertTrue(activity.isFinishing());
    }

    static void drag(SwipeBackLayout layout, int dy) {
        long t = SystemClock.uptimeMillis();
        // Calls onTouchEvent directly, skipping intercept: down at y 100, moves to half and then
        // all of dy, and up 300 ms after the last move at the same place.
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100 + dy / 2f, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100 + dy, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
    }

    static void settle(AudioPlayerActivity activity) {
        // Steps up to 100 frames of 16 ms, calling computeScroll so the drag helper advances;
        // stops once its drag state is 0.
        for (int i = 0; i < 100 && activity.swipeLayout.dragHelper.helper.getViewDragState() != 0; i++) {
            PlayerTest.idle(16);
            activity.swipeLayout.computeScroll();
        }
    }
}
