/*
 * After a file copy, hands the copied path to the merger's converter; when the copy fails nothing
 * further happens.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.AudioMergerActivity;

import app.audio.AudioEditor;

public final class MergerLogListener implements AudioEditor.FileCopyCallback {
    public final AudioMergerActivity activity;

    @Override
    public final void onFileCopied(String path, boolean copied) {
        if (copied) {
            this.activity.converter.convert(path);
        }
    }

    public MergerLogListener(AudioMergerActivity activity) {
        this.activity = activity;
    }
}
