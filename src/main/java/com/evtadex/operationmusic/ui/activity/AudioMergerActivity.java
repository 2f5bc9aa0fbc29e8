/*
 * Lets the user order a list of audio files, preview them as one continuous timeline, and merge
 * them into a single MP3. The adapter's items and filePaths hold the same MediaItem objects in the
 * same order. Every add, remove or drag rebuilds the seek bar segments, totalDuration and the
 * service's track list from them. The bound service reports positions per track, so seekOffset
 * (the summed duration of earlier tracks) maps them onto the merged timeline and back. Merging
 * runs in two stages driven by the editor callbacks: each item is converted to MP3 in turn, then
 * FFmpeg concatenates the results, which are stored, announced and opened.
 */
package com.evtadex.operationmusic.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.e0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import listener.ItemActionListener;

import app.actions.AudioMergerRunnable;
import app.actions.AudioMergerStartTask;
import app.actions.AudioServiceBoundActivity;
import app.actions.MergerLogListener;
import app.actions.NoOpTask;

import app.audio.AudioEditor;
import app.audio.AudioMergeCallback;

import app.audio3.HomeFragment;

import app.database2.MediaDao;

import app.player.MergerItem;

import app.state.MediaItem;

import ads.InterstitialAdManager;

import com.coder.ffmpeg.jni.FFmpegCommand;
import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.widget.MergerPlayerBar;
import com.evtadex.operationmusic.ui.widget.MergerSeekBarDrawable;

import runner.SafeRunner;

import format.TimeFormatter;

import playback.PlayMode;
import playback.PlayerBarCallback;
import playback.PlayState;

import launcher.ActivityLauncher;

import app.util.AudioInfoReader;
import util.FileUtils;

import org.greenrobot.eventbus.EventBus;

import schedule.Logger;

import model.AudioFormat;
import event.PlaylistEvent;

import ui.adapter.MergerTaskAdapter;
import ui.adapter.TouchMoveCallback;

import ui.dialog.ProgressDialogController;

import model.PlaylistItem;

import toast.ToastMaker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as the row action listener for its adapter, the edit listener of its own AudioEditor and
 * the clear listener of the drag helper, so all three report back into this activity's shared
 * fields.
 */
public class AudioMergerActivity extends AudioServiceBoundActivity implements ItemActionListener, AudioEditor.EditListener, TouchMoveCallback.ClearListener {

