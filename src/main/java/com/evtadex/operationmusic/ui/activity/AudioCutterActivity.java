/*
 * Lets the user choose a range inside one media item, preview it and save it as a new audio file.
 * onCreate copies the item, range, fades, format and cut mode from the launching intent into the
 * AudioEditor and CutterView, then binds LiteAudioService, after an interstitial ad when one is
 * loaded and allowed. Service callbacks drive the preview, and onProgressChanged keeps playback
 * inside the range in INTERNAL mode or skips over it otherwise. Saving runs the editor twice, a
 * cut and then a convert, tracked by cutStep; the result is stored in MediaDao, posted as a
 * playlist event and shown on the result screen.
 */
package com.evtadex.operationmusic.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.e0_2;

import app.actions.AudioCutterCallback;
import app.actions.AudioCutterFinishTask;
import app.actions.AudioCutterSettingsListener;
import app.actions.AudioCutterStartTask;
import app.actions.AudioCutterVisibilityTask;
import app.actions.BaseCompatActivity;
import app.actions.WaveformLoadCallback;
import app.audio.AudioEditor;
import app.audio.WaveformCallback;
import app.audio2.PlayerAidl;
import app.audio2.PlayerCallback;
import app.database2.MediaDao;
import app.state.MediaItem;
import app.subscription.BillingManager;

import ads.InterstitialAdManager;
import ads.NativeAdManager;

import com.coder.ffmpeg.jni.FFmpegCommand;
import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.service.LiteAudioService;
import com.evtadex.operationmusic.ui.widget.CutModeCheckBox;
import com.evtadex.operationmusic.ui.widget.CutterClippingView;
import com.evtadex.operationmusic.ui.widget.CutterPlayerBar;
import com.evtadex.operationmusic.ui.widget.CutterView;
import com.evtadex.operationmusic.ui.widget.FadeProgressBar;
import com.evtadex.operationmusic.ui.widget.PickerTextView;

import schedule.Logger;

import ui.dialog.CutConfirmListener;
import ui.dialog.CutModeCallback;
import ui.dialog.CutModeSelectClickListener;
import ui.dialog.DismissPopupListener;
import ui.dialog.ExternalModeClickListener;
import ui.dialog.FadeCallback;
import ui.dialog.InternalModeClickListener;
import ui.dialog.PopupDismissClickListener;
import ui.dialog.PopupHelper;
import ui.dialog.ProgressDialogController;

import model.AudioFormat;
import model.ClipMode;
import event.PlaylistEvent;
import model.PlaylistItem;
import app.events.EventDispatcher;
import util.FileUtils;
import util.LyricsDownloadTask;
import executor.BackgroundExecutor;
import runner.SafeRunner;
import format.TimeFormatter;
import toast.ToastMaker;
import launcher.ActivityLauncher;
import playback.PlayMode;
import playback.PlayState;
import playback.PlayerBarCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as the AudioEditor listener, the player callback for the bound service, the click listener
 * for the mode and fade buttons and the listener for range changes; these callbacks share the
 * cutter, cutterView, audioService and cutStep fields.
 */
