/*
 * Last listener of an edit chain: it maps progress into its share of the bar and passes completion
 * and errors to the editor's listener. It then clears the editor's cache directory and, on
 * completion with a non-zero type, deletes the intermediate file at path.
 */
package app.audio;

import util.FileUtils;

public final class ScaledCallback implements AudioEditor.EditListener {
    public final AudioEditor target;
    public final int type;
    public final String path;

    @Override
    public final void onEditStart() {
    }

    @Override
    public final void onEditProgress(int progress) {
        if (target.getFadeType() == 0) {
            target.listener.onEditProgress(progress);
        } else {
            // With a fade, this step fills the upper half of the bar: progress 40 becomes 40 / 2 +
            // 50 = 70, and 100 stays 100.
            target.listener.onEditProgress(progress / 2 + 50);
        }
    }

    @Override
    public final void onDuration(long durationMs) {
    }

    @Override
    public final void onEditComplete(String outputPath) {
        // The listener hears of completion before any cleanup runs.
        this.target.listener.onEditComplete(outputPath);
        if (this.type != 0) {
            FileUtils.deleteFile(this.path);
        }
        FileUtils.deleteDir(this.target.getCacheDirPath(), false);
    }

    @Override
    public final void onEditError(String errorMessage) {
        this.target.listener.onEditError(errorMessage);
        // Errors clear the cache directory but keep the file at path.
        FileUtils.deleteDir(this.target.getCacheDirPath(), false);
    }

    public ScaledCallback(AudioEditor target, int type, String path) {
        this.target = target;
        this.type = type;
        this.path = path;
    }
}