    /**
     * Index in filePaths of the track the service is playing, set in onTrackChanged; seekToMillis
     * compares against it to choose between an in-track seek and restarting the queue.
     */
    public int currentFileIndex;
    /**
     * MediaItem objects sent to the service as the play queue, kept in the same order as
     * adapter.items, whose MergerItems wrap these same objects; onClear replaces this list with a
     * new one in the dragged order.
     */
    public ArrayList filePaths;
    public TextView countText;
    public MergerTaskAdapter adapter;
    public View addButton;
    public ArrayList mergedFiles = new ArrayList();
    public RecyclerView recyclerView;
    public MergerPlayerBar playerBar;
    public AudioEditor converter;
    /**
     * Start of the current track on the merged timeline, in the same units as item durations;
     * added to the service's per-track position in onProgressChanged.
     */
    public int seekOffset;
    /**
     * Sum of all item durations, each truncated to int; used as the seek bar maximum and as the
     * stored duration of the merged file.
     */
    public int totalDuration;
    public ProgressDialogController progressDialog;
    public Handler handler = new Handler();
    /**
     * Index of the item being converted during stage 0; advanced in onEditComplete and used to
     * weight the progress value.
     */
    public int convertIndex;
    /**
     * 0 while items are converted one by one, 1 once the FFmpeg concat has been started; selects
     * the branch taken in onEditComplete and onEditProgress.
     */
    public int mergeStage;
    /**
     * Output paths of stage 0 in item order; joined into the concat input and deleted after the
     * merge.
     */
    public ArrayList<String> convertedPaths = new ArrayList<>();
    /**
     * Forwards only play, pause and seek-by-millisecond from the player bar to the service; the
     * other player bar actions do nothing on this screen.
     */
    public PlayerBarCallback playerCallback = new PlayerBarCallback() {
        @Override
        public void onDurationChanged(long duration) {

        }

        @Override
        public void onPlayModeChanged(PlayMode playMode) {


        }

        @Override
        public void play() {
            if (service != null) {
                try {
                    service.play();
                } catch (RemoteException e) {
                }
            }
        }

        @Override
        public void pause() {
            if (service != null) {
                try {
                    service.pause();
                } catch (RemoteException e) {
                }
            }
        }

        @Override
        public void previous() {

        }

        @Override
        public void next() {

        }

        @Override
        public void stop() {

        }

        @Override
        public void seekTo(long progress) {

        }

        // Maps a merged-timeline time to a track index and an offset inside it by walking
        // cumulative durations. With durations 3000, 5000, 4000 and millisecond 6000, the sum
        // first exceeds it at i = 1 (8000), so index is 1, position is 6000 - 3000 = 3000 and
        // seekOffset becomes 3000.
        @Override
        public void seekToMillis(int millisecond) {
            // One-element arrays hold the result. If no item ends after millisecond (empty list,
            // or a time at or past the total), both stay 0 and seekOffset becomes millisecond
            // itself.
            long[] position = new long[1];
            int[] index = new int[1];
            if (adapter != null) {
                if (adapter.items != null && adapter.items.size() > 0) {
                    long millis = 0;
                    int length = adapter.items.size();
                    for (int i = 0; i < length; i++) {
                        millis += adapter.items.get(i).duration;
                        if (millis > millisecond) {
                            index[0] = i;
                            position[0] = millisecond - (millis - adapter.items.get(i).duration);
                            break;
                        }
                    }
                }
            }
            Logger.log("setSeekToMillis " + millisecond + " " + index[0] + " " + position[0]);
            long progress = position[0];
            seekOffset = (int) (millisecond - progress);
            // Within the playing track a plain seek is enough; otherwise the whole queue is
            // replayed from the target track at the computed offset.
            if (index[0] == currentFileIndex) {
                progress = position[0];
                if (service != null) {
                    try {
                        service.seekTo((int) progress);
                    } catch (RemoteException e) {
                    }
                }
            } else {
                if (service != null) {
                    progress = position[0];
                    try {
                        service.playTracks(true, index[0], (int) progress, filePaths);
                    } catch (RemoteException e) {
                    }
                }
            }
        }
    };

    /**
     * Starts converting one item to MP3 through the shared converter. A path containing a space is
     * only copied into the editor's temp directory with a MergerLogListener and is not passed to
     * convert.
     */
    public static void convertFile(AudioMergerActivity activity, List<MergerItem> items, int index) {
        activity.converter.format = AudioFormat.mp3;
        if (items.get(index).media.getMediaPath().contains(" ")) {
            AudioEditor.copyToDir(items.get(index).media.getMediaPath(), AudioEditor.getTempDir(activity), new MergerLogListener(activity));
            return;
        }
        activity.converter.convert(items.get(index).media.getMediaPath());
    }

    /**
     * Wraps each MediaItem in a MergerItem holding its duration, a random segment colour and the
     * format read from the file. The colour list is local to one call, so colours are distinct
     * only among items added together.
     */
    public final List<MergerItem> buildItems(List<MediaItem> list) {
        ArrayList<Integer> colors = new ArrayList<>();
        List<MergerItem> items = new ArrayList();
        for (MediaItem item : list) {
            MergerItem seekState = new MergerItem();
            seekState.media = item;
            seekState.duration = item.getDuration();
            seekState.color = randomColor(colors);
            seekState.format = AudioInfoReader.read(item.getMediaPath());
            items.add(seekState);
        }
        return items;
    }

