/*
 * Robolectric tests of the merger, mixer, format switch and reduce tools and of the reward gate in
 * front of them. Inputs are real MP3 files that sine makes by running ffmpeg's sine source, handed
 * to each screen as the "list" extra by start. result waits for the ResultActivity start, checks
 * its type and single item, and reads the saved row back from MediaDao by path; durations and
 * codecs are measured with probe. gateDialog looks up the gate fragment by its tag after running
 * the looper. tearDown resets BillingManager's paid flag, so a paid user set by one test does not
 * carry into the next.
 */
package com.evtadex.operationmusic;

import static com.evtadex.operationmusic.AudioEditorTest.exec;
import static com.evtadex.operationmusic.AudioEditorTest.probe;
import static com.evtadex.operationmusic.AudioEditorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.evtadex.operationmusic.ui.activity.AudioMergerActivity;
import com.evtadex.operationmusic.ui.activity.AudioMixerActivity;
import com.evtadex.operationmusic.ui.activity.FormatSwitchActivity;
import com.evtadex.operationmusic.ui.activity.ReduceMusicActivity;
import com.evtadex.operationmusic.ui.activity.ResultActivity;
import com.evtadex.operationmusic.ui.activity.SubBillingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import ad.dialog.AdDialogFragment;
import app.database2.MediaDao;
import app.state.MediaItem;
import app.subscription.BillingManager;

