/*
 * Applies a title confirmed in EditTextDialog to a download row. The title is set on the item's
 * MediaItem and saved through MediaDao, and the adapter refreshes the row at item.position, which
 * must match the item's place in the list.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.DownloadActivity;

import app.database2.MediaDao;
import model.PlaylistItem;
import app.state.MediaItem;
import ui.dialog.EditTextDialog;

public final class RenameCallback implements EditTextDialog.EditTextCallback {
    public final DownloadActivity activity;

    public RenameCallback(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(PlaylistItem item, String title) {
        MediaItem media = item.media;
        media.setTitle(title);
        MediaDao.getInstance(activity).update(media);
        activity.adapter.notifyItemChanged(item.position);
    }
}