public class AudioCutterActivity extends BaseCompatActivity implements AudioEditor.EditListener, PlayerCallback,
        View.OnClickListener, CutterClippingView.ClippingListener {

    /**
     * Shows progress relative to what the preview plays, not the raw track position;
     * onProgressChanged and playerCallback.seekTo convert between the two.
     */
    public CutterPlayerBar playerBar;

    public CutterView cutterView;
    public TextView titleView;
    /**
     * Item to cut, from the "item" extra; when it is missing, cutter is never created either.
     */
    public MediaItem audioItem;
    /**
     * Holds the cut mode, fade lengths and output format used by both the preview and the save.
     */
    public AudioEditor cutter;
    /**
     * Remote player; null until onServiceConnected and again after onServiceDisconnected.
     */
    public PlayerAidl audioService;
    public ProgressDialogController progressDialog;
    public PickerTextView leftPicker, rightPicker;

    /**
     * Saved items collected in step 1 and passed, as a new list, to the result screen.
     */
    public ArrayList<MediaItem> cutResults = new ArrayList();
    public static final int ZERO_CODE = 0;

    /**
     * Intermediate files from step 0, deleted once the convert step completes.
     */
    public ArrayList<String> cutFiles = new ArrayList();
    /**
     * Created while the activity is constructed, so anything posted here from background callbacks
     * runs on the activity's thread.
     */
    public Handler handler = new Handler();
    /**
     * 0 while the cut runs and 1 while the convert runs; it splits the dialog progress 80/20 and
     * decides what onEditComplete does next.
     */
    public int cutStep;
    /**
     * Layout size kept by onLayoutSize when it arrives before the item is known; onCreate replays
     * it once the editor exists.
     */
    public int pendingWidth, pendingHeight;
    /**
     * From the "ad" extra, default true; false skips the entry interstitial.
     */
    public boolean showAd = true;
    public View nativeLayout;

    /**
     * Returns false here; applySurface uses it to choose between handing a surface to the service
     * and posting the delayed start task.
     */
    public boolean isVideoMode() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views looked up below must exist in whichever layout getLayoutId returns; only the
        // titlebar view is allowed to be absent.
        setContentView(getLayoutId());


        cutterView = findViewById(R.id.cutterView);
        // Range changes made in the view come back through onClipChanged.
        cutterView.setClippingListener(this);

        titleView = findViewById(R.id.title);
        playerBar = findViewById(R.id.playerBar);
        // Play, pause and seek from the bar go to playerCallback, which maps bar positions back to
        // track positions.
        playerBar.setCallback(playerCallback);

        Intent source = getIntent();
        if (source != null) {
            audioItem = source.getParcelableExtra("item");
            showAd = source.getBooleanExtra("ad", true);

            if (audioItem != null) {
                titleView.setText(audioItem.getTitle());

                cutter = new AudioEditor(this, audioItem, this);
                // If onLayoutSize already ran before the item was read, its stored size starts the
                // waveform now; a zero width or height means it has not run yet.
                if (pendingWidth != 0 && pendingHeight != 0) {
                    onLayoutSize(pendingWidth, pendingHeight);
                }
                String format = source.getStringExtra("format");
                // Format defaults to mp3 when the extra is absent; Enum.valueOf throws
                // IllegalArgumentException for a name that is not an AudioFormat constant.
                if (TextUtils.isEmpty(format)) {
                    format = "mp3";
                }
                AudioFormat audioFormat = AudioFormat.valueOf(format);

                // Times are in milliseconds, as the division by 1000 for the duration text shows;
                // missing extras give 0, which yields an empty range.
                long clipStart = source.getLongExtra("start", 0);
                long clipEnd = source.getLongExtra("end", 0);
                long fadeIn = source.getLongExtra("infade", 0);
                long fadeOut = source.getLongExtra("outfade", 0);

                String mode = source.getStringExtra("mode");
                // Cut mode defaults to INTERNAL; as with the format, an unknown name makes valueOf
                // throw.
                if (TextUtils.isEmpty(mode)) {
                    mode = ClipMode.INTERNAL.name();
                }
                ClipMode clipMode = ClipMode.valueOf(mode);
                cutter.cutMode = clipMode;
                cutterView.setMode(clipMode);
                cutter.fadeInMs = fadeIn;
                cutter.fadeOutMs = fadeOut;
                cutter.format = audioFormat;


                //init
                long clipDuration = clipEnd - clipStart;
                cutterView.startPicker.setMin(0L);
                cutterView.startPicker.setMax(clipEnd);
                cutterView.startPicker.setTime(clipStart);
                // The end picker's minimum is the clip start so the end cannot be set before it;
                // both pickers top out at clipEnd.
                cutterView.endPicker.setMin(clipStart);
                cutterView.endPicker.setMax(clipEnd);
                cutterView.endPicker.setTime(clipEnd);
                cutterView.durationView.setText(TimeFormatter.formatDuration((int) clipDuration / 1000));
                cutterView.clippingView.setClipRange(clipStart, clipEnd, clipDuration);
                cutterView.duration = clipDuration;
                cutterView.invalidate();
                // Starts a background task for the item's path on a new thread; skipped when the
                // path is empty.
                if (!TextUtils.isEmpty(audioItem.getMediaPath())) {
                    new Thread(new LyricsDownloadTask(audioItem.getMediaPath(),
                            new AudioCutterSettingsListener(this))).start();
                }

            }
        }

        TextView save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving proceeds only when fade-in plus fade-out fit in the selected duration;
                // fades of 3000 and 4000 ms need at least 7000 ms selected. Otherwise the tap does
                // nothing.
                long fade = cutter.fadeInMs + cutter.fadeOutMs;
                if (fade <= cutterView.getDurationValue()) {
                    cutAudio();
                }
            }
        });

        ImageView close = findViewById(R.id.back);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an ad ready, a non-root activity finishes at once and the ad gets the
                // finish task; without one, the next ad is requested and, when this activity was
                // the task root, the home screen is launched after finishing.
                if (InterstitialAdManager.getInstance(AudioCutterActivity.this).isAdLoaded()) {
                    if (!isTaskRoot()) {
                        finish();
                    }
                    InterstitialAdManager.getInstance(AudioCutterActivity.this).showAd(AudioCutterActivity.this,
                            new AudioCutterFinishTask(AudioCutterActivity.this));
                } else {
                    InterstitialAdManager.getInstance(AudioCutterActivity.this).loadAd();
                    finish();
                    if (isTaskRoot()) {
                        ActivityLauncher.launchHome(AudioCutterActivity.this);
                    }
                }
            }
        });
        // Cancelling the progress dialog drops the editor's temp files and the shared editor
        // cache.
        progressDialog = new ProgressDialogController(this, new ProgressDialogController.CancelListener() {
            @Override
            public void onCancel() {
                cutter.clearTemp();
                progressDialog.dismissSafely();
                AudioEditor.clearCache(AudioCutterActivity.this);
            }
        });
        TextView modTv = findViewById(R.id.mode);
        modTv.setOnClickListener(this);

        TextView fadeTv = findViewById(R.id.fade);
        fadeTv.setOnClickListener(this);

        View titleBar = findViewById(R.id.titlebar);
        // onClick ignores the titlebar's id, so this listener only consumes the tap.
        if (titleBar != null) titleBar.setOnClickListener(this);
        // The service is bound only after the entry ad finishes, or right away when no ad is
        // shown, so audioService can stay null well after onCreate.
        if (showAd && InterstitialAdManager.getInstance(this).isAdLoaded()) {
            InterstitialAdManager.getInstance(this).showAd(AudioCutterActivity.this, new Runnable() {
                @Override
                public void run() {
                    bindService(new Intent(AudioCutterActivity.this, LiteAudioService.class), serviceConnection, BIND_AUTO_CREATE);
                }
            });
        } else {
            InterstitialAdManager.getInstance(this).loadAd();//加载下一次展示的
            bindService(new Intent(AudioCutterActivity.this, LiteAudioService.class), serviceConnection, BIND_AUTO_CREATE);
        }
        nativeLayout = findViewById(R.id.nativeLayout);
        new NativeAdManager().refreshAd(nativeLayout, this);
        // The billing result posts a visibility change, shown when hideAds is false and hidden
        // when true; it is ignored once the activity is finishing or destroyed.
        BillingManager.getInstance(this).addListener(new BillingManager.AdLoadCallback() {
            @Override
            public void onPurchaseChecked(boolean hideAds) {
                if (!isFinishing() && !isDestroyed()) {
                    setAdVisibility(AudioCutterActivity.this, hideAds ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    public static void setAdVisibility(AudioCutterActivity activity, int visible) {
        // The visibility change is posted to handler, which was created with the activity, so it
        // runs on that thread.
        activity.handler.post(new AudioCutterVisibilityTask(activity, visible));
    }

    /**
     * Pauses the preview, then runs the cut through SafeRunner. A path containing a space is first
     * copied into the editor's temp dir and AudioCutterCallback takes over from there; other paths
     * are cut straight from the original file using the view's start and end times. Progress and
     * completion come back through onEditStart, onEditProgress and onEditComplete.
     */
    public void cutAudio() {
        // Every save starts at step 0, also after a run that failed or was cancelled in step 1.
        cutStep = 0;

        if (audioService != null) {
            try {
                audioService.pause();
            } catch (RemoteException e) {
            }
        }
        SafeRunner.getInstance(this).run(this, new Runnable() {
            @Override
            public void run() {
                e0_2.logEventValue(AudioCutterActivity.this, "ffmpeg_start", "cut");
                if (audioItem.getMediaPath().contains(" ")) {
                    //copy
                    String input = AudioEditor.getTempDir(AudioCutterActivity.this);
                    AudioEditor.copyToDir(audioItem.getMediaPath(), input,
                            new AudioCutterCallback(AudioCutterActivity.this));
                } else {
                    cutter.cut(cutterView.getStartTime(),
                            cutterView.getEndTime(), audioItem.getMediaPath());
                }
            }
        });

    }

    /**
     * Kept as a method so an override can supply another layout.
     */
    public int getLayoutId() {
        return R.layout.activity_audio_cutter;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mode) {
            //show setting dialog
            showCutModeDialog(view);
        } else if (view.getId() == R.id.fade) {
            //show setting dialog
            showFadeOutInSetting(view);
        }
    }

    /**
     * Builds a popup with two check boxes for the cut mode. The pending choice lives in the
     * one-element box array shared by both box listeners and the confirm listener, and only
     * callback writes cutter.cutMode, so cancelling leaves the mode unchanged.
     */
    private void showCutModeDialog(View view) {
        String left = getResources().getString(R.string.text_cancel);
        String title = getResources().getString(R.string.label_cut_mode);
        String right = getResources().getString(R.string.label_finish);
        //待选择的模式
        ClipMode check = cutter.cutMode;
        CutModeCallback callback = new CutModeCallback() {
            @Override
            public void onModeSelected(ClipMode mode) {
                cutter.cutMode = mode;
                cutterView.setMode(mode);
                // 内部模式从选区起点开始播放, 否则从头开始
                seekService(mode == ClipMode.INTERNAL ? cutterView.getStartTime() : 0L);
            }
        };
        // A one-element array lets the listeners change the pending mode in place.
        final ClipMode[] box = new ClipMode[]{check};
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.dialog_cutmode_selete, null, false);
        PopupWindow pw = PopupHelper.showPopup(this, popupView, null);

        TextView leftTV = popupView.findViewById(R.id.left);
        leftTV.setText(left);
        TextView titleTV = popupView.findViewById(R.id.title);
        titleTV.setText(title);
        TextView rightTV = popupView.findViewById(R.id.right);
        rightTV.setText(right);
        leftTV.setOnClickListener(new PopupDismissClickListener(pw));
        rightTV.setOnClickListener(new CutModeSelectClickListener(callback, box, pw));

        CutModeCheckBox internalBox = popupView.findViewById(R.id.internal);
        CutModeCheckBox externalBox = popupView.findViewById(R.id.external);
        // Checks the box matching the current mode; any mode other than INTERNAL shows the
        // external box checked.
        if (box[0] == ClipMode.INTERNAL) {
            internalBox.setCheck(true);
            externalBox.setCheck(false);
        } else {
            internalBox.setCheck(false);
            externalBox.setCheck(true);
        }
        internalBox.setOnClickListener(new InternalModeClickListener(internalBox, externalBox, box));
        externalBox.setOnClickListener(new ExternalModeClickListener(internalBox, externalBox, box));
    }

    //弹出框
    private void showFadeOutInSetting(View view) {
        String left = getResources().getString(R.string.text_cancel);
        String title = getResources().getString(R.string.label_fade);
        String right = getResources().getString(R.string.label_finish);
        long fadeIn = cutter.fadeInMs;
        long fadeOut = cutter.fadeOutMs;
        FadeCallback callback = new FadeCallback() {
            @Override
            public void onFadeSelected(long in, long out) {
                cutter.fadeInMs = in;
                cutter.fadeOutMs = out;
                // A nonzero fade-in starts the service at volume 0, otherwise at full volume 1.0.
                setServiceVolume(AudioCutterActivity.this, in > 0 ? 0.0f : 1.0f);
                // Same restart point as onClipChanged: the selection start in INTERNAL mode, 0
                // otherwise.
                seekService(cutter.cutMode == ClipMode.INTERNAL ? cutterView.getStartTime() : 0);
            }
        };
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.dialog_fade_out_in_layout, null, false);
        PopupWindow pw = PopupHelper.showPopup(this, popupView, null);
        FadeProgressBar fadeInBar = popupView.findViewById(R.id.internal);
        fadeInBar.setType(0);
        fadeInBar.setValue(fadeIn);
        FadeProgressBar fadeOutBar = popupView.findViewById(R.id.external);
        fadeOutBar.setType(1);
        fadeOutBar.setValue(fadeOut);
        TextView leftTV = popupView.findViewById(R.id.left);
        leftTV.setText(left);
        TextView titleTV = popupView.findViewById(R.id.title);
        titleTV.setText(title);
        TextView rightTV = popupView.findViewById(R.id.right);
        rightTV.setText(right);
        leftTV.setOnClickListener(new DismissPopupListener(pw));
        rightTV.setOnClickListener(new CutConfirmListener(callback, fadeInBar, fadeOutBar, pw));
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onDuration(long duration) {
        cutterView.startPicker.setMin(0L);
        cutterView.startPicker.setMax(duration);
        cutterView.startPicker.setTime(0L);
        cutterView.endPicker.setMin(0L);
        cutterView.endPicker.setMax(duration);
        cutterView.endPicker.setTime(duration);
        cutterView.durationView.setText(TimeFormatter.formatDuration((int) duration / 1000));
        cutterView.clippingView.setClipRange(0.0F, duration, duration);
        cutterView.duration = duration;
        playerBar.updateProgress(0, (int) duration);
    }

    @Override
    public void onPlaylistLoaded(int currentIndex, ArrayList tracks, ArrayList history) {

    }

    @Override
    public void onTrackChanged(MediaItem audioItem) {

    }

    @Override
    public void onProgressChanged(int currentMillis, int totalMillis) {
        if (cutter.cutMode == ClipMode.INTERNAL) {
            long startTime = cutterView.getStartTime();
            playerBar.updateProgress(currentMillis - (int) startTime, (int) cutterView.getDurationValue());
            CutterClippingView clippingView = cutterView.clippingView;
            // The offset is the position's share of the whole duration times the view width; 30000
            // of 120000 on a 400 px view gives 100.
            clippingView.scrollOffset = (float) currentMillis / cutterView.duration * clippingView.getWidth();
            clippingView.postInvalidate();
            // Before the end time only the display is updated; at or past it playback is paused
            // and moved back to the selection start.
            if (currentMillis < cutterView.getEndTime()) {
                return;
            }
            try {
                audioService.pause();//止歇
            } catch (RemoteException e) {
            }
            seekService(cutterView.getStartTime());
        } else {
            CutterClippingView clippingView = cutterView.clippingView;
            clippingView.scrollOffset = (float) currentMillis / cutterView.duration * clippingView.getWidth();
            clippingView.postInvalidate();
            // Before the selection the bar shows the raw position.
            if (currentMillis < cutterView.getStartTime()) {
                playerBar.updateProgress(currentMillis, (int) cutterView.getDurationValue());
            } else if (currentMillis >= cutterView.getEndTime()) {
                // After the end time, the bar subtracts the skipped span. For example, with start
                // 10000, end 40000 and position 50000, the bar shows 20000.
                playerBar.updateProgress(currentMillis - (int) (cutterView.getEndTime() - cutterView.getStartTime()),
                        (int) cutterView.getDurationValue());
            } else {
                // Inside the selection: jump to its end, so the preview skips the selected span.
                seekService(cutterView.getEndTime());
            }
        }

    }

    @Override
    public void onStateChanged(int state) {
        PlayState playState;
        if (state == 2) {
            playState = PlayState.STOP;
        } else if (state == 0) {
            playState = PlayState.PLAYING;
        } else if (state == 1) {
            playState = PlayState.PAUSE;
        } else {
            return;
        }
        playerBar.updatePlayState(playState);
    }

    @Override
    public void onEditStart() {
        // Dialog work is posted to handler so it runs on the activity's thread whichever thread
        // the editor calls from.
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.show(audioItem.getTitle(), 1);
            }
        });
    }

    @Override
    public void onEditProgress(int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Maps progress p to 0.8p in step 0 and 0.2p + 80 in step 1, so p from 0 to 100
                // fills 0 to 80 and then 80 to 100; p = 50 shows 40 in step 0 and 90 in step 1.
                // Any other cutStep shows 0.
                int percentage = 0;
                if (cutStep == 0) {
                    percentage = (int) (progress * 0.8f);
                } else if (cutStep == 1) {
                    percentage = (int) (progress * 0.2f) + 80;
                }
                progressDialog.setProgressValue(percentage);
            }
        });
    }

    @Override
    public void onEditComplete(String path) {
        // Runs on BackgroundExecutor after a 300 ms pause. In step 0 the cut file is recorded,
        // cutStep moves to 1 and the file is handed to cutter.convert; in step 1 path is the final
        // output.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(300);
                if (cutStep == 0) {
                    // cutStep must be 1 before convert starts, since its progress and completion
                    // are read against the new step.
                    cutStep++;
                    cutFiles.add(path);
                    cutter.convert(path);
                } else if (cutStep == 1) {
                    //delete others
                    for (String item : cutFiles) {
                        FileUtils.deleteFile(item);
                    }
                    File outputFile = new File(path);
                    MediaItem item = new MediaItem();
                    item.appendChannelId("Audio_Cutter");
                    item.setTitle(outputFile.getName());
                    item.setMediaPath(path);
                    item.setCreatetime(System.currentTimeMillis());
                    item.setSize(outputFile.length());
                    // The stored duration is the selection length from the view, not one measured
                    // from the output file.
                    item.setDuration(cutterView.getDurationValue());
                    item.setKind(3);
                    // Inserts, then reads the row back by path to get the stored item; if that
                    // lookup returns null nothing is added to the playlist or to cutResults, but
                    // the result screen still opens.
                    MediaDao.getInstance(AudioCutterActivity.this).insert(item);
                    //Query the inserted item
                    MediaItem cutItem = MediaDao.getInstance(AudioCutterActivity.this).findByMediaPath(path);
                    if (cutItem != null) {
                        FileUtils.copyThumbnail(AudioCutterActivity.this, audioItem.getThumbnailsPathDefault(), cutItem);
                        //生成成功则添加到播放列表
                        ArrayList<PlaylistItem> trackList = new ArrayList<>();
                        //Data conversion
                        PlaylistItem pi = new PlaylistItem();
                        pi.media = cutItem;
                        trackList.add(pi);

                        PlaylistEvent event = new PlaylistEvent();
                        event.type = 1;
                        event.items = trackList;
                        EventDispatcher.getDefault().post(event);

                        cutResults.add(cutItem);
                    }
                    // Teardown runs on the activity's thread: stop receiving player callbacks,
                    // close the dialog, open the result screen with a copy of cutResults, then
                    // finish.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (audioService != null) {
                                try {
                                    audioService.unregisterCallback(AudioCutterActivity.this);
                                } catch (RemoteException e) {
                                }
                            }
                            progressDialog.dismiss();
                            ActivityLauncher.openResult(AudioCutterActivity.this, new ArrayList<>(cutResults), "cut");
                            AudioCutterActivity.this.finish();

                        }
                    });
                    // Runs on the background thread, so it may happen before the posted teardown.
                    AudioEditor.clearCache(AudioCutterActivity.this);
                }
            }
        });
    }

    @Override
    public void onEditError(String errorMsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismissSafely();
                ToastMaker.make(AudioCutterActivity.this, "fail").show();
            }
        });
        AudioEditor.clearCache(this);
    }

    @Override
    public void onClipChanged(long start, long end) {
        long startTime;
        if (cutter.cutMode == ClipMode.INTERNAL) {
            startTime = start;
        } else {
            startTime = 0;
        }
        seekService(startTime);
        playerBar.updateProgress(0, (int) cutterView.getDurationValue());
    }

    /**
     * Does nothing without a service; the position is cast to int milliseconds and a
     * RemoteException is swallowed.
     */
    public final void seekService(long progress) {
        if (audioService != null) {
            try {
                audioService.seekTo((int) progress);
            } catch (RemoteException e) {
            }
        }
    }


    /**
     * Called at the end of onServiceConnected; in video mode the surface is handed straight to the
     * service.
     */
    public static void applySurface(AudioCutterActivity activity) {
        Surface surface = activity.getSurface();
        // getSurface returns null in this class, so this does nothing unless a subclass overrides
        // it. In audio mode the work is delayed 300 ms.
        if (surface != null) {
            if (activity.isVideoMode()) {
                if (activity.audioService != null) {
                    try {
                        activity.audioService.setSurface(surface);
                    } catch (RemoteException e) {
                    }
                }
            } else {
                //延迟处理
                activity.handler.postDelayed(new AudioCutterStartTask(activity), 300);
            }
        }
    }

    /**
     * Produces a PNG of the waveform at the given size and hands it to WaveformLoadCallback. The
     * file name is the path with "/" and "." replaced by "_", so /a/b.mp3 becomes _a_b_mp3.png
     * under cacheDir/wave_spic; an existing file is loaded as is, even when it was drawn at
     * another size. Otherwise FFmpegCommand.cancel is called and showwavespic renders a new
     * picture, reported through WaveformCallback.
     */
    public static void generateWaveform(AudioCutterActivity activity, String path, int width, int height) {
        AudioEditor editor = activity.cutter;
        WaveformLoadCallback callback = new WaveformLoadCallback(activity, path);
        Logger.log("loadWaveSpic");
        String name = path.replace("/", "_").replace(".", "_").split("\\.")[0];
        File dir = new File(editor.context.getCacheDir().getAbsolutePath() + "/wave_spic");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String output = dir.getAbsolutePath() + "/" + name + ".png";
        if (new File(output).exists()) {
            callback.loadWaveform(output);
        } else {
            String[] command = {"ffmpeg", "-i", path, "-lavfi",
                    "showwavespic=split_channels=0:colors=0x94D7FB:s=" + width + "x" + height, output};
            FFmpegCommand.cancel();
            FFmpegCommand.setDebug(true);
            FFmpegCommand.runCmd(command, new WaveformCallback(callback, output));
        }
    }

    public Surface getSurface() {
        return null;
    }

    /**
     * On connect, sets the play mode, registers this activity for callbacks and queues the single
     * item, flagging whether this is the video cutter; a RemoteException skips the remaining calls
     * in that block. The bar starts in the stopped state and applySurface runs last.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            audioService = PlayerAidl.PlayerStub.asInterface(iBinder);
            if (audioItem != null) {
                ArrayList<MediaItem> items = new ArrayList<>();
                items.add(audioItem);//单音文件
                if (audioService != null) {
                    try {
                        audioService.setPlayMode(3);
                        audioService.registerCallback(AudioCutterActivity.this);

                        audioService.addTracks(ZERO_CODE, items, AudioCutterActivity.this instanceof VideoCutterActivity);
                    } catch (RemoteException e) {
                    }
                }
                playerBar.updatePlayState(PlayState.STOP);
            }
            applySurface(AudioCutterActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            audioService = null;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismissSafely();
        }
        if (audioService != null) {
            try {
                audioService.unregisterCallback(AudioCutterActivity.this);
            } catch (RemoteException e) {
            }
        }
        // The bind waits for the entry ad, so the activity may end before it was made.
        try {
            unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //需要暂停
        if (audioService != null) {
            try {
                audioService.pause();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Bridges the player bar to the service. Bar positions are relative to what the preview plays,
     * so seekTo converts them back to track positions; previous, next, stop, onSeek and
     * onPlayModeChanged do nothing.
     */
    public PlayerBarCallback playerCallback = new PlayerBarCallback() {
        @Override
        public void play() {
            if (audioService == null) return;
            try {
                audioService.play();
            } catch (RemoteException e) {

            }
        }

        @Override
        public void previous() {

        }

        @Override
        public void pause() {
            if (audioService == null) return;
            try {
                audioService.pause();
            } catch (RemoteException e) {

            }
        }

        @Override
        public void onPositionChanged(long progress) {
            if (cutter.fadeInMs > 0) {
                float volume = (float) progress / (float) cutter.fadeInMs;
                setServiceVolume(AudioCutterActivity.this, volume);
            }
            if (cutter.fadeOutMs > 0) {
                long rate = cutterView.getDurationValue() - progress;
                float volume = (float) rate / (float) cutter.fadeOutMs;
                setServiceVolume(AudioCutterActivity.this, volume);

            }
        }

        @Override
        public void onSeek(long progress) {

        }

        @Override
        public void seekTo(int position) {

            if (cutter.cutMode == ClipMode.INTERNAL) {
                long startTime = cutterView.getStartTime();
                seekService(position + startTime);
            } else {
                if (position <= cutterView.getStartTime()) {
                    seekService(position);
                } else {
                    seekService(cutterView.getEndTime() + position - cutterView.getStartTime());
                }
            }
        }

        @Override
        public void onPlayModeChanged(PlayMode mode) {

        }

        @Override
        public void stop() {

        }

        @Override
        public void next() {

        }
    };

    public static void setServiceVolume(AudioCutterActivity activity, float volumeLevel) {
        // Values outside 0.0 to 1.0 are ignored, not clamped, so the volume stays at its last
        // value.
        if (volumeLevel <= 1.0f && volumeLevel >= 0.0f) {
            if (activity.audioService != null) {
                try {
                    activity.audioService.setVolume(volumeLevel);
                } catch (RemoteException e) {
                }
            }
        }
    }

    @Override
    public void onLayoutSize(int width, int height) {
        // Starts the waveform on BackgroundExecutor once the item and its path are known; before
        // that the size is stored so onCreate can replay it.
        if (audioItem != null && !TextUtils.isEmpty(audioItem.getMediaPath())) {
            BackgroundExecutor.getInstance().execute(new WaveformTask(this, width, height));
        } else {
            pendingWidth = width;
            pendingHeight = height;
        }
    }

}
