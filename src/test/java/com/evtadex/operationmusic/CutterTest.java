/*
 * Drives AudioCutterActivity through its views under Robolectric: a generated four-second MP3 is
 * opened, the end handle is dragged, and mode, fade, format and bitrate are chosen from popups
 * before Save. open registers the file with the shadow media player and metadata retriever before
 * the activity starts, since the screen reads duration and bitrate through them, then waits until
 * the end time reaches 4000 ms. Other tests call onEditComplete with a prepared part to follow
 * conversion, the database row and the result screen. The picker test covers media permissions and
 * the search bar. exec, probe and waitFor come from AudioEditorTest.
 */
package com.evtadex.operationmusic;

import static com.evtadex.operationmusic.AudioEditorTest.exec;
import static com.evtadex.operationmusic.AudioEditorTest.probe;
import static com.evtadex.operationmusic.AudioEditorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;


import com.contrarywind.view.WheelView;
import com.evtadex.operationmusic.ui.activity.AudioCutterActivity;
import com.evtadex.operationmusic.ui.activity.AudioSelectActivity;
import com.evtadex.operationmusic.ui.activity.ResultActivity;
import com.evtadex.operationmusic.ui.widget.CutterClippingView;
import com.evtadex.operationmusic.ui.widget.FadeProgressBar;
import com.evtadex.operationmusic.ui.widget.SearchBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

import app.database2.MediaDao;
import app.state.MediaItem;
import model.AudioFormat;
import model.ClipMode;

