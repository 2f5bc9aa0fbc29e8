/*
 * After a file copy finishes, starts the format switch conversion on the copied path; a failed
 * copy starts nothing.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.FormatSwitchActivity;

import app.audio.AudioEditor;

public final class FormatSwitchListener implements AudioEditor.FileCopyCallback {
    public final FormatSwitchActivity activity;

    public FormatSwitchListener(FormatSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFileCopied(String path, boolean copied) {
        if (copied) {
            this.activity.editor.convert(path);
        }
    }
}
