/*
 * Screen around AudioEditor for making a reduced copy of one media item. In onCreate, listeners
 * are attached to the format picker, seek bar, confirm button and progress-dialog cancel.
 * AudioEditor reports back through the EditListener callbacks. On completion, a worker thread
 * saves the output to MediaDao, posts a PlaylistEvent, then through handler dismisses the progress
 * dialog, opens the result screen with reducedItems and finishes. Interstitial and native ads are
 * shown or loaded according to the "ad" extra.
 */
package com.evtadex.operationmusic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.actions.BitrateSeekListener;
import app.actions.FinishOnClick;
import app.actions.FormatPickClickListener;
import app.actions.ReduceCancelListener;
import app.actions.ReduceClickListener;
import app.actions.ReduceInfoListener;
import app.actions.ReduceVisibilityListener;
import app.actions.SetVisibilityTask;
import app.audio.AudioEditor;
import app.database2.MediaDao;
import app.state.MediaItem;

import ads.InterstitialAdManager;
import ads.NativeAdManager;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.widget.ReduceMusicItemView;

import androidx.appcompat.app.AppCompatActivity;

import ui.dialog.ProgressDialogController;

import util.FileUtils;
import util.LyricsDownloadTask;

import model.AudioFormat;
import event.PlaylistEvent;

import model.PlaylistItem;

import app.subscription.BillingManager;

import java.io.File;
import java.util.ArrayList;

import launcher.ActivityLauncher;

import toast.ToastMaker;

public class ReduceMusicActivity extends AppCompatActivity implements AudioEditor.EditListener {

    public AudioEditor reduceController;
    public ReduceMusicItemView originalItemView;
    public ReduceMusicItemView reduceItemView;
    public TextView formatText;
    public AppCompatSeekBar seekBar;
    public AudioFormat outputFormat;
    public View confirmButton;
    public ProgressDialogController loadingView;
    public MediaItem sourceItem;
    /**
     * Collects the saved output items. A fresh typed copy is handed to the result screen, so later
     * changes to this list do not reach it.
     */
    public ArrayList reducedItems = new ArrayList<MediaItem>();
    public static final int DEFAULT_INDEX = 0;
    public Handler handler = new Handler();
    public ArrayList pendingItems = new ArrayList<>();
    public View nativeAdLayout;
    /**
     * Defaults to true. onCreate overwrites it from the "ad" extra, which also defaults to true
     * when absent.
     */
    public boolean showAd = true;

    /**
     * Goes through handler, so the visibility change runs on the activity's thread even when
     * called from another thread.
     */
    public static void setAdVisibility(final ReduceMusicActivity activity, final int visibility) {
        activity.handler.post(new SetVisibilityTask(activity, visibility));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reduce_music);

        reduceController = new AudioEditor(this, this);

        originalItemView = (ReduceMusicItemView) findViewById(R.id.original);
        reduceItemView = (ReduceMusicItemView) findViewById(R.id.reduce);

        originalItemView.setColor(getResources().getColor(R.color.color_title));
        reduceItemView.setColor(getResources().getColor(R.color.color_main));

        originalItemView.setSizeLabel(getResources().getString(R.string.label_original_size));
        reduceItemView.setSizeLabel(getResources().getString(R.string.label_reduce));

        formatText = (TextView) findViewById(R.id.format);
        // mp3 is used until the format picker changes it.
        outputFormat = AudioFormat.mp3;
        findViewById(R.id.formatlayout).setOnClickListener(new FormatPickClickListener(this));

