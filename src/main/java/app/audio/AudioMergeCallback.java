/*
 * Bridges the FFmpeg library's CommonCallBack to an AudioEditor.EditListener for a merge job.
 * Completion, error and progress each call the superclass first. Each then forwards to the
 * listener, and completion carries the output path given at construction.
 */
package app.audio;

import com.coder.ffmpeg.call.CommonCallBack;
import com.evtadex.operationmusic.ui.activity.AudioMergerActivity;

/**
 * 合并音频回调
 */
public final class AudioMergeCallback extends CommonCallBack {
    public final AudioEditor.EditListener listener;
    public final String outputPath;

    @Override
    public final void onComplete() {
        super.onComplete();
        listener.onEditComplete(outputPath);
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        listener.onEditError(errorMessage);
    }

    @Override
    public final void onProgress(int progress, long currentTime) {
        super.onProgress(progress, currentTime);
        listener.onEditProgress(progress);
    }

    public AudioMergeCallback(AudioMergerActivity activity, String outputPath) {
        // The activity itself becomes the listener, so AudioMergerActivity must implement
        // AudioEditor.EditListener for this assignment to compile.
        this.listener = activity;
        this.outputPath = outputPath;
    }
}
