/*
 * Converts a queue of videos to audio files, one item after another. Each queued item carries its
 * own format, bitrate, clip range, fades and clip mode. It starts with the activity's defaults and
 * changes when an edit result comes back. The start button leads to startConversion, which loads
 * one item's settings into the shared AudioEditor and starts its cut. The editor's callbacks then
 * drive the rest: onEditComplete moves from cut to convert, saves the converted file and starts
 * the next index. onEditError skips to the next index. The fields stage, currentIndex, outputItems
 * and tempFiles are shared between these calls, which run on BackgroundExecutor and on the
 * activity's handler. After the last item, the temp files are deleted and the results screen
 * opens.
 */
package com.evtadex.operationmusic.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.lifecycle.e0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ExitAdToolbarActivity;
import app.actions.QueueAddTask;
import app.actions.QueuePostTask;
import app.actions.QueueVisibilityTask;
import app.actions.VideoQueueMenuListener;
import app.actions.VideoFormatPicker;
import app.actions.VideoBitratePicker;
import app.actions.VideoQueueConvertTask;
import app.actions.ConvertResultListener;
import app.actions.NoOpAction;

import app.audio.AudioEditor;

import app.player.VideoQueueItem;

import app.state.MediaItem;

import app.subscription.BillingManager;

import app.database2.MediaDao;

import ads.InterstitialAdManager;
import ads.NativeAdManager;

import listener.ItemActionListener;

import com.bumptech.glide.Glide;
import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.widget.PickerTextView;

import runner.SafeRunner;

import launcher.ActivityLauncher;

import executor.BackgroundExecutor;

import ui.adapter.VideoQueueAdapter;

import ui.dialog.ProgressDialogController;
import ui.dialog.ProgressUpdateRunnable;

import util.CoverTarget;
import util.FileUtils;

