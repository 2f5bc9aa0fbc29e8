package com.evtadex.operationmusic.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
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

import app.player.SeekState;

import app.ui.SpinnerItemView;

import ui.dialog.DialogDismissClickListener;
import ui.dialog.ExclusiveCheckClickListener;
import ui.dialog.LinearCheckClickListener;
import ui.dialog.MixerConfirmClickListener;
import ui.dialog.MixerOptionsCallback;

import launcher.ActivityLauncher;

import util.FileUtils;

import bus.EventBus;

import model.PlaylistEvent;

import playlist.PlaylistItem;

import toast.ToastMaker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioMixerActivity extends AudioQueueActivity {

    public static final int DEFAULT_VALUE = 0;
    public long startTime;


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

    @Override
    public final void onStartClicked() {
        if (adapter != null) {
            List items = adapter.items;
            if (items != null && items.size() >= 2) {
                MixerOptionsCallback optionCallback = new MixerOptionsCallback() {
                    @Override
                    public void onDismiss(final Dialog dialog, final View view) {
                        final List<String> paths = new ArrayList();
                        for (SeekState item : (List<SeekState>) adapter.items) {
                            paths.add(item.source.getMediaPath());
                        }
                        final LinearLayout layout = view.findViewById(R.id.spinner);
                        for (int i = 0; i < layout.getChildCount(); i++) {
                            SpinnerItemView<Integer> itemView = (SpinnerItemView<Integer>) layout.getChildAt(i);
                            if (itemView.isCheck()) {
                                narrowMix(paths, itemView.getData());
                                break;
                            }
                        }
                    }
                };
                //展示选择弹框
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = LayoutInflater.from(this);
                @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_audio_mixer, null, false);
                builder.setView(view);
                LinearLayout layout = view.findViewById(R.id.spinner);
                SpinnerItemView<Integer> itemView1 = new SpinnerItemView<>(view.getContext());
                itemView1.setItemType(0);
                itemView1.setCheck(true);
                itemView1.setTile(view.getContext().getResources().getString(R.string.text_output_mode_max));
                layout.addView(itemView1);
                itemView1.setOnClickListener(new LinearCheckClickListener(layout));
                SpinnerItemView<Integer> itemView2 = new SpinnerItemView<>(view.getContext());
                itemView2.setItemType(1);
                itemView2.setCheck(false);
                itemView2.setTile(view.getContext().getResources().getString(R.string.text_output_mode_min));
                layout.addView(itemView2);
                itemView2.setOnClickListener(new ExclusiveCheckClickListener(layout));
                final AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

    @Override
    public final void onProgress(final int percent) {
        handler4.post(new Runnable() {
            public void run() {
                taskDialog.setProgressValue(percent);
            }
        });
    }

    @Override
    public final void onError(final String error) {
        handler4.post(new Runnable() {
            public void run() {
                taskDialog.dismissSafely();
                ToastMaker.makeErrorToast(AudioMixerActivity.this, "fail").show();
            }
        });
        AudioEditor.clearCache(this);
    }

    @Override
    public final void onComplete(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(300);
                //插入该文件到数据库中
                File file = new File(path);
                MediaItem newMedia = new MediaItem();
                newMedia.setChannel("Audio_Mixer");
                newMedia.setName(file.getName());
                newMedia.setMediaPath(path);
                newMedia.setCreateTime(System.currentTimeMillis());
                newMedia.setSize(file.length());
                newMedia.setDuration(startTime);
                newMedia.setType(3);
                MediaDao.getInstance(AudioMixerActivity.this).insert(newMedia);
                MediaItem media = MediaDao.getInstance(AudioMixerActivity.this).findByPath(path);
                if (media != null) {
                    //设置该文件的缩略图为首个文件的缩略图
                    FileUtils.applyThumbnail(AudioMixerActivity.this, adapter.items.get(0).source.getThumbnailsPathDefault(), media);
                    ArrayList<PlaylistItem> mixer = new ArrayList<>();
                    PlaylistItem item3 = new PlaylistItem();
                    item3.media = media;
                    mixer.add(item3);
                    PlaylistEvent playlistEvent2 = new PlaylistEvent();
                    playlistEvent2.type = 1;
                    playlistEvent2.items = mixer;
                    EventBus.getDefault().post(playlistEvent2);
                    items.add(media);
                }
                handler4.post(new Runnable() {
                    public void run() {
                        taskDialog.dismiss();
                        ActivityLauncher.openResult(AudioMixerActivity.this, new ArrayList(items), "mixer");
                        finish();
                    }
                });
                AudioEditor.clearCache(AudioMixerActivity.this);
            }
        }).start();
    }
}
