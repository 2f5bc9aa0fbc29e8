/*
 * Adapts an FFmpeg CommonCallBack to the listener of an AudioEditor rather than an activity. Each
 * event calls super first and then forwards completion with the stored output path, the error
 * message, or the progress percentage.
 */
package app.audio;

import com.coder.ffmpeg.call.CommonCallBack;

public final class MergeProgressCallback extends CommonCallBack {
    public final AudioEditor target;
    public final String outputPath;

    @Override
    public final void onComplete() {
        super.onComplete();
        // target.listener is read at call time, so a listener set after construction still
        // receives the events.
        target.listener.onEditComplete(outputPath);
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        target.listener.onEditError(errorMessage);
    }

    @Override
    public final void onProgress(int progress, long currentTime) {
        super.onProgress(progress, currentTime);
        target.listener.onEditProgress(progress);
    }

    public MergeProgressCallback(AudioEditor target, String outputPath) {
        this.target = target;
        this.outputPath = outputPath;
    }
}