/** The audio cutter from its screen: waveform, cut mode, fades, format and bitrate, Save, and the result. */
@RunWith(RobolectricTestRunner.class)
public class CutterTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can take the opened activity through pause, stop and destroy.
     */
    private ActivityController<AudioCutterActivity> controller;

    @Test
    public void cutterScreenTakesTheSettingsAndSaveEndsInTheCutsErrorToast() throws Exception {
        AudioCutterActivity activity = open("song");
        // The waveform image is cached under wave_spic in the cache directory, named after the
        // media path with slashes and dots turned into underscores; ffprobe then confirms a PNG
        // was written there.
        File wave = new File(app.getCacheDir(), "wave_spic/" + activity.audioItem.getMediaPath().replace("/", "_").replace(".", "_") + ".png");
        waitFor(() -> activity.cutterView.clippingView.waveBitmap != null);
        assertEquals("png", exec("ffprobe", "-v", "error", "-show_entries", "stream=codec_name", "-of", "csv=p=0", wave.getPath()).trim());

        activity.findViewById(R.id.mode).performClick();
        View popup = latestPopup();
        // Choosing the external option and confirming with the right button must switch both the
        // cutter and the view to external mode.
        popup.findViewById(R.id.external).performClick();
        popup.findViewById(R.id.right).performClick();
        assertEquals(ClipMode.EXTERNAL, activity.cutter.cutMode);
        assertEquals(ClipMode.EXTERNAL, activity.cutterView.mode);
        CutterClippingView clip = activity.cutterView.clippingView;
        assertTrue(clip.getWidth() > 0);
        // Drags the end handle from 2 px inside it to mid-width; on the 4000 ms track that puts
        // the end near 2000 ms, and the duration read back is also about 2000 ms.
        drag(clip, clip.clipEnd - 2, clip.getWidth() / 2f);
        idle();
        assertEquals(2000, activity.cutterView.getEndTime(), 100);
        assertEquals(2000, activity.cutterView.getDurationValue(), 100);

        activity.findViewById(R.id.fade).performClick();
        popup = latestPopup();
        ((FadeProgressBar) popup.findViewById(R.id.internal)).seekBar.setProgress(2);
        popup.findViewById(R.id.right).performClick();
        assertEquals(1000, activity.cutter.fadeInMs);
        assertEquals(0, activity.cutter.fadeOutMs);

        // The format and bitrate pickers appear only after loading; the bitrate starts at 128,
        // matching the 128000 bps given to the metadata shadow in open.
        waitFor(() -> activity.rightPicker != null);
        assertEquals(128f, activity.cutter.bitrate, 0);
        // Wheel index 7 of the format picker selects ogg, and index 2 of the bitrate picker
        // selects 100.
        pick(activity.leftPicker, 7);
        assertEquals(AudioFormat.ogg, activity.cutter.format);
        pick(activity.rightPicker, 2);
        assertEquals(100f, activity.cutter.bitrate, 0);

        activity.findViewById(R.id.save).performClick();
        // Save runs the cut, which here ends in a toast reading fail; no result screen starts and
        // no Audio_Cutter row is stored.
        waitFor(() -> "fail".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(MediaDao.getInstance(app).findByChannelId("Audio_Cutter").isEmpty());
    }

    @Test
    public void aCutPartIsConvertedSavedAndShownOnTheResultScreen() throws Exception {
        AudioCutterActivity activity = open("part");
        // Format and bitrate are set on the cutter directly rather than through the pickers.
        activity.cutter.format = AudioFormat.m4a;
        activity.cutter.bitrate = 130;
        File part = new File(app.getCacheDir(), "cut_part.mp3");
        exec("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=220:duration=2", part.getPath());
        // Starts from the point where a cut has produced its part file, so the conversion to m4a,
        // the database row and the result screen follow from here.
        activity.onEditComplete(part.getPath());

        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the started intent, since a lambda cannot
        // assign to a local variable.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("cut", next[0].getStringExtra("type"));
        ArrayList<MediaItem> list = next[0].getParcelableArrayListExtra("list");
        MediaItem row = MediaDao.getInstance(app).findByMediaPath(list.get(0).getMediaPath());
        assertEquals("Audio_Cutter", row.getChannelId());
        // The stored row has kind 3 and an m4a path holding AAC of about 2 s; the part file is
        // deleted and the cutter finishes.
        assertEquals(3, row.getKind());
        assertTrue(row.getMediaPath().endsWith(".m4a"));
        assertEquals("aac", probe(row.getMediaPath(), "stream=codec_name"));
        assertEquals(2.0, Double.parseDouble(probe(row.getMediaPath(), "format=duration")), 0.2);
        assertFalse(part.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSaveAfterAFailedConvertConvertsItsCutAgain() throws Exception {
        AudioCutterActivity activity = open("again");
        File part = new File(app.getCacheDir(), "again_part.mp3");
        exec("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=220:duration=2", part.getPath());
        // Converting the part to amr ends in a toast, the first one shown.
        activity.cutter.format = AudioFormat.amr;
        activity.onEditComplete(part.getPath());
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        activity.cutter.format = AudioFormat.m4a;
        // Save after that failure shows a second toast; the next completion then converts the part
        // to m4a, and the result list carries an m4a path.
        activity.findViewById(R.id.save).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        activity.onEditComplete(part.getPath());
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        ArrayList<MediaItem> list = next[0].getParcelableArrayListExtra("list");
        assertTrue(list.get(0).getMediaPath().endsWith(".m4a"));
    }

    @Test
    public void theRangeOutlivesALayoutPassThePlayBarShowsProgressPastItsOldMaxAndClosingUnbinds() throws Exception {
        AudioCutterActivity activity = open("range");
        CutterClippingView clip = activity.cutterView.clippingView;
        // Moves the end to a quarter of the width, then forces a layout pass; clipEnd must keep
        // the dragged position through it.
        drag(clip, clip.clipEnd - 2, clip.getWidth() / 4f);
        idle();
        float end = clip.clipEnd;
        clip.requestLayout();
        idle();
        assertEquals(end, clip.clipEnd, 0.01);

        activity.cutter.cutMode = ClipMode.EXTERNAL;
        activity.cutterView.setMode(ClipMode.EXTERNAL);
        // In external mode the play bar's progress is the position minus the end time, for example
        // 3500 - 2000 = 1500 when the end is at 2000 ms.
        activity.onProgressChanged(3500, 0);
        assertEquals(3500 - activity.cutterView.getEndTime(), activity.playerBar.seekBar.getProgress());

        controller.pause().stop().destroy();
        // Destroying the cutter must unbind the service connection it held.
        assertTrue(shadowOf((Application) app).getUnboundServiceConnections().contains(activity.serviceConnection));
    }

    @Test
    public void thePickerBuildsItsTabsOnceMediaMayBeReadAndEnterSearchesOnce() throws Exception {
        ActivityController<AudioSelectActivity> picker = Robolectric.buildActivity(AudioSelectActivity.class,
                new Intent(app, AudioSelectActivity.class).putExtra("target", 1)).setup();
        // Media permissions are not yet granted when the picker opens, so no pager adapter has
        // been built.
        assertNull(picker.get().pagerAdapter);
        String[] media = {Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};
        shadowOf((Application) app).grantPermissions(media);
        // Request code 2 with grant results of 0, which is PERMISSION_GRANTED, reproduces the
        // system's answer; the tabs are then built asynchronously.
        picker.get().onRequestPermissionsResult(2, media, new int[]{0, 0});
        waitFor(() -> picker.get().pagerAdapter != null);

        SearchBar bar = picker.get().searchBar;
        int[] searches = {0};
        bar.setListener(new SearchBar.SearchListener() {
            public void onQueryChanged() {
            }

            public void onSearch(String query) {
                searches[0]++;
            }

            public void onBack() {
            }
        });
        bar.editText.setText("bell");
        // Enter is sent as both key down and key up; the listener must see exactly one search for
        // the pair.
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(1, searches[0]);
    }

    private AudioCutterActivity open(String name) throws Exception {
        File file = new File(app.getFilesDir(), name + ".mp3");
        // A 4000 ms track at 128 kbps, matching the duration and bitrate registered with the
        // shadows just below.
        exec("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=4", "-b:a", "128k", file.getPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "128000");
        MediaItem item = new MediaItem();
        item.setTitle(name);
        item.setMediaPath(file.getPath());
        // The media item travels as a parcelable extra, as the result and home screens also pass
        // it.
        Intent intent = new Intent(app, AudioCutterActivity.class).putExtra("item", item).putExtra("ad", false);
        controller = Robolectric.buildActivity(AudioCutterActivity.class, intent).setup();
        AudioCutterActivity activity = controller.get();
        // An end time of 4000 shows the track's duration has been loaded into the cutter view.
        waitFor(() -> activity.cutterView.getEndTime() == 4000);
        return activity;
    }

    private static void drag(View view, float from, float to) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        // Moves right to left only, in 10 px steps clamped at to, so the last move lands exactly
        // on to; every event uses y 10 and one timestamp.
        for (float x = from; x > to; x = Math.max(to, x - 10)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, Math.max(to, x - 10), 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to, 10, 0));
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void pick(View picker, int position) {
        picker.performClick();
        View popup = latestPopup();
        WheelView wheel = popup.findViewById(R.id.wheelview);
        // Selects the wheel index directly rather than by scrolling the wheel.
        wheel.performItemClick(null, position, position);
        popup.findViewById(R.id.ok).performClick();
    }

    private static View latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails the test if the latest popup is not showing, which catches a click that opened
        // nothing.
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }
}