import model.AudioFormat;
import model.ClipMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoQueueActivity extends ExitAdToolbarActivity implements ItemActionListener, AudioEditor.EditListener {
    public RecyclerView recyclerView;
    public AudioEditor converter;
    public ProgressDialogController progressDialog;

    public VideoQueueAdapter adapter;
    public PickerTextView formatPicker;
    public PickerTextView bitratePicker;
    /**
     * Default format and bitrate, copied into each VideoQueueItem that createItems builds.
     */
    public AudioFormat format;
    public float bitrate;
    public TextView countView;
    public View addButton;
    public View nativeAdLayout;
    public Handler handler = new Handler();
    /**
     * 0 while the cut for the current item runs, 1 while its convert runs. onEditComplete moves 0 to
     * 1 and resets to 0 after the convert. onEditProgress maps progress by this value.
     */
    public int stage;
    /**
     * Position in adapter.items of the item being processed. It is advanced once per finished or
     * failed item, and processing stops when it reaches getItemCount().
     */
    public int currentIndex;
    /**
     * One saved MediaItem for each convert that finished and was read back from MediaDao. A copy
     * of this list is passed to the results screen.
     */
    public ArrayList<MediaItem> outputItems = new ArrayList<>();
    /**
     * Outputs of the cut stage. They are deleted only after the last item completes its convert
     * stage or fails.
     */
    public ArrayList<String> tempFiles = new ArrayList<>();

    public static final int INITIAL_POSITION = 0;

    @Override
    public boolean needsConfirmation() {
        return false;
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.text_queue);
    }

    @Override
    public View createContentView(ViewGroup viewGroup) {
        return LayoutInflater.from(this).inflate(R.layout.activity_video_queue, viewGroup,false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The defaults are mp3 at 165 kb/s. Because bitrate is a float, the picker label reads
        // "165.0kb/s".
        format = AudioFormat.mp3;
        bitrate = 165.0f;
        formatPicker = (PickerTextView) findViewById(R.id.format);
        bitratePicker = (PickerTextView) findViewById(R.id.bitrate);
        formatPicker.setTitle(getResources().getString(R.string.text_format));
        formatPicker.setTxt(format.toString());
        bitratePicker.setTitle(getResources().getString(R.string.text_bitrate));
        bitratePicker.setTxt(bitrate+"kb/s");
        formatPicker.setListener(new VideoFormatPicker(this));
        bitratePicker.setListener(new VideoBitratePicker(this));

        countView = findViewById(R.id.layout2).findViewById(R.id.count);
        addButton = findViewById(R.id.layout2).findViewById(R.id.add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VideoQueueActivity.this, VideoSelectActivity.class);
                // The request code 100 matches the branch in onActivityResult that appends the
                // chosen videos to the queue.
                intent.putExtra("target", 100);
                startActivityForResult(intent, 100);
            }
        });
        View startButton = findViewById(R.id.layout2).findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoQueueAdapter adapters = adapter;
                if(adapters != null) {
                    List<VideoQueueItem> items = adapters.items;
                    if(items != null) {
                        // Two or more items go through e0_2.o with VideoQueueConvertTask. A
                        // single item runs VideoQueueConvertTask directly. An empty queue or a
                        // null adapter does nothing.
                        if(items.size() > 1) {
                            e0_2.o(VideoQueueActivity.this, "video2mp3", new VideoQueueConvertTask(VideoQueueActivity.this), new NoOpAction());
                        } else if(items.size() == 1) {
                            SafeRunner.getInstance(VideoQueueActivity.this).run(VideoQueueActivity.this, new VideoQueueConvertTask(VideoQueueActivity.this));
                        }
                    }
                }
            }
        });

        // The first items come from the "list" extra. If that extra is missing or empty, adapter
        // stays null, and both the start button and the add-result branch do nothing.
        Intent intent = getIntent();
        if(intent != null) {
            ArrayList<MediaItem> list ;
            list = intent.getParcelableArrayListExtra("list");
            if(list != null && list.size() > 0) {
                List<VideoQueueItem> items = createItems(list);
                adapter = new VideoQueueAdapter( this, (ArrayList<VideoQueueItem>) items, this);
                recyclerView.setAdapter(adapter);
                int count = items.size();
                // The label shows the current count against 15. For example, 3 items read " (3/15)
                // ".
                countView.setText(" (" + count + "/15) ");
            }
        }

        // This activity is both the context and the EditListener, so every cut and convert reports
        // back to onEditProgress, onEditComplete and onEditError.
        converter = new AudioEditor(this, this);
        // Cancel clears the editor's temp files and the shared cache and closes the dialog. It
        // does not reset stage or currentIndex; the next startConversion sets both.
        progressDialog = new ProgressDialogController(this, new ProgressDialogController.CancelListener() {
            @Override
            public void onCancel() {
                converter.clearTemp();
                progressDialog.dismissSafely();
                AudioEditor.clearCache(VideoQueueActivity.this);
            }
        });
        // If an interstitial is already loaded, it is shown now. Otherwise one is requested.
        InterstitialAdManager adManager = InterstitialAdManager.getInstance(this);
        if(adManager.isAdLoaded()) {
            InterstitialAdManager.getInstance(this).showAd(this, null);
        } else {
            InterstitialAdManager.getInstance(this).loadAd();
        }
        nativeAdLayout = findViewById(R.id.nativeLayout);
        NativeAdManager nativeAdManager = new NativeAdManager();
        nativeAdManager.refreshAd(nativeAdLayout, this);
        // Non-premium users see the native ad layout and premium users have it hidden. The
        // callback is ignored once the activity is finishing or destroyed.
        BillingManager.getInstance(this).addListener(new BillingManager.AdLoadCallback() {
            @Override
            public void onPurchaseChecked(boolean isPremiumPass) {
                if (isFinishing() || isDestroyed()) return;

                if (!isPremiumPass) {
                    updateAdVisibility(VideoQueueActivity.this, View.VISIBLE);
                } else {
                    updateAdVisibility(VideoQueueActivity.this, View.GONE);
                }
            }
        });
    }

    /**
     * Posted through handler, which was created with the activity, so the visibility change runs
     * on that looper rather than on the caller's thread.
     */
    public static void updateAdVisibility(final VideoQueueActivity activity, final int visibility) {
        activity.handler.post(new QueueVisibilityTask(activity, visibility));
    }

    /**
     * Starts one item. index must be a valid position in items. The dialog shows a 1-based
     * position, e.g. index 0 of 3 shows 1/3. The result arrives in onEditComplete or onEditError.
     */
    public static void startConversion(VideoQueueActivity activity, List<VideoQueueItem> items, int index) {
        // A new start begins at the cut stage of this index, also after a run that failed or was
        // cancelled.
        activity.stage = 0;
        activity.currentIndex = index;
        VideoQueueItem item = items.get(index);
        ProgressDialogController dialog = activity.progressDialog;
        int count = items.size();
        String display = item.media.getTitle();
        // The dialog is updated through its own handler, because startConversion is also called
        // from BackgroundExecutor.
        dialog.handler.post(new ProgressUpdateRunnable(dialog, index + 1, count, display));
        AudioEditor editor = activity.converter;
        // Each item's settings overwrite the shared editor's fields, so the editor always holds
        // the item now being processed.
        editor.cutMode = item.clipMode;
        editor.format = item.format;
        editor.bitrate = item.bitrate;
        editor.fadeInMs = item.fadeInMs;
        editor.fadeOutMs = item.fadeOutMs;
        // paths containing spaces are copied to the temp dir before cutting
        if (item.media.getMediaPath().contains(" ")) {
            // In this branch cut is not called here; the copy result goes to ConvertResultListener
            // along with the item.
            AudioEditor.copyToDir(item.media.getMediaPath(), AudioEditor.getTempDir(activity), new ConvertResultListener(activity, item));
        } else {
            String path = item.media.getMediaPath();
            activity.converter.cut(item.clipStart, item.clipEnd, path);
        }
    }

    /**
     * Wraps each MediaItem in a VideoQueueItem that uses the current default format and bitrate,
     * has no fades, and clips the full length from 0 to the item's duration in INTERNAL mode. The
     * input order is kept.
     */
    public List<VideoQueueItem> createItems(List<MediaItem> musicItems) {
        ArrayList<VideoQueueItem> items = new ArrayList<>();
        for(MediaItem item : musicItems) {
            VideoQueueItem session = new VideoQueueItem();
            session.media = item;
            // clipLength is the full duration here; after an edit it is
            // end minus start.
            session.clipLength = item.getDuration();
            session.format = format;
            session.bitrate = bitrate;
            session.fadeInMs = 0;
            session.fadeOutMs = 0;
            session.clipStart = 0;
            session.clipEnd = item.getDuration();
            session.clipMode = ClipMode.INTERNAL;
            items.add(session);
        }
        return items;
    }

    @Override
    public void onItemMenuClick(View anchor, final int menuId) {
        VideoQueueItem item = (VideoQueueItem) anchor.getTag();
        if(item == null) return;
        if(menuId == 0) {
            ActivityLauncher.openEditor(this, item);
        } else if(menuId == 1) {
            PopupMenu popupMenu = new PopupMenu(this, anchor);
            MenuInflater inflater = popupMenu.getMenuInflater();
            inflater.inflate(R.menu.popup_menu, popupMenu.getMenu());
            MenuItem item1 = popupMenu.getMenu().getItem(0);
            String title1 = getResources().getString(R.string.text_edit);
            int color1 = getResources().getColor(R.color.color_title);
            // Both menu titles are wrapped in a ForegroundColorSpan over their full length, so
            // they are drawn in color_title.
            SpannableString text1 = new SpannableString(title1);
            ForegroundColorSpan colorText1 = new ForegroundColorSpan(color1);
            text1.setSpan(colorText1, 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            item1.setTitle(text1);
            MenuItem item2 = popupMenu.getMenu().getItem(1);
            String title2 = getResources().getString(R.string.text_delete);
            int color2 = getResources().getColor(R.color.color_title);
            SpannableString text2 = new SpannableString(title2);
            ForegroundColorSpan colorText2 = new ForegroundColorSpan(color2);
            text2.setSpan(colorText2, 0, text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            item2.setTitle(text2);
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new VideoQueueMenuListener(this, item));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request 1 returns one edited item. It is matched to a queued item by media path, and
            // only the first match is updated.
            if(requestCode == 1) {
                MediaItem media = data.getParcelableExtra("item");
                // Enum valueOf throws if the "format" or "mode" extra is null or is not a constant
                // name.
                AudioFormat format = AudioFormat.valueOf(data.getStringExtra("format"));
                // A missing "bitrate" extra falls back to 245. A missing start, end or fade extra
                // falls back to 0.
                float bitrate = data.getFloatExtra("bitrate", 245);
                long startTime = data.getLongExtra("start", 0);
                long endTime = data.getLongExtra("end", 0);
                long fadeIn = data.getLongExtra("infade", 0);
                long fadeOut = data.getLongExtra("outfade", 0);
                String modeString = data.getStringExtra("mode");
                ClipMode mode = ClipMode.valueOf(modeString);
                VideoQueueAdapter adapters = adapter;
                if(adapters != null && media != null) {
                    List<VideoQueueItem> items = adapters.items;
                    if(items != null &&items.size() > 0) {
                        for(VideoQueueItem item : items) {
                            String itemPath = media.getMediaPath();
                            if(itemPath.equals(item.media.getMediaPath())) {
                                item.bitrate = bitrate;
                                item.format = format;
                                item.fadeInMs = fadeIn;
                                item.fadeOutMs = fadeOut;
                                item.clipStart = startTime;
                                item.clipEnd = endTime;
                                item.clipMode = mode;
                                // The clip length becomes end minus start. For example, start 2000
                                // and end 9000 give 7000, and that value later becomes the saved
                                // file's duration.
                                item.clipLength = endTime - startTime;
                                adapter.notifyItemChanged(item.position);
                                break;
                            }
                        }
                    }
                }
            } else if(requestCode == 100) {
                ArrayList<MediaItem> list = data.getParcelableArrayListExtra("list");
                if(list != null && list.size() > 0) {
                    List<VideoQueueItem> lists = createItems(list);
                    VideoQueueAdapter adapters = adapter;
                    if(adapters != null) {
                        List<VideoQueueItem> items = adapters.items;
                        if(items != null) {
                            int start = items.size();
                            items.addAll(lists);
                            // For example, 3 queued items plus 2 new ones are reported as inserted
                            // at 3 with count 2, and the label then reads " (5/15) ".
                            adapter.notifyItemRangeInserted(start, ((ArrayList<VideoQueueItem>)lists).size());
                            int count = items.size();
                            countView.setText(" (" + count + "/15) ");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onEditStart() {
    }

    @Override
    public void onEditProgress(int progress) {
        // Progress is split across the two stages: the cut covers 0–80 and the convert covers
        // 80–100. For example, progress 50 shows 40 during the cut and 90 during the convert.
        final VideoQueueActivity activity = this;
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                int percentage = 0;
                if(activity.stage == 0) {
                    percentage = (int)(progress * 0.8f);
                } else if(activity.stage == 1) {
                    percentage = (int)(progress * 0.2f) + 80;
                }
                // Posted through handler, so setProgressValue runs on the activity's looper
                // whatever thread reported the progress.
                activity.progressDialog.setProgressValue(percentage);
            }
        });
    }

    @Override
    public void onEditComplete(String path) {
        final VideoQueueActivity activity = this;
        final String output = path;
        // Runs on BackgroundExecutor. Dialog changes at the end are posted back through handler.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // In stage 0, the cut output is kept as a temp file and becomes the input of the
                // convert in the same editor.
                if(activity.stage == 0) {
                    activity.stage++;
                    activity.tempFiles.add(output);
                    activity.converter.convert(output);
                } else if(activity.stage == 1) {
                    // In stage 1, the convert is done, and the stage goes back to 0 before the
                    // next item starts.
                    activity.stage = 0;
                    int index = activity.currentIndex;
                    // The saving step is skipped when currentIndex is no longer a valid adapter
                    // position. The queue still advances below.
                    if(index < activity.adapter.getItemCount() && index >= 0) {
                        VideoQueueItem item = activity.adapter.items.get(index);
                        File outFile = new File(output);
                        MediaItem mediaItem = new MediaItem();
                        // The saved record is tagged with the "Video_To_Audio" channel and kind 3.
                        // Its duration is the item's clip length, not a value measured from the
                        // file.
                        mediaItem.appendChannelId("Video_To_Audio");
                        mediaItem.setTitle(outFile.getName());
                        mediaItem.setMediaPath(output);
                        mediaItem.setCreatetime(System.currentTimeMillis());
                        mediaItem.setSize(outFile.length());
                        mediaItem.setDuration(item.clipLength);
                        mediaItem.setKind(3);
                        MediaDao.getInstance(activity).insert(mediaItem);
                        // The row is read back by its path. The read-back object, not the one that
                        // was inserted, goes to the queue task and to outputItems. If the lookup
                        // finds nothing, the output is not listed.
                        mediaItem = MediaDao.getInstance(activity).findByMediaPath(output);
                        if (mediaItem != null) {
                            final MediaItem saved = mediaItem;
                            final QueueAddTask addMediaTask = new QueueAddTask(saved);
                            VideoQueueAdapter adapters = activity.adapter;
                            if(adapters != null) {
                                List<VideoQueueItem> items = adapters.items;
                                if(items != null && items.size() > 0) {
                                    item = activity.adapter.items.get(index);
                                    if(item != null) {
                                        final String image = item.media.getMediaPath();
                                        QueuePostTask postTask = new QueuePostTask(activity, addMediaTask);
                                        // The cover is loaded from the source video path as a
                                        // bitmap. CoverTarget receives the saved item together
                                        // with the QueuePostTask that wraps the QueueAddTask.
                                        Glide.with((Context)activity).asBitmap().load(image).into(new CoverTarget(saved, activity, postTask));
                                    }
                                }
                            }
                            activity.outputItems.add(saved);
                        }
                    }
                    // The cache is cleared after every item, before the next one starts.
                    AudioEditor.clearCache(activity);
                    activity.currentIndex++;
                    if(activity.currentIndex < activity.adapter.getItemCount()) {
                        VideoQueueActivity.startConversion(activity, activity.adapter.items, activity.currentIndex);
                    } else {
                        // The temp files are deleted only here and after the last failure, so the
                        // cut outputs of all items stay on disk until the whole queue ends.
                        for(String temp : activity.tempFiles) {
                            FileUtils.deleteFile(temp);
                        }
                        // The dialog is closed and the results screen opened 300 ms later on the
                        // handler. The activity then finishes, so it cannot be restarted from
                        // here.
                        activity.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.progressDialog.dismiss();
                                ActivityLauncher.openResult(activity, new ArrayList<MediaItem>(activity.outputItems), "video2mp3");
                                activity.finish();
                            }
                        }, 300);
                    }
                }
            }
        });
    }

    @Override
    public void onEditError(String message) {
        final VideoQueueActivity activity = this;
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AudioEditor.clearCache(activity);
                activity.currentIndex++;
                if (activity.currentIndex < activity.adapter.getItemCount()) {
                    VideoQueueActivity.startConversion(activity, activity.adapter.items, activity.currentIndex);
                } else {
                    for(String temp : activity.tempFiles) {
                        FileUtils.deleteFile(temp);
                    }
                    // When the last item fails, the dialog is closed, and the results screen opens
                    // with the outputs of the items that succeeded, if any.
                    activity.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.progressDialog.dismissSafely();
                            if (!activity.outputItems.isEmpty()) {
                                ActivityLauncher.openResult(activity, new ArrayList<MediaItem>(activity.outputItems), "video2mp3");
                                activity.finish();
                            }
                        }
                    });
                }
                // stage is set to 0 on every error path, so progress for the next item maps to the
                // cut range even if the failure happened during the convert.
                activity.stage = 0;
            }
        });
    }

    @Override
    public void onDuration(long duration) {
    }

}
