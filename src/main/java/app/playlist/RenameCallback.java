/*
 * Applies a confirmed rename from EditTextDialog. It sets the new title on the item's media,
 * writes it through MediaDao.update, and redraws the row at the item's stored position.
 */
package app.playlist;

import app.database2.MediaDao;
import ui.dialog.EditTextDialog;
import model.PlaylistItem;
import app.state.MediaItem;

public final class RenameCallback implements EditTextDialog.EditTextCallback {
    public final PlaylistFragment fragment;

    public RenameCallback(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    @Override
    public final void onConfirm(PlaylistItem item, String new_title) {
        MediaItem mediaItem = item.media;
        mediaItem.setTitle(new_title);
        MediaDao.getInstance(this.fragment.getContext()).update(mediaItem);
        this.fragment.adapter.notifyItemChanged(item.position);
    }
}
