/*
 * The copy callback for sources whose path contains a space. On success it encodes the copied file
 * at destPath; a failed copy encodes nothing.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.ReduceMusicActivity;

import app.audio.AudioEditor;

public final class ReducePathListener implements AudioEditor.FileCopyCallback {

    public final ReduceMusicActivity activity;

    public ReducePathListener(ReduceMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileCopied(String destPath, boolean success) {
        if (success) {
            activity.reduceController.encode(destPath);
        }
    }
}