/** The four tools, each from its screen to its output row and file, and the reward gate before them. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // paid lives on the instance getInstance returns, so it stays set across tests unless it
        // is reset here.
        BillingManager.getInstance(app).paid = false;
    }

    /**
     * With two input files the merger's start ends in the "fail" toast, with no gate shown and no
     * result screen opened.
     */
    @Test
    public void mergerEndsInItsErrorBranchOnTheHiddenConvertCommand() throws Exception {
        AudioMergerActivity activity = start(AudioMergerActivity.class, sine("m1", 1), sine("m2", 2));
        activity.findViewById(R.id.layout2).findViewById(R.id.start).performClick();
        waitFor(() -> "fail".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(gateDialog(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mergerJoinsTheConvertedFilesIntoAnMp3() throws Exception {
        // Filling convertedPaths with the first converted file and setting convertIndex to 1
        // before onEditComplete takes the second lets the join step run as if both conversions had
        // finished. 1 s plus 2 s gives a 3 s MP3.
        AudioMergerActivity activity = start(AudioMergerActivity.class, sine("m3", 1), sine("m4", 2));
        activity.convertedPaths.add(sine("m3c", 1).getMediaPath());
        activity.convertIndex = 1;
        activity.onEditComplete(sine("m4c", 2).getMediaPath());
        MediaItem out = result(activity, "merger");
        assertTrue(out.getMediaPath().endsWith(".mp3"));
        assertEquals(3.0, duration(out.getMediaPath()), 0.2);
    }

    @Test
    public void mixerShortestMixesTwoFilesWithoutTheGate() throws Exception {
        AudioMixerActivity activity = start(AudioMixerActivity.class, sine("a", 1), sine("b", 3));
        LinearLayout options = openMixerDialog(activity);
        // Option 1 of the mixer dialog gives an output as long as the shorter input, 1 s out of 1
        // s and 3 s.
        options.getChildAt(1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm).performClick();
        assertNull(gateDialog(activity));
        MediaItem out = result(activity, "mixer");
        assertEquals("Audio_Mixer", out.getChannelId());
        // Duration is in milliseconds: 1000 for the 1 s output.
        assertEquals(1000, out.getDuration());
        assertEquals(1.0, duration(out.getMediaPath()), 0.2);
    }

    @Test
    public void mixerOfThreeFilesRunsLongestOnceTheRewardIsEarned() throws Exception {
        // Three input files bring up the gate and no task dialog shows. Four simulated seconds
        // later the mix has run with no option picked, giving the longest input, 3 s or 3000 ms.
        AudioMixerActivity activity = start(AudioMixerActivity.class, sine("c", 1), sine("d", 2), sine("e", 3));
        openMixerDialog(activity);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm).performClick();
        idle();
        AdDialogFragment gate = gateDialog(activity);
        assertNotNull(gate);
        assertFalse(activity.taskDialog.dialog != null && activity.taskDialog.dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        MediaItem out = result(activity, "mixer");
        assertEquals(3000, out.getDuration());
        assertEquals(3.0, duration(out.getMediaPath()), 0.2);
    }

    @Test
    public void formatSwitchConvertsOneFileFreely() throws Exception {
        // One input file runs with no gate; the output's stream is MP3 and keeps the 2 s length.
        FormatSwitchActivity activity = start(FormatSwitchActivity.class, sine("f", 2));
        activity.findViewById(R.id.layout2).findViewById(R.id.start).performClick();
        assertNull(gateDialog(activity));
        MediaItem out = result(activity, "switch");
        assertEquals("Format_Switch", out.getChannelId());
        assertEquals("mp3", probe(out.getMediaPath(), "stream=codec_name"));
        assertEquals(2.0, duration(out.getMediaPath()), 0.2);
    }

    @Test
    public void formatSwitchFailureShowsItsToast() throws Exception {
        // Text saved under an .mp3 name makes the conversion fail, so only the "fail" toast
        // appears and no screen starts.
        File bad = new File(app.getFilesDir(), "bad.mp3");
        java.nio.file.Files.write(bad.toPath(), "not audio".getBytes());
        MediaItem item = new MediaItem();
        item.setTitle("bad");
        item.setMediaPath(bad.getPath());
        FormatSwitchActivity activity = start(FormatSwitchActivity.class, item);
        activity.findViewById(R.id.layout2).findViewById(R.id.start).performClick();
        waitFor(() -> "fail".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void formatSwitchRunsAgainAfterAFailedLastItem() throws Exception {
        File file = new File(app.getFilesDir(), "again.mp3");
        java.nio.file.Files.write(file.toPath(), "not audio".getBytes());
        MediaItem item = new MediaItem();
        item.setTitle("again");
        item.setMediaPath(file.getPath());
        FormatSwitchActivity activity = start(FormatSwitchActivity.class, item);
        activity.findViewById(R.id.layout2).findViewById(R.id.start).performClick();
        waitFor(() -> "fail".equals(ShadowToast.getTextOfLatestToast()));
        // Same name, same path: ffmpeg's -y overwrites the bad file with a real 1 s MP3, so the
        // second run on the same item succeeds.
        sine("again", 1);
        activity.findViewById(R.id.layout2).findViewById(R.id.start).performClick();
        assertEquals(1.0, duration(result(activity, "switch").getMediaPath()), 0.2);
    }

    @Test
    public void reduceWithoutASourceItemDoesNotCrash() {
        // No "item" extra is given; confirming and running the looper must leave the loading
        // dialog null.
        Intent intent = new Intent(app, ReduceMusicActivity.class).putExtra("ad", false);
        ReduceMusicActivity activity = Robolectric.buildActivity(ReduceMusicActivity.class, intent).setup().get();
        activity.findViewById(R.id.confirm).performClick();
        idle();
        assertNull(activity.loadingView.dialog);
    }

    @Test
    public void theResultScreenCountsOneVisit() {
        ArrayList<MediaItem> list = new ArrayList<>();
        list.add(new MediaItem());
        // Opening the result screen once records a single visit in the BackPressHelper preference
        // file.
        Robolectric.buildActivity(ResultActivity.class, new Intent(app, ResultActivity.class).putParcelableArrayListExtra("list", list)).setup();
        assertEquals(1, app.getSharedPreferences(backpress.BackPressHelper.class.getName(), 0).getInt("visits", 0));
    }

    @Test
    public void theGatesCloseAndSubscribeButtonsLeaveTheTaskUndone() throws Exception {
        // Two input files bring up the gate. Its close button removes the fragment; on a second
        // try its VIP area opens the subscription screen with mode 1. Four seconds later the task
        // dialog is still null, so the task never started.
        FormatSwitchActivity activity = start(FormatSwitchActivity.class, sine("s1", 1), sine("s2", 1));
        activity.findViewById(R.id.layout2).findViewById(R.id.start).performClick();
        AdDialogFragment gate = gateDialog(activity);
        gate.getDialog().findViewById(R.id.close).performClick();
        idle();
        assertFalse(gate.isAdded());
        activity.findViewById(R.id.layout2).findViewById(R.id.start).performClick();
        gateDialog(activity).getDialog().findViewById(R.id.viplayout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubBillingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("mode", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(activity.taskDialog.dialog);
    }

    @Test
    public void aPaidUserSkipsTheGate() throws Exception {
        FormatSwitchActivity activity = start(FormatSwitchActivity.class, sine("g", 1), sine("h", 1));
        idle();
        // paid is set only after the looper has run the startup work.
        BillingManager.getInstance(activity).paid = true;
        activity.findViewById(R.id.layout2).findViewById(R.id.start).performClick();
        assertNull(gateDialog(activity));
        Intent next = waitForStart(activity);
        // A paid user goes straight to the result screen, which carries both converted items, so
        // the list is read here rather than through result, which expects one.
        assertEquals(2, next.getParcelableArrayListExtra("list").size());
    }

    @Test
    public void reduceEncodesAtTheChosenBitrate() throws Exception {
        MediaItem item = sine("r", 2);
        // The shadow retriever reads nothing from the file, so duration 2000 ms, bitrate 128000
        // and sample rate 44100 are registered for its path.
        ShadowMediaMetadataRetriever.addMetadata(item.getMediaPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(item.getMediaPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "128000");
        ShadowMediaMetadataRetriever.addMetadata(item.getMediaPath(), MediaMetadataRetriever.METADATA_KEY_SAMPLERATE, "44100");
        Intent intent = new Intent(app, ReduceMusicActivity.class).putExtra("item", item).putExtra("ad", false);
        ReduceMusicActivity activity = Robolectric.buildActivity(ReduceMusicActivity.class, intent).setup().get();
        waitFor(() -> activity.originalItemView.getBitrate() > 0);
        // Progress 0 is the end of the bar this test uses; the output must then measure under
        // 128000 / 1000 = 128 kbps.
        activity.seekBar.setProgress(0);
        activity.findViewById(R.id.confirm).performClick();
        MediaItem out = result(activity, "reduce");
        assertEquals("Reduce_Music", out.getChannelId());
        assertTrue(new File(out.getMediaPath()).length() > 0);
        int kbps = Integer.parseInt(probe(out.getMediaPath(), "format=bit_rate")) / 1000;
        // Integer division drops fractions: a probed bit rate of 64000 becomes 64.
        assertTrue("bitrate " + kbps, kbps < activity.originalItemView.getBitrate() / 1000);
    }

    /**
     * Clicks start, checks the options dialog is showing and returns its spinner layout, whose
     * children are the option rows.
     */
    private LinearLayout openMixerDialog(AudioMixerActivity activity) {
        activity.findViewById(R.id.layout2).findViewById(R.id.start).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.spinner);
    }

    /**
     * The looper runs first so a pending fragment transaction is committed before the lookup; null
     * means no gate was shown.
     */
    private static AdDialogFragment gateDialog(FragmentActivity activity) {
        idle();
        return (AdDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AdDialogFragment");
    }

    /**
     * Returns the row read from MediaDao by the intent item's path, not the intent item itself, so
     * the kind of 3 and the file check apply to what was saved.
     */
    private MediaItem result(Activity activity, String type) throws Exception {
        Intent next = waitForStart(activity);
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getStringExtra("type"));
        ArrayList<MediaItem> list = next.getParcelableArrayListExtra("list");
        assertEquals(1, list.size());
        MediaItem row = MediaDao.getInstance(app).findByMediaPath(list.get(0).getMediaPath());
        assertEquals(3, row.getKind());
        assertTrue(new File(row.getMediaPath()).isFile());
        return row;
    }

    /**
     * Polls until a start arrives, since the tools finish after the click has returned.
     */
    private static Intent waitForStart(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Only the "list" extra is set, unlike the reduce tests, which also pass "ad".
     */
    private <T extends Activity> T start(Class<T> type, MediaItem... items) {
        ArrayList<MediaItem> list = new ArrayList<>();
        for (MediaItem item : items) list.add(item);
        return Robolectric.buildActivity(type, new Intent(app, type).putParcelableArrayListExtra("list", list)).setup().get();
    }

    /**
     * Makes a 440 Hz tone of the given length at 128 kbps; -y overwrites an existing file of that
     * name and -v error limits ffmpeg's output to errors. The item gets duration in milliseconds,
     * e.g. 2 s gives 2000, plus the file's size and kind 3.
     */
    private MediaItem sine(String name, int seconds) throws Exception {
        File file = new File(app.getFilesDir(), name + ".mp3");
        exec("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-b:a", "128k", file.getPath());
        MediaItem item = new MediaItem();
        item.setTitle(name);
        item.setMediaPath(file.getPath());
        item.setDuration(seconds * 1000L);
        item.setSize(file.length());
        item.setKind(3);
        return item;
    }

    /**
     * Parses the probed duration in seconds, e.g. "2.0"; the tests compare it within 0.2 s.
     */
    private static double duration(String path) throws Exception {
        return Double.parseDouble(probe(path, "format=duration"));
    }

    /**
     * Runs what is queued now without moving the simulated clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