        seekBar = (AppCompatSeekBar) findViewById(R.id.seek_bar);
        // The seek bar value ranges over 0–100.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new BitrateSeekListener(this));

        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new ReduceClickListener(this));

        loadingView = new ProgressDialogController(this, new ReduceCancelListener(this));

        findViewById(R.id.back).setOnClickListener(new FinishOnClick(this));

        nativeAdLayout = findViewById(R.id.nativeLayout);

        BillingManager.getInstance(this).addListener(new ReduceVisibilityListener(this));

        Intent intent = getIntent();
        if (intent != null) {
            sourceItem = intent.getParcelableExtra("item");

            showAd = intent.getBooleanExtra("ad", true);

            // The background task starts only when there is a source item with a non-empty media
            // path; its results come back through ReduceInfoListener.
            if (sourceItem != null && !TextUtils.isEmpty(sourceItem.getMediaPath())) {
                new Thread(new LyricsDownloadTask(sourceItem.getMediaPath(), new ReduceInfoListener(this))).start();
            }
        }

        // When ads are enabled, an interstitial is shown if one is loaded and a load is started
        // otherwise. When disabled, an ad is only loaded, never shown.
        if (showAd) {
            if (InterstitialAdManager.getInstance(this).isAdLoaded()) {
                InterstitialAdManager.getInstance(this).showAd(this, null);
            } else {
                InterstitialAdManager.getInstance(this).loadAd();
            }
        } else {
            InterstitialAdManager.getInstance(this).loadAd();
        }

        new NativeAdManager().refreshAd(nativeAdLayout, this);
    }

    @Override
    public final void onEditProgress(final int progress) {
        // The progress value is posted to handler so the dialog is updated on the activity's
        // thread, whichever thread reports it.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                loadingView.setProgressValue(progress);
            }
        });
    }

    @Override
    public final void onEditStart() {

    }

    @Override
    public final void onDuration(long duration) {

    }


    @Override
    public final void onEditComplete(final String path) {
        // Database and file work runs on a new thread; only the UI steps are posted back.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                // Waits 300 ms before reading the output file's name and size.
                SystemClock.sleep(300);

                final File file = new File(path);

                final MediaItem mediaItem = new MediaItem();
                mediaItem.appendChannelId("Reduce_Music");
                mediaItem.setTitle(file.getName());
                mediaItem.setMediaPath(path);
                mediaItem.setCreatetime(System.currentTimeMillis());
                // File.length returns 0 when the file does not exist.
                mediaItem.setSize(file.length());
                // The duration is copied from the original item view, not measured from the output
                // file.
                mediaItem.setDuration(originalItemView.getDuration());
                mediaItem.setKind(3);

                MediaDao.getInstance(ReduceMusicActivity.this).insert(mediaItem);


                // The row is read back by path. If it is not found, no thumbnail, event or result
                // item is produced, but the dialog still closes and the result screen still opens.
                MediaItem item = MediaDao.getInstance(ReduceMusicActivity.this).findByMediaPath(path);

                if (item != null) {
                    // Assumes sourceItem is non-null here.
                    FileUtils.copyThumbnail(ReduceMusicActivity.this, sourceItem.getThumbnailsPathDefault(), item);

                    ArrayList<PlaylistItem> values = new ArrayList<>();

                    PlaylistItem playlistItem = new PlaylistItem();
                    playlistItem.media = item;
                    values.add(playlistItem);

                    PlaylistEvent event = new PlaylistEvent();
                    event.type = 1;
                    event.items = values;

                    org.greenrobot.eventbus.EventBus.getDefault().post(event);

                    reducedItems.add(item);
                }

                // The UI steps run later on the activity's thread, while clearCache below runs on
                // this worker thread straight after posting, possibly before they execute.
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        loadingView.dismiss();

                        ActivityLauncher.openResult(ReduceMusicActivity.this, new ArrayList<MediaItem>(reducedItems), "reduce");

                        finish();
                    }
                });

                AudioEditor.clearCache(ReduceMusicActivity.this);
            }
        }).start();
    }

    @Override
    public final void onEditError(String errorMessage) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                // dismissSafely is used here, unlike the plain dismiss on the success path.
                loadingView.dismissSafely();

                ToastMaker.make(ReduceMusicActivity.this, "fail").show();

            }
        });

        // Runs on the caller's thread right away, not inside the posted runnable.
        AudioEditor.clearCache(this);
    }
}
