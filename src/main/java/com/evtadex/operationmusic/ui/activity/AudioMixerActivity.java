/*
 * Mixes the queued audio items into one file. With at least two items, Start opens a dialog
 * offering two output modes, and the editor callbacks then drive progress, failure and completion.
 * On completion the output is stored as a media record, announced with a PlaylistEvent and shown
 * on the result screen before the activity finishes. The item adapter, handler and task dialog are
 * inherited from AudioQueueActivity.
 */
package com.evtadex.operationmusic.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtadex.operationmusic.R;

import app.actions.AudioQueueActivity;

import app.audio.AudioEditor;

import app.database2.MediaDao;

import app.state.MediaItem;

import app.player.AudioQueueItem;

import app.ui.SpinnerItemView;

import ui.dialog.DialogDismissClickListener;
import ui.dialog.ExclusiveCheckClickListener;
import ui.dialog.LinearCheckClickListener;
import ui.dialog.MixerConfirmClickListener;
import ui.dialog.MixerOptionsCallback;

import launcher.ActivityLauncher;

import util.FileUtils;

import org.greenrobot.eventbus.EventBus;

import event.PlaylistEvent;

import model.PlaylistItem;

import toast.ToastMaker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioMixerActivity extends AudioQueueActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Written as the duration of the mixed file's database record in onEditComplete.
     */
    public long mixDuration;

    /**
     * Option callback handed to the confirm button. It captures the activity and the adapter's
     * item list at the moment it is created, which is when Start is pressed.
     */
    public class ModeListener implements MixerOptionsCallback {
        public final AudioMixerActivity queue = AudioMixerActivity.this;
        public final List<AudioQueueItem> items = adapter.items;
    }


    @Override
    public final void onEditStart() {

    }

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.text_audio_mixer);
    }

    @Override
    public final View createContentView(ViewGroup parentView) {
        return LayoutInflater.from(this).inflate(R.layout.activity_audio_mixer, parentView, false);
    }

    /**
     * Needs at least two items, otherwise it shows the not-less-than-two toast. The mode dialog
     * holds two SpinnerItemViews: type 0, checked by default, and type 1, unchecked. Each has its
     * own click listener over the shared container.
     */
    @Override
    public final void onStartClicked() {
        if (adapter != null) {
            List items = adapter.items;
            if (items != null && items.size() >= 2) {
                MixerOptionsCallback optionCallback = new ModeListener();
                //展示选择弹框
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = LayoutInflater.from(this);
                @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_audio_mixer, null, false);
                builder.setView(view);
                LinearLayout layout = view.findViewById(R.id.spinner);
                SpinnerItemView<Integer> itemView1 = new SpinnerItemView<>(view.getContext());
                itemView1.setItemType(0);
                itemView1.setCheck(true);
                itemView1.setTitle(view.getContext().getResources().getString(R.string.text_output_mode_max));
                layout.addView(itemView1);
                itemView1.setOnClickListener(new LinearCheckClickListener(layout));
                SpinnerItemView<Integer> itemView2 = new SpinnerItemView<>(view.getContext());
                itemView2.setItemType(1);
                itemView2.setCheck(false);
                itemView2.setTitle(view.getContext().getResources().getString(R.string.text_output_mode_min));
                layout.addView(itemView2);
                itemView2.setOnClickListener(new ExclusiveCheckClickListener(layout));
                final AlertDialog dialog = builder.create();
                // A transparent window background leaves only the inflated layout visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The dialog is not shown if the activity is already finishing, but the buttons
                // are wired either way.
                if (!isFinishing()) {
                    dialog.show();
                }
                view.findViewById(R.id.cancel).setOnClickListener(new DialogDismissClickListener(dialog));
                view.findViewById(R.id.confirm).setOnClickListener(new MixerConfirmClickListener(dialog, view, optionCallback));
            } else {
                ToastMaker.makeToast(AudioMixerActivity.this, R.string.text_not_less_than_two).show();
            }
        }
    }


    @Override
    public final void onDuration(long duration) {

    }

    /**
     * Passes the editor's percent straight to the task dialog on the main thread.
     */
    @Override
    public final void onEditProgress(final int percent) {
        handler.post(new Runnable() {
            public void run() {
                taskDialog.setProgressValue(percent);
            }
        });
    }

    /**
     * Closes the dialog and shows a failure toast on the main thread; the cache is cleared on the
     * calling thread.
     */
    @Override
    public final void onEditError(final String error) {
        handler.post(new Runnable() {
            public void run() {
                taskDialog.dismissSafely();
                ToastMaker.makeErrorToast(AudioMixerActivity.this, "fail").show();
            }
        });
        AudioEditor.clearCache(this);
    }

    /**
     * Runs on a new thread because it sleeps and writes to the database. It stores the mixed file
     * as a kind 3 record under the Audio_Mixer channel, reads it back by path, copies the first
     * item's thumbnail and posts a type-1 PlaylistEvent. It then opens the result screen and
     * finishes on the main thread.
     */
    @Override
    public final void onEditComplete(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(300);
                final ArrayList<MediaItem> mixed = new ArrayList<>();
                //插入该文件到数据库中
                File file = new File(path);
                MediaItem newMedia = new MediaItem();
                newMedia.appendChannelId("Audio_Mixer");
                newMedia.setTitle(file.getName());
                newMedia.setMediaPath(path);
                newMedia.setCreatetime(System.currentTimeMillis());
                newMedia.setSize(file.length());
                newMedia.setDuration(mixDuration);
                newMedia.setKind(3);
                MediaDao.getInstance(AudioMixerActivity.this).insert(newMedia);
                // If reading the record back fails, mixed stays empty and the result screen opens
                // with no items.
                MediaItem media = MediaDao.getInstance(AudioMixerActivity.this).findByMediaPath(path);
                if (media != null) {
                    //设置该文件的缩略图为首个文件的缩略图
                    FileUtils.copyThumbnail(AudioMixerActivity.this, adapter.items.get(0).media.getThumbnailsPathDefault(), media);
                    ArrayList<PlaylistItem> mixer = new ArrayList<>();
                    PlaylistItem playlistItem = new PlaylistItem();
                    playlistItem.media = media;
                    mixer.add(playlistItem);
                    PlaylistEvent event = new PlaylistEvent();
                    event.type = 1;
                    event.items = mixer;
                    EventBus.getDefault().post(event);
                    mixed.add(media);
                }
                handler.post(new Runnable() {
                    public void run() {
                        taskDialog.dismiss();
                        ActivityLauncher.openResult(AudioMixerActivity.this, mixed, "mixer");
                        finish();
                    }
                });
                AudioEditor.clearCache(AudioMixerActivity.this);
            }
        }).start();
    }
}
