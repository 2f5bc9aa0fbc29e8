/*
 * Robolectric tests drive the video-to-audio flow from picking videos through queue editing and
 * conversion to the database scan. The picker reads its grid from VideoStore, a content provider
 * serving the static rows that openPicker fills. The queue activity receives MediaItem lists and
 * per-item edits, and conversion runs against real files that video() creates with ffmpeg. Each
 * generated clip is also registered with ShadowMediaPlayer at 3000 ms, so every player and cutter
 * sees that length. waitFor alternates main-looper idling with real sleeps, so work finishing on
 * background threads and posts to the main thread can both land before the assertions run.
 */
package com.evtadex.operationmusic;

import static com.evtadex.operationmusic.AudioEditorTest.exec;
import static com.evtadex.operationmusic.AudioEditorTest.probe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;


import com.evtadex.operationmusic.service.ScanService;
import com.evtadex.operationmusic.ui.activity.FormatSwitchActivity;
import com.evtadex.operationmusic.ui.activity.PreviewActivity;
import com.evtadex.operationmusic.ui.activity.ResultActivity;
import com.evtadex.operationmusic.ui.activity.VideoCutterActivity;
import com.evtadex.operationmusic.ui.activity.VideoQueueActivity;
import com.evtadex.operationmusic.ui.activity.VideoSelectActivity;
import com.evtadex.operationmusic.ui.widget.LocalVideoPayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.dialog.AdDialogFragment;
import app.actions.VideoQueueConvertTask;
import app.database2.MediaDao;
import app.player.VideoQueueItem;
import app.state.MediaItem;
import event.PlaylistEvent;
import model.AudioFormat;
import model.ClipMode;
import playback.PlayState;

