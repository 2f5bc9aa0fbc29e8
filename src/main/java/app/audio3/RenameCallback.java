/*
 * Applies a confirmed new title: it sets the title on the item's media, persists it through
 * MediaDao, then redraws the row at item.position, which must match the adapter position.
 */
package app.audio3;

import app.database2.MediaDao;
import ui.dialog.EditTextDialog;
import app.state.MediaItem;
import model.PlaylistItem;

public final class RenameCallback implements EditTextDialog.EditTextCallback {
    public final HomeFragment fragment;

    public RenameCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm(PlaylistItem item, String title) {
        MediaItem media = item.media;
        media.setTitle(title);
        MediaDao.getInstance(fragment.getContext()).update(media);
        fragment.adapter.notifyItemChanged(item.position);
    }
}
