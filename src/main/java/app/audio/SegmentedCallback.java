/*
 * Last listener for a longer chain, with the same cleanup as ScaledCallback but a later progress
 * range. Completion and errors reach the editor's listener, and the cache directory is cleared
 * afterwards. On completion, the file at path is also deleted when type is non-zero.
 */
package app.audio;

import util.FileUtils;

public final class SegmentedCallback implements AudioEditor.EditListener {
    public final AudioEditor target;
    public final int type;
    public final String path;

    @Override
    public final void onEditStart() {
    }

    @Override
    public final void onEditProgress(int progress) {
        if (target.getFadeType() == 0) {
            // Without a fade, this step takes the upper half of the bar, e.g. 40 becomes 40 / 2 +
            // 50 = 70.
            target.listener.onEditProgress(progress / 2 + 50);
        } else {
            // With a fade, it takes the last third: 30 becomes 30 / 3 + 66 = 76. Integer division
            // makes 100 give 99, so the bar stops at 99 until completion is reported.
            target.listener.onEditProgress(progress / 3 + 66);
        }
    }

    @Override
    public final void onDuration(long durationMs) {
    }

    @Override
    public final void onEditComplete(String outputPath) {
        // The listener is told of the result before the file and cache directory are removed.
        this.target.listener.onEditComplete(outputPath);
        if (this.type != 0) {
            FileUtils.deleteFile(this.path);
        }
        FileUtils.deleteDir(this.target.getCacheDirPath(), false);
    }

    @Override
    public final void onEditError(String errorMessage) {
        this.target.listener.onEditError(errorMessage);
        // Errors clear the cache directory but leave the file at path in place.
        FileUtils.deleteDir(this.target.getCacheDirPath(), false);
    }

    public SegmentedCallback(AudioEditor target, int type, String path) {
        this.target = target;
        this.type = type;
        this.path = path;
    }
}