/** Video to audio: the picker, the preview, the queue with its per-item editor, the conversion; the media scan. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * The application context backs the file paths, the permission grants and the MediaDao
     * singleton used by every test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void videosPickedFromTheDeviceOpenTheQueue() throws Exception {
        // Permission is not granted here, so the grid adapter must still be absent until the
        // permission result arrives below.
        VideoSelectActivity picker = openPicker(1, false, video("beach"));
        assertNull(picker.gridAdapter);
        shadowOf((android.app.Application) app).grantPermissions(MEDIA);
        // Request code 2 with both results set to 0 (PackageManager.PERMISSION_GRANTED) is what
        // lets the picker go on and load the grid.
        picker.onRequestPermissionsResult(2, MEDIA, new int[]{0, 0});
        waitFor(() -> picker.gridAdapter != null && picker.recyclerView.getChildCount() == 1);
        picker.recyclerView.getChildAt(0).performClick();
        // With target 1, pressing start after one selection opens the queue directly and finishes
        // the picker instead of returning a result.
        picker.findViewById(R.id.start).performClick();

        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoQueueActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<MediaItem> list = next.getParcelableArrayListExtra("list");
        assertEquals(1, list.size());
        assertEquals(new File(app.getFilesDir(), "beach.mp4").getPath(), list.get(0).getMediaPath());
        assertEquals("beach.mp4", list.get(0).getTitle());
        // The item's kind is expected to be 3, the same value row() stores for converted audio
        // rows.
        assertEquals(3, list.get(0).getKind());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aTapSelectsOrUnselectsTheBarRemovesAndAddReturnsTheSelection() throws Exception {
        // A target of 100 allows several selections, and the picker is opened already granted, so
        // the grid is filled on return.
        VideoSelectActivity picker = openPicker(100, true, video("one"), video("two"));
        View first = picker.recyclerView.getChildAt(0);
        first.performClick();
        // A second tap on the same cell unselects it, which leaves the selection empty.
        first.performClick();
        assertTrue(picker.selectedItems.isEmpty());
        first.performClick();
        picker.recyclerView.getChildAt(1).performClick();
        // Idling lets the adapters rebind before their views are checked.
        idle();
        assertEquals(View.VISIBLE, picker.recyclerView.getChildAt(0).findViewById(R.id.imageSelect).getVisibility());
        assertEquals(2, picker.selectedAdapter.getItemCount());

        View bar = picker.findViewById(R.id.selected);
        ((androidx.recyclerview.widget.RecyclerView) bar).getChildAt(0).findViewById(R.id.delete).performClick();
        idle();
        assertEquals(1, picker.selectedItems.size());
        assertEquals(0, picker.selectedItems.get(0).position);
        assertFalse(picker.gridAdapter.items.get(0).checked);
        assertEquals(View.GONE, picker.recyclerView.getChildAt(0).findViewById(R.id.imageSelect).getVisibility());

        // The preview button on the second cell opens PreviewActivity with that video's path, and
        // that path is reused below.
        picker.recyclerView.getChildAt(1).findViewById(R.id.preview).performClick();
        Intent preview = shadowOf(picker).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());

        picker.findViewById(R.id.start).performClick();
        // In this mode start returns RESULT_OK with the list, and the one item left is the second
        // video whose path the preview received.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<MediaItem> list = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("list");
        assertEquals(preview.getStringExtra("path"), list.get(0).getMediaPath());
    }

    @Test
    public void thePreviewPlaysTheVideo() throws Exception {
        String path = video("preview");
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent(app, PreviewActivity.class).putExtra("path", path)).setup().get();
        LocalVideoPayer player = preview.localVideoPlayer;
        // surfaceCreated is called by hand with the view's own holder, and the test then waits for
        // the media player to report playing.
        player.surfaceCreated(player.surfaceView.getHolder());
        waitFor(() -> player.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(path), shadowOf(player.mediaPlayer).getDataSource());
        // Once playback runs, the cover image over the video is hidden.
        assertEquals(View.GONE, player.coverView.getVisibility());
    }

    @Test
    public void theQueueEditsAnItemDeletesOneAndSendsTwoThroughTheRewardGate() throws Exception {
        VideoQueueActivity queue = openQueue(video("first"), video("second"));
        assertEquals(2, queue.recyclerView.getChildCount());

        // Tapping a row opens VideoCutterActivity for a result, and the same intent builds the
        // editor below.
        queue.recyclerView.getChildAt(0).performClick();
        Intent edit = shadowOf(queue).getNextStartedActivityForResult().intent;
        assertEquals(VideoCutterActivity.class.getName(), edit.getComponent().getClassName());
        VideoCutterActivity editor = Robolectric.buildActivity(VideoCutterActivity.class, edit).setup().get();
        // The cutter's end time reaches 3000 only after it has read the duration that video()
        // registered.
        waitFor(() -> editor.cutterView.getEndTime() == 3000);
        editor.cutter.format = AudioFormat.flac;
        editor.cutter.bitrate = 85;
        editor.cutter.fadeInMs = 400;
        // The output settings are written straight into the cutter's fields, then save packs them
        // into the result intent.
        editor.cutter.cutMode = ClipMode.EXTERNAL;
        editor.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Passing the editor's result back to the queue must update only item 0; item 1 keeps the
        // default mp3.
        shadowOf(queue).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        VideoQueueItem edited = queue.adapter.items.get(0);
        assertEquals(AudioFormat.flac, edited.format);
        assertEquals(85f, edited.bitrate, 0);
        assertEquals(400, edited.fadeInMs);
        assertEquals(ClipMode.EXTERNAL, edited.clipMode);
        // The clip length equals the full 3000 ms because the cut range was never narrowed.
        assertEquals(3000, edited.clipLength);
        assertEquals(AudioFormat.mp3, queue.adapter.items.get(1).format);

        // With two items, start shows the AdDialogFragment, and the progress dialog is never
        // created, so conversion has not begun.
        queue.findViewById(R.id.layout2).findViewById(R.id.start).performClick();
        idle();
        assertTrue(queue.getSupportFragmentManager().findFragmentByTag("AdDialogFragment") instanceof AdDialogFragment);
        assertNull(queue.progressDialog.dialog);

        queue.recyclerView.getChildAt(1).findViewById(R.id.menu).performClick();
        // The row's popup menu is driven through ShadowPopupMenu, and choosing delete leaves one
        // row in both the adapter and the list.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.delete, 0);
        idle();
        assertEquals(1, queue.adapter.getItemCount());
        assertEquals(1, queue.recyclerView.getChildCount());
    }

    @Test
    public void oneVideoRunsDirectlyItsCutEndsInTheErrorBranchAndTheItemsSettingsMakeTheOutput() throws Exception {
        Events events = new Events();
        // The subscriber is registered on the default EventBus to catch the PlaylistEvent posted
        // after conversion, and it is unregistered at the end.
        EventBus.getDefault().register(events);
        String path = video("talk");
        VideoQueueActivity queue = openQueue(path);
        MediaItem item = queue.adapter.items.get(0).media;
        // A simulated editor result for item 0 sets m4a, 130 kbps and a range of 500 to 2500 ms in
        // INTERNAL mode.
        queue.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("item", item).putExtra("format", "m4a")
                .putExtra("bitrate", 130f).putExtra("start", 500L).putExtra("end", 2500L).putExtra("mode", "INTERNAL"));

        // With a single item, start runs the conversion at once and shows no ad dialog.
        queue.findViewById(R.id.layout2).findViewById(R.id.start).performClick();
        // currentIndex 1 with the progress dialog hidden means the run has passed the only item;
        // the cut of this file takes the error branch, so no result screen opens and no channel
        // row exists.
        waitFor(() -> queue.currentIndex == 1 && !queue.progressDialog.dialog.isShowing());
        assertEquals(AudioFormat.m4a, queue.converter.format);
        assertEquals(130f, queue.converter.bitrate, 0);
        assertNull(shadowOf(queue).getNextStartedActivity());
        assertTrue(MediaDao.getInstance(app).findByChannelId("Video_To_Audio").isEmpty());

        File cut = new File(app.getCacheDir(), "talk_cut.mp3");
        // A two-second sine mp3 stands in for the cut output, and currentIndex is reset to 0 so
        // onEditComplete files it under the first item.
        exec("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=330:duration=2", cut.getPath());
        queue.currentIndex = 0;
        queue.onEditComplete(cut.getPath());
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(queue).getNextStartedActivity()) != null);
        assertEquals(ResultActivity.class.getName(), next[0].getComponent().getClassName());
        // The result screen is told its source type with "video2mp3".
        assertEquals("video2mp3", next[0].getStringExtra("type"));
        ArrayList<MediaItem> results = next[0].getParcelableArrayListExtra("list");
        MediaItem row = MediaDao.getInstance(app).findByMediaPath(results.get(0).getMediaPath());
        assertEquals("Video_To_Audio", row.getChannelId());
        // The row's 2000 ms matches the two-second cut file, which also equals end minus start
        // (2500 - 500).
        assertEquals(2000, row.getDuration());
        assertTrue(row.getMediaPath().endsWith(".m4a"));
        assertEquals("aac", probe(row.getMediaPath(), "stream=codec_name"));
        // ffprobe reports bit_rate in bits per second, so dividing by 1000 gives kbps, and the
        // delta of 10 accepts 120 to 140 against the requested 130.
        assertEquals(130, Integer.parseInt(probe(row.getMediaPath(), "stream=bit_rate")) / 1000, 10);
        waitFor(() -> events.posted.size() == 1);
        assertEquals(row.getMediaPath(), events.posted.get(0).items.get(0).media.getMediaPath());
        assertTrue(new File(MediaDao.getInstance(app).findByMediaPath(row.getMediaPath()).getThumbnailsPathDefault()).isFile());
        // The temporary cut file has to be deleted once its audio has been converted.
        assertFalse(cut.exists());
        assertTrue(queue.isFinishing());
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void aRerunGoesThroughEveryVideoAndALastFailureStillShowsTheEarlierOutputs() throws Exception {
        // Both queued files are plain test videos, so each run's cut for them takes the error
        // branch.
        VideoQueueActivity queue = openQueue(video("good"), video("bad"));
        for (int run = 0; run < 2; run++) {
            // The convert task is run twice by hand; each run must reach index 2, past both items,
            // and then hide the progress dialog.
            new VideoQueueConvertTask(queue).run();
            waitFor(() -> queue.currentIndex == 2 && !queue.progressDialog.dialog.isShowing());
        }
        // Two failed runs open no result screen.
        assertNull(shadowOf(queue).getNextStartedActivity());

        File cut = new File(app.getCacheDir(), "good_cut.mp3");
        exec("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=330:duration=2", cut.getPath());
        // A successful cut is supplied only for item 0; the run then ends at index 2 with one
        // output in the result list, even though the last item failed.
        queue.currentIndex = 0;
        queue.onEditComplete(cut.getPath());
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(queue).getNextStartedActivity()) != null);
        assertEquals(2, queue.currentIndex);
        assertEquals(1, next[0].getParcelableArrayListExtra("list").size());
        assertFalse(cut.exists());
        assertTrue(queue.isFinishing());
    }

    @Test
    public void aTrackFromOutsideTheQueueLeavesNoRowPlaying() throws Exception {
        ArrayList<MediaItem> list = new ArrayList<>();
        list.add(new MediaItem());
        list.get(0).setMediaPath(video("queued"));
        FormatSwitchActivity tool = Robolectric.buildActivity(FormatSwitchActivity.class,
                new Intent(app, FormatSwitchActivity.class).putParcelableArrayListExtra("list", list)).setup().get();
        // The first call marks the queued item as current, and the second switches to a track that
        // is not in the list.
        tool.onTrackChanged(list.get(0));
        MediaItem other = new MediaItem();
        other.setMediaPath(video("other"));
        tool.onTrackChanged(other);
        // The state is passed as the PlayState ordinal, and the queued row must stay STOP because
        // the current track is outside the list.
        tool.onStateChanged(PlayState.PLAYING.ordinal());
        assertEquals(PlayState.STOP, tool.adapter.items.get(0).mode);
    }

    @Test
    public void theScanDropsRowsWhoseFileIsGone() throws Exception {
        MediaItem kept = row("kept", true);
        // The "gone" row is stored without writing its file, so the scan finds nothing on disk for
        // it.
        MediaItem gone = row("gone", false);
        // onHandleIntent is called directly on a created service, and the deletion is awaited
        // because it may finish later.
        Robolectric.buildService(ScanService.class).create().get().onHandleIntent(new Intent());
        waitFor(() -> MediaDao.getInstance(app).findByMediaPath(gone.getMediaPath()) == null);
        assertNotNull(MediaDao.getInstance(app).findByMediaPath(kept.getMediaPath()));
    }

    public static final class Events {
        final List<PlaylistEvent> posted = new ArrayList<>();

        @Subscribe
        public void on(PlaylistEvent event) {
            posted.add(event);
        }
    }

    /** MediaStore's video table as the tests fill it. */
    public static final class VideoStore extends ContentProvider {
        /**
         * The rows are static and shared by every provider instance, and each one must follow the
         * column order of the cursor built below.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, projection, selection and sort order are all ignored, so any query returns
            // every stored row in insertion order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION});
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The write methods change nothing; tests fill rows directly through the static list.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Both media permissions are always granted or requested together.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};

    private VideoSelectActivity openPicker(int target, boolean granted, String... paths) throws Exception {
        // Clearing first keeps rows from earlier tests out of this picker.
        VideoStore.rows.clear();
        for (String path : paths) {
            File f = new File(path);
            // Each row holds a 1-based id, the mp4 MIME type, the file name, the path, the real
            // size, a modified date of 0 and a 3000 ms duration.
            VideoStore.rows.add(new Object[]{VideoStore.rows.size() + 1, "video/mp4", f.getName(), path, f.length(), 0, 3000});
        }
        // "media" is MediaStore's authority, so the picker's MediaStore queries are served by
        // VideoStore.
        Robolectric.buildContentProvider(VideoStore.class).create("media");
        if (granted) shadowOf((android.app.Application) app).grantPermissions(MEDIA);
        VideoSelectActivity picker = Robolectric.buildActivity(VideoSelectActivity.class,
                new Intent(app, VideoSelectActivity.class).putExtra("target", target)).setup().get();
        // The wait only happens when permission was granted, since otherwise the grid is never
        // built.
        if (granted) waitFor(() -> picker.gridAdapter != null && picker.recyclerView.getChildCount() == paths.length);
        return picker;
    }

    private VideoQueueActivity openQueue(String... paths) throws Exception {
        ArrayList<MediaItem> list = new ArrayList<>();
        for (String path : paths) {
            MediaItem item = new MediaItem();
            item.setMediaPath(path);
            item.setTitle(new File(path).getName());
            // 3000 ms matches the clip length written by video().
            item.setDuration(3000);
            list.add(item);
        }
        VideoQueueActivity queue = Robolectric.buildActivity(VideoQueueActivity.class,
                new Intent(app, VideoQueueActivity.class).putParcelableArrayListExtra("list", list)).setup().get();
        waitFor(() -> queue.recyclerView.getChildCount() == paths.length);
        return queue;
    }

    private MediaItem row(String name, boolean exists) throws Exception {
        File file = new File(app.getFilesDir(), name + ".mp3");
        // When exists is false no file is written, so the stored path points at nothing.
        if (exists) exec("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=duration=1", file.getPath());
        MediaItem item = new MediaItem();
        item.setTitle(name);
        item.setMediaPath(file.getPath());
        item.setKind(3);
        // The row gets the "Video_To_Audio" channel and kind 3, the same values the conversion
        // test reads back.
        item.appendChannelId("Video_To_Audio");
        MediaDao.getInstance(app).insert(item);
        return item;
    }

    private String video(String name) throws Exception {
        File file = new File(app.getFilesDir(), name + ".mp4");
        // Builds a 3-second 64x48 test pattern at 5 fps with a 440 Hz tone, stopping at the
        // shorter stream and encoding mpeg4 video with aac audio.
        exec("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=3:size=64x48:rate=5",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=3", "-shortest", "-c:v", "mpeg4", "-c:a", "aac", file.getPath());
        // The shadow player needs this entry to accept the path, with a 3000 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        return file.getPath();
    }

    private static void idle() {
        // This advances the main looper's clock by 50 ms, so delayed posts within that window run
        // too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 30 seconds of wall-clock time, after which the test fails with "timed
        // out".
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            idle();
            // The real sleep gives background threads time to finish between looper idles.
            Thread.sleep(50);
        }
    }
}
