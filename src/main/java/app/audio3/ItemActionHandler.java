/*
 * Handles the choices made in a row's pop-up menu on the home screen, reading the row's
 * PlaylistItem from the clicked view's tag. Codes map to description (2), ringtone flow (0),
 * delete (4), share (1), rename (3) and opening the cutter with true (5). Deletion updates the
 * adapter's list first, then the database and the file, then asks the player for fresh info and
 * refreshes the empty view.
 */
package app.audio3;

import android.os.RemoteException;
import android.view.View;

import java.sql.SQLException;
import java.util.List;

import app.database2.MediaDao;
import ui.dialog.DescriptionDialog;
import ui.dialog.EditTextDialog;
import launcher.ActivityLauncher;
import listener.ItemActionListener;
import model.PlaylistItem;
import util.FileUtils;

public final class ItemActionHandler implements ItemActionListener {
    public final HomeFragment fragment;

    public ItemActionHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemAction(View view, int action) {
        PlaylistItem item = (PlaylistItem) view.getTag();
        if (item == null) {
            return;
        }

        if (action == 2) {
            DescriptionDialog.showDescription(fragment.getActivity(), item);
        } else if (action == 0) {
            // select ringtone
            fragment.startProcessing(item);
        } else if (action == 4) {
            if (fragment.adapter != null) {
                List<PlaylistItem> items = fragment.adapter.items;
                if (items != null && items.size() > 0) {
                    int stored = HomeFragment.indexOfItem(item, items);
                    // indexOfItem matches by media id; with -1 the item is not in the list, and
                    // nothing is removed or deleted.
                    if (stored != -1) {
                        items.remove(item);
                        fragment.adapter.notifyItemRemoved(stored);

                        // The database row and the file are removed only while the file still
                        // exists. An SQLException is ignored, so the file is deleted even if the
                        // database delete fails.
                        if (FileUtils.exists(item.media.getMediaPath())) {
                            MediaDao mediaDao = MediaDao.getInstance(fragment.getContext());
                            try {
                                mediaDao.dao.delete(item.media);
                            } catch (SQLException ignored) {
                            }
                            FileUtils.deleteFile(item.media.getMediaPath());
                        }

                        // The player, when present, is asked to refresh its info, and a
                        // RemoteException is ignored.
                        if (fragment.getPlayer() != null) {
                            try {
                                fragment.getPlayer().requestInfo();
                            } catch (RemoteException ignored) {
                            }
                        }

                        fragment.updateEmptyView(items);
                    }
                }
            }
        } else if (action == 1) {
            FileUtils.share(fragment.getContext(), item.media.getMediaPath());
        } else if (action == 3) {
            EditTextDialog.show(fragment.getActivity(), item, new RenameCallback(fragment));
        } else if (action == 5) {
            ActivityLauncher.openCutter(fragment.getContext(), item.media, true);
        }
    }
}