    /**
     * Handles the picker the add button starts with request code 100. Picked items are appended to
     * filePaths and to the adapter, then the count, segments, total and service queue are rebuilt.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List list = intent.getParcelableArrayListExtra("list");
            if (list != null && list.size() > 0) {
                filePaths.addAll(list);
                List<MergerItem> items = buildItems(list);
                if (adapter != null) {
                    List<MergerItem> mergerList = adapter.items;
                    if (mergerList != null) {
                        int position = mergerList.size();
                        mergerList.addAll(items);
                        // Only the appended range, starting at the old size, is announced, so
                        // existing rows are not rebound.
                        adapter.notifyItemRangeInserted(position, items.size());
                        updateCount(mergerList.size());
                        playerBar.setSegments(toSeekItems(mergerList));
                        totalDuration = sumDurations(mergerList);
                        if (service != null) {
                            try {
                                // The whole queue is sent again rather than only the new tracks.
                                service.addTracks(0, filePaths, false);
                            } catch (RemoteException e) {
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onServiceReady() {
        // Once bound, the service receives the initial queue, if there is one, and play mode 1.
        if (filePaths != null && filePaths.size() > 0) {
            if (service != null) {
                try {
                    service.addTracks(0, filePaths, false);
                } catch (RemoteException e) {
                }
            }
        }
        if (service != null) {
            try {
                service.setPlayMode(1);
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Maps the service's numeric state codes onto PlayState: 0 playing, 1 paused, 2 stopped; any
     * other code leaves the bar unchanged.
     */
    @Override
    public final void onStateChanged(int state) {
        PlayState nextState;
        if (state == 2) {
            nextState = PlayState.STOP;
        } else if (state == 0) {
            nextState = PlayState.PLAYING;
        } else if (state == 1) {
            nextState = PlayState.PAUSE;
        } else {
            return;
        }
        playerBar.setPlayState(nextState);
    }

    /**
     * Converts the service's per-track position into merged-timeline time; for example, seekOffset
     * 8000 plus position 1500 gives 9500 out of totalDuration. Nothing is updated while the bar's
     * autoUpdate is false.
     */
    @Override
    public final void onProgressChanged(int position, int duration) {
        MergerPlayerBar bar = playerBar;
        // Position within the whole merged timeline
        int progress = seekOffset + position;
        int max = totalDuration;
        if (bar.autoUpdate) {
            // Clamped at 0 so neither the seek bar nor the time text receives a negative value.
            if (progress < 0) {
                progress = 0;
            }
            bar.seekBar.setProgress(progress);
            // The maximum is reset only when totalDuration differs from it, which happens after
            // items are added, removed or reordered.
            if (bar.seekBar.getMax() != max) {
                bar.seekBar.setMax(max);
            }
            bar.currentTimeText.setText(TimeFormatter.format(progress));
            bar.totalTimeText.setText(TimeFormatter.format(max));
            bar.callback.seekTo((long) progress);
        }
    }

    /**
     * Recomputes seekOffset as the summed duration of the items before the new track; with
     * durations 3000, 5000, 4000 and the third track playing it is 8000. The index is looked up in
     * filePaths, which shares its order with adapter.items.
     */
    @Override
    public final void onTrackChanged(MediaItem item) {
        currentFileIndex = HomeFragment.indexOfMedia(item, filePaths);
        if (currentFileIndex == 0) {
            seekOffset = 0;
            return;
        }
        seekOffset = sumDurations(adapter.items.subList(0, currentFileIndex));
    }

    /**
     * Runs on the UI thread through the handler. The bar is split into itemCount + 1 equal shares
     * and stage 0 fills share convertIndex by percent: with 3 items the weight is 25, so percent
     * 50 on item 1 gives 12.5 + 25, shown as 37. Stage 1 reports 0.
     */
    @Override
    public final void onEditProgress(int percent) {
        handler.post(new Runnable() {
            public void run() {
                float value;
                int weight = 100 / (adapter.getItemCount() + 1);
                if (mergeStage == 0) {
                    value = (1.0f / ((float) (adapter.getItemCount() + 1))) * ((float) percent) + ((float) (convertIndex * weight));
                } else {
                    value = 0.0f;
                }
                progressDialog.setProgressValue((int) value);
            }
        });
    }


