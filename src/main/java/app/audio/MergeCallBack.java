package app.audio;

import com.coder.ffmpeg.call.CommonCallBack;

/**
 * Relays FFmpeg merge callbacks to the presenter after the base class sees them. Completion
 * carries this output path, errors carry only the message, and progress carries only the int.
 */
public final class MergeCallBack extends CommonCallBack {
    public final AudioEditor.EditListener presenter;
    public final String outputPath;

    public MergeCallBack(AudioEditor.EditListener taskPresenter, String outputPath) {
        super();
        this.presenter = taskPresenter;
        this.outputPath = outputPath;
    }

    @Override
    public final void onComplete() {
        super.onComplete();
        this.presenter.onEditComplete(this.outputPath);
    }

    @Override
    public final void onError(int i, String str) {
        super.onError(i, str);
        this.presenter.onEditError(str);
    }

    @Override
    public final void onProgress(int i, long j) {
        super.onProgress(i, j);
        this.presenter.onEditProgress(i);
    }
}
