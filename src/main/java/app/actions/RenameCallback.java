package app.actions;

import com.evtadex.operationmusic.ui.activity.DownloadActivity;

import app.database2.MediaDao;
import model.PlaylistItem;
import app.state.MediaItem;
import ui.dialog.EditTextDialog;

/**
 * Saves a new title for a downloaded item and redraws its row.
 */
public final class RenameCallback implements EditTextDialog.EditTextCallback {
    public final DownloadActivity activity;

    public RenameCallback(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(PlaylistItem task, String title) {
        MediaItem m = task.media;
        // The title is changed in memory, stored through MediaDao, then the row at the item's
        // stored position is refreshed.
        m.setTitle(title);
        MediaDao.getInstance(activity).update(m);
        activity.adapter.notifyItemChanged(task.position);
    }
}