    @Override
    public final void onDuration(long duration) {
    }

    /**
     * Advances the two-stage merge on a new thread, because the stages sleep, run FFmpeg and write
     * the database. In stage 0 each call records one converted file and starts the next conversion
     * until every item is done.
     */
    @Override
    public final void onEditComplete(final String path) {
        new Thread(new Runnable() {
            public void run() {
                if (mergeStage == 0) {
                    convertedPaths.add(path);
                    convertIndex++;
                    if (convertIndex < adapter.getItemCount()) {
                        SystemClock.sleep(300);
                        convertFile(AudioMergerActivity.this, adapter.items, convertIndex);
                    } else {
                        // The stage switches to 1 before FFmpeg starts, so any completion arriving
                        // after this point takes the stage-1 branch.
                        mergeStage++;
                        SystemClock.sleep(300);
                        String name = "Merger_" + System.currentTimeMillis() + ".mp3";
                        String outputPath = FileUtils.baseDir + "/" + name;
                        // Joins the converted paths with '|' in item order, e.g.
                        // a.mp3|b.mp3|c.mp3, as the concat input.
                        String joined = "";
                        for (String eachPath : convertedPaths) {
                            if (TextUtils.isEmpty(joined)) {
                                joined = eachPath;
                                continue;
                            }
                            joined = joined + "|" + eachPath;
                        }
                        // The command string is split on single spaces into arguments, so a space
                        // inside a path or outputPath would break it into several arguments.
                        // -acodec copy joins the streams without re-encoding.
                        String[] command = ("ffmpeg -y -i concat:" + joined + " -acodec copy " + outputPath).split(" ");
                        // Any FFmpeg command still running is cancelled before the concat is
                        // started.
                        FFmpegCommand.cancel();
                        FFmpegCommand.runCmd(command, new AudioMergeCallback(AudioMergerActivity.this, outputPath));
                    }
                } else if (mergeStage == 1) {
                    SystemClock.sleep(300);
                    //删除已合并的中转文件
                    for (String eachPath : convertedPaths) {
                        FileUtils.deleteFile(eachPath);
                    }
                    //插入该文件到数据库中
                    File file = new File(path);
                    MediaItem media = new MediaItem();
                    media.appendChannelId("Audio_Merger");
                    media.setTitle(file.getName());
                    media.setMediaPath(path);
                    media.setCreatetime(System.currentTimeMillis());
                    media.setSize(file.length());
                    media.setDuration(totalDuration);
                    media.setKind(3);
                    MediaDao.getInstance(AudioMergerActivity.this).insert(media);
                    // The record is read back by path, and only that stored copy is used for the
                    // thumbnail, event and result list. If the lookup returns null none of these
                    // happen, but the dialog still closes and the activity still finishes.
                    MediaItem last = MediaDao.getInstance(AudioMergerActivity.this).findByMediaPath(path);
                    if (last != null) {
                        //设置该文件的缩略图为首个文件的缩略图
                        FileUtils.copyThumbnail(AudioMergerActivity.this, adapter.items.get(0).media.getThumbnailsPathDefault(), last);
                        ArrayList<PlaylistItem> merger = new ArrayList<>();
                        PlaylistItem playlistItem = new PlaylistItem();
                        playlistItem.media = last;
                        merger.add(playlistItem);
                        PlaylistEvent event = new PlaylistEvent();
                        // A type-1 PlaylistEvent carrying the new record is posted on the default
                        // EventBus.
                        event.type = 1;
                        event.items = merger;
                        EventBus.getDefault().post(event);
                        //记录该文件
                        mergedFiles.add(last);
                    }
                    // UI work returns to the main thread. The activity finishes after handing a
                    // copy of mergedFiles to the result screen.
                    handler.post(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            ActivityLauncher.openResult(AudioMergerActivity.this, new ArrayList(mergedFiles), "merger");
                            finish();
                        }
                    });
                    // The editor cache is cleared on this worker thread, independently of the
                    // posted UI step.
                    AudioEditor.clearCache(AudioMergerActivity.this);
                }
            }
        }).start();
    }

    @Override
    public final void onEditStart() {

    }

    /**
     * A failure in either stage ends the merge: the dialog closes and a toast appears on the main
     * thread, and the cache is cleared. mergeStage, convertIndex and convertedPaths are reset only
     * when Start is pressed again.
     */
    @Override
    public final void onEditError(final String error) {
        handler.post(new Runnable() {
            public void run() {
                progressDialog.dismissSafely();
                ToastMaker.makeErrorToast(AudioMergerActivity.this, "fail").show();
            }
        });
        AudioEditor.clearCache(AudioMergerActivity.this);
    }


    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.text_audio_merger);
    }

    @Override
    public final View createContentView(ViewGroup parentView) {
        return LayoutInflater.from(this).inflate(R.layout.activity_audio_merger, parentView, false);
    }

    /**
     * Shows the item count as " (n/15) " and binds the Start button again on every call. Start
     * resets the merge state, then runs AudioMergerStartTask through e0_2.o for 3 or more items or
     * through SafeRunner for exactly 2. For fewer it shows the not-less-than-two toast.
     */
    public final void updateCount(int total) {
        countText.setText(" (" + total + "/15) ");
        ((ImageView) findViewById(R.id.layout2).findViewById(R.id.start)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (adapter != null) {
                    List<MergerItem> items = adapter.items;
                    if (items != null) {
                        // Resetting here lets a new merge start cleanly after an earlier cancel or
                        // failure.
                        convertIndex = 0;
                        mergeStage = 0;
                        convertedPaths.clear();
                        if (items.size() >= 3) {
                            e0_2.o(AudioMergerActivity.this, "merger", new AudioMergerStartTask(AudioMergerActivity.this), new NoOpTask());
                            return;
                        } else if (items.size() == 2) {
                            SafeRunner.getInstance(AudioMergerActivity.this).run(AudioMergerActivity.this, new AudioMergerStartTask(AudioMergerActivity.this));
                            return;
                        }
                    }
                    ToastMaker.makeToast(AudioMergerActivity.this, R.string.text_not_less_than_two).show();
                }
            }
        });
    }

    /**
     * Builds the list, drag support and player bar from the "list" extra. The adapter is created
     * only when that extra holds at least one item, so adapter can stay null, and the handlers
     * check for that.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        playerBar = findViewById(R.id.playerBar);
        playerBar.setCallback(playerCallback);
        countText = findViewById(R.id.layout2).findViewById(R.id.count);
        addButton = findViewById(R.id.layout2).findViewById(R.id.add);
        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ActivityLauncher.startForResult(AudioMergerActivity.this, 100);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            filePaths = intent.getParcelableArrayListExtra("list");
            if (filePaths != null && filePaths.size() > 0) {
                List<MergerItem> items = buildItems(filePaths);
                adapter = new MergerTaskAdapter(this, (ArrayList) items, this);
                recyclerView.setAdapter(adapter);
                // Dragging rows reorders adapter.items; when the helper calls onClear, filePaths
                // and the service queue are rebuilt in the new order.
                TouchMoveCallback moveCallback = new TouchMoveCallback(adapter, true);
                moveCallback.clearListener = this;
                new ItemTouchHelper(moveCallback).attachToRecyclerView(recyclerView);
                updateCount(items.size());
                playerBar.post(new AudioMergerRunnable(this, items));
                updateCount(items.size());
                totalDuration = sumDurations(items);
            }
        }
        // The editor reports progress, completion and errors back to this activity's EditListener
        // methods.
        converter = new AudioEditor(this, this);
        // Cancelling the dialog clears the converter's temp files and the editor cache.
        progressDialog = new ProgressDialogController(this, new ProgressDialogController.CancelListener() {
            @Override
            public void onCancel() {
                converter.clearTemp();
                progressDialog.dismissSafely();
                AudioEditor.clearCache(AudioMergerActivity.this);
            }
        });
        InterstitialAdManager manager = InterstitialAdManager.getInstance(this);
        if (manager.isAdLoaded()) {
            InterstitialAdManager.getInstance(this).showAd(this, null);
        } else {
            InterstitialAdManager.getInstance(this).loadAd();
        }
    }

    /**
     * Each duration is cast to int before it is added; for example, 3000 + 5000 + 4000 gives
     * 12000.
     */
    public static int sumDurations(List<MergerItem> mergerList) {
        int totalDuration = 0;
        for (MergerItem state : mergerList) {
            totalDuration += (int) state.duration;
        }
        return totalDuration;
    }

    /**
     * Picks a colour with each channel in 0..199, retrying recursively until it is not already in
     * colors, then records it there.
     */
    public static int randomColor(ArrayList colors) {
        Random random = new Random();
        int rgb = Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200));
        if (colors.contains(rgb)) {
            return randomColor(colors);
        }
        colors.add(rgb);
        return rgb;
    }

    /**
     * Produces one seek bar segment per item, in list order, with the item's duration and colour.
     */
    public static ArrayList toSeekItems(List<MergerItem> mergerList) {
        ArrayList list = new ArrayList();
        for (MergerItem item : mergerList) {
            MergerSeekBarDrawable.Segment segment = new MergerSeekBarDrawable.Segment();
            segment.duration = item.duration;
            segment.color = item.color;
            list.add(segment);
        }
        return list;
    }

    /**
     * Acts only when position is 0, and the row removed is the MergerItem stored in the view's
     * tag. Removal is refused with a toast unless more than 2 items exist, so at least 2 remain.
     */
    @Override
    public final void onItemAction(View view, int position) {
        MergerItem item = (MergerItem) view.getTag();
        if (item != null && adapter != null && position == 0) {
            List<MergerItem> items = adapter.items;
            if (items != null && items.size() > 2) {
                items.remove(item);
                // item.position is used for the notification, so positions are renumbered below
                // after each removal to keep them equal to row indexes.
                adapter.notifyItemRemoved(item.position);
                updateCount(items.size());
                playerBar.setSegments(toSeekItems(items));
                totalDuration = sumDurations(items);
                // filePaths holds the same MediaItem objects as the items, so removing item.media
                // keeps both lists aligned before the queue is resent.
                filePaths.remove(item.media);
                if (service != null) {
                    try {
                        service.addTracks(0, filePaths, false);
                    } catch (RemoteException e) {
                    }
                }
                for (int j = 0; j < items.size(); j++) {
                    items.get(j).position = j;
                }
            } else {
                ToastMaker.makeToast(this, R.string.text_not_less_than_two).show();
            }
        }
    }

    /**
     * Called through the drag helper's clear listener. It pauses playback, rebuilds segments,
     * total, filePaths and the service queue from adapter.items in their current order, and
     * renumbers positions.
     */
    @Override
    public final void onClear() {
        if (adapter != null && adapter.items != null) {
            if (service != null) {
                try {
                    service.pause();
                } catch (RemoteException e) {
                }
            }
            List<MergerItem> items = adapter.items;
            playerBar.setSegments(toSeekItems(items));
            totalDuration = sumDurations(items);
            ArrayList pathList = new ArrayList();
            for (MergerItem seekState : items) {
                pathList.add(seekState.media);
            }
            filePaths = pathList;
            if (service != null) {
                try {
                    service.addTracks(0, filePaths, false);
                } catch (RemoteException e) {
                }
            }
            for (int j = 0; j < items.size(); j++) {
                items.get(j).position = j;
            }
        }
    }

}
