/*
 * Forwards a finished AudioEditor file copy to the cutter activity. It posts a CutterSaveTask with
 * the output path and appended flag on the activity's handler rather than running it on the
 * calling thread.
 */
package app.actions;

import app.audio.AudioEditor;

import com.evtadex.operationmusic.ui.activity.AudioCutterActivity;

public final class AudioCutterCallback implements AudioEditor.FileCopyCallback {

    public final AudioCutterActivity activity;

    public AudioCutterCallback(AudioCutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileCopied(String outPath, boolean appended) {
        activity.handler.post(new CutterSaveTask(this, appended, outPath));
    }
}
