/*
 * Handles cancelling a reduce: it clears the reduce controller's temp data, dismisses the loading
 * view and clears the audio editor's cache for the activity.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.ReduceMusicActivity;

import app.audio.AudioEditor;
import ui.dialog.ProgressDialogController;

public final class ReduceCancelListener implements ProgressDialogController.CancelListener {
    public final ReduceMusicActivity activity;

    @Override
    public final void onCancel() {
        this.activity.reduceController.clearTemp();
        this.activity.loadingView.dismissSafely();
        AudioEditor.clearCache(this.activity);
    }

    public ReduceCancelListener(ReduceMusicActivity activity) {
        this.activity = activity;
    }
}
