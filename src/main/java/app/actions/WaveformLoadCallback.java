/*
 * Loads a waveform image into the audio cutter view and removes the source audio when it is a
 * temporary file. loadWaveform starts a Glide bitmap load of the image path and sets the bitmap on
 * the cutter view when it arrives. It then checks audioPath against the waveform temp directory.
 */
package app.actions;

import android.graphics.Bitmap;

import app.audio.AudioEditor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evtadex.operationmusic.ui.activity.AudioCutterActivity;

import util.FileUtils;

/**
 * 波形加载回调（非静态，持有 Activity 实例）
 */
public final class WaveformLoadCallback implements AudioEditor.WaveformListener {
    public final AudioCutterActivity activity;
    public final String audioPath;
    
    public WaveformLoadCallback(AudioCutterActivity activity, String audioPath) {
        this.activity = activity;
        this.audioPath = audioPath;
    }
    
    public final void loadWaveform(String waveformPath) {
        Glide.with(activity)
                .asBitmap()
                .load(waveformPath)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public final void onResourceReady(Bitmap bitmap,
                                                Transition<? super Bitmap> transition) {
                        // A null bitmap leaves the view's current waveform unchanged.
                        if (bitmap != null) {
                            activity.cutterView.setWaveSpicBitmap(bitmap);
                        }
                    }
                });
        // 删除临时源文件
        if (audioPath.contains(AudioEditor.getWaveTempDir(activity))) {
            FileUtils.deleteFile(audioPath);
        }
    }
}
