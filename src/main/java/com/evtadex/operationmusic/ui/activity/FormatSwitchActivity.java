/*
 * Converts every queued audio entry, one at a time, to the chosen format and bitrate, saves each
 * output as a new media record, and finally opens a result screen. onCreate sets the defaults, mp3
 * at 165, and wires the two pickers. onStartClicked resets currentIndex and convertedItems and
 * starts the run. convertItem hands a single entry to the shared editor. onEditComplete and
 * onEditError each add one to currentIndex and call convertItem again until the queue is used up,
 * so currentIndex is the only link between one conversion and the next. Only the completion path
 * adds to convertedItems, which the last step passes to the result screen.
 */
package com.evtadex.operationmusic.ui.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.e0_2;

import app.audio.AudioEditor;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.widget.PickerTextView;

import app.actions.AudioQueueActivity;
import app.actions.FormatSwitchListener;
import app.actions.FormatPickerStartListener;
import app.actions.FormatSwitchPicker;
import app.actions.FormatSwitchStartTask;
import app.actions.NoOpTask;
import app.database2.MediaDao;
import model.PlaylistItem;
import app.events.EventDispatcher;
import app.state.MediaItem;
import model.AudioFormat;
import event.PlaylistEvent;
import launcher.ActivityLauncher;
import app.player.AudioQueueItem;
import runner.SafeRunner;
import toast.ToastMaker;
import util.FileUtils;
import ui.dialog.ProgressUpdateRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FormatSwitchActivity extends AudioQueueActivity {

    public PickerTextView formatPicker;
    public PickerTextView bitratePicker;

    /**
     * format and bitrate are copied into the editor at the start of every convertItem call, so a
     * value changed between entries applies from the next entry on.
     */
    public AudioFormat format;
    public float bitrate;

    /**
     * Raw list of saved MediaItem rows from this run. It is cleared at each start and only
     * onEditComplete adds to it.
     */
    public ArrayList convertedItems = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        format = AudioFormat.mp3;

        formatPicker = findViewById(R.id.format);
        bitratePicker = findViewById(R.id.bitrate);

        bitrate = 165;

        formatPicker.setTitle(getResources().getString(R.string.text_format));
        formatPicker.setTxt(format.toString());
        bitratePicker.setTitle(getResources().getString(R.string.text_bitrate));
        // bitrate is a float, so the label reads "165.0kb/s", not "165kb/s".
        bitratePicker.setTxt(bitrate + "kb/s");

        formatPicker.setListener(new FormatSwitchPicker(this));
        bitratePicker.setListener(new FormatPickerStartListener(this));
    }

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.text_format_switch);
    }

    @Override
    public final View createContentView(ViewGroup container) {
        return LayoutInflater.from(this).inflate(R.layout.activity_video_queue, container, false);
    }

    @Override
    public final void onEditStart() {
    }

    /**
     * In the callers shown here this runs on a worker thread. It posts a progress label to the
     * dialog's handler, then starts work on entries[index]. For index 0 of 3 entries the label
     * reads 1 of 3.
     */
    public static void convertItem(final FormatSwitchActivity activity, final List<AudioQueueItem> entries, final int index) {
        AudioQueueItem entry = entries.get(index);

        activity.taskDialog.handler.post(new ProgressUpdateRunnable(activity.taskDialog, index + 1, entries.size(), entry.media.getTitle()));
        activity.editor.format = activity.format;
        activity.editor.bitrate = activity.bitrate;

        // A path containing a space is first copied into the editor's temp dir, and conversion is
        // left to FormatSwitchListener. Any other path is converted in place.
        if (entry.media.getMediaPath().contains(" ")) {
            AudioEditor.copyToDir(entry.media.getMediaPath(), AudioEditor.getTempDir(activity), new FormatSwitchListener(activity));
        } else {
            activity.editor.convert(entry.media.getMediaPath());
        }
    }

    @Override
    public final void onStartClicked() {
        // With no adapter or no item list, the tap silently does nothing.
        if (adapter == null) return;

        final List<AudioQueueItem> entries = adapter.items;

        if (entries == null) return;
        // Both are reset before either branch, so a second run starts again from entry 0 with an
        // empty result list.
        currentIndex = 0;
        convertedItems.clear();

        // Several entries go through e0_2.o with FormatSwitchStartTask, exactly one goes through
        // SafeRunner, and an empty list does nothing.
        if (entries.size() > 1) {
            e0_2.o(this, "switch", new FormatSwitchStartTask(this), new NoOpTask());
        } else if (entries.size() == 1) {
            SafeRunner.getInstance(this).run(this, new Runnable() {
                @Override
                public void run() {
                    // With a single entry, the dialog gets its title and a total of 1.
                    taskDialog.show(adapter.items.get(0).media.getTitle(), adapter.items.size());
                    // Conversion always starts at entry 0. currentIndex is set to 0 above and only
                    // the completion and error callbacks advance it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            e0_2.logEventValue(FormatSwitchActivity.this, "ffmpeg_start", "switch");
                            convertItem(FormatSwitchActivity.this, adapter.items, 0);
                        }
                    }).start();
                }
            });
        }
    }

    /**
     * Index of the entry in progress. The start code sets it, and each completion or error
     * callback adds one before choosing what to run next.
     */
    public int currentIndex;

    @Override
    public final void onEditProgress(final int value) {
        // Progress can arrive off the UI thread, so the dialog update goes through handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                taskDialog.setProgressValue(value);
            }
        });
    }

    @Override
    public final void onEditComplete(String path) {
        final String _path = path;

        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(300);

                // The index is read once, so the bounds check and both list lookups below use the
                // same value.
                final int index = currentIndex;

                // An out-of-range index skips saving, but the code below still clears the cache,
                // advances and continues.
                if (index >= 0 && index < adapter.getItemCount()) {
                    AudioQueueItem entry = adapter.items.get(index);
                    File file = new File(_path);
                    MediaItem item = new MediaItem();
                    // Each output is stored with channel "Format_Switch" and kind 3, and takes its
                    // duration from the source entry. Its size is 0 if the file does not exist.
                    item.appendChannelId("Format_Switch");
                    item.setTitle(file.getName());
                    item.setMediaPath(_path);
                    item.setCreatetime(System.currentTimeMillis());
                    item.setSize(file.length());
                    item.setDuration(entry.duration);
                    item.setKind(3);
                    MediaDao.getInstance(FormatSwitchActivity.this).insert(item);
                    // The row is read back by path after the insert. If that lookup returns null,
                    // the output is neither published nor counted, but the queue still advances.
                    MediaItem saved = MediaDao.getInstance(FormatSwitchActivity.this).findByMediaPath(_path);
                    if (saved != null) {
                        if (adapter != null) {
                            List<AudioQueueItem> entries = adapter.items;
                            if (entries != null && entries.size() > 0) {
                                AudioQueueItem sourceEntry = adapter.items.get(index);
                                if (sourceEntry != null) {
                                    // Tags are copied from the source file onto the saved record.
                                    FileUtils.copyMetadata(FormatSwitchActivity.this, sourceEntry.media.getMediaPath(), saved);
                                }
                            }
                        }
                        ArrayList<PlaylistItem> list = new ArrayList<>();
                        PlaylistItem playlistItem = new PlaylistItem();
                        playlistItem.media = saved;
                        list.add(playlistItem);
                        PlaylistEvent event = new PlaylistEvent();
                        // A type-1 event carrying a one-item list is posted on the default
                        // dispatcher.
                        event.type = 1;
                        event.items = list;
                        EventDispatcher.getDefault().post(event);
                        convertedItems.add(saved);
                    }
                }

                // The editor cache is cleared after every entry, whether or not it was saved.
                AudioEditor.clearCache(FormatSwitchActivity.this);

                currentIndex += 1;

                // With 3 entries, after index 2 finishes currentIndex becomes 3, which is not
                // below 3, so the dialog closes instead of starting another conversion.
                if (currentIndex < adapter.getItemCount()) {
                    convertItem(FormatSwitchActivity.this, adapter.items, currentIndex);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            taskDialog.dismiss();
                            // The launch gets a copy of convertedItems, and this screen finishes
                            // only after the dialog is dismissed on handler.
                            ActivityLauncher.openResult(FormatSwitchActivity.this, new ArrayList(convertedItems), "switch");
                            finish();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public final void onEditError(String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AudioEditor.clearCache(FormatSwitchActivity.this);

                // The error path advances just like completion but saves nothing for the failed
                // entry.
                currentIndex += 1;

                if (currentIndex < adapter.getItemCount()) {
                    convertItem(FormatSwitchActivity.this, adapter.items, currentIndex);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the last entry fails, the dialog closes and a "fail" toast
                            // appears, and the result screen is not opened even when earlier
                            // entries succeeded.
                            taskDialog.dismissSafely();
                            ToastMaker.make(FormatSwitchActivity.this, "fail").show();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public final void onDuration(long msTime) {

    }
}
