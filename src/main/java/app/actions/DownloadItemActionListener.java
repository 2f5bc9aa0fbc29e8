/*
 * Dispatches actions on a download list row. The row's PlaylistItem is read from the view tag, and
 * the action code picks the branch: 2 shows the description, 0 exports as ringtone after a
 * permission check, 4 deletes, 1 shares, 3 renames and 5 opens the cutter. A view without a tag,
 * or any other code, does nothing.
 */
package app.actions;

import android.view.View;

import com.evtadex.operationmusic.ui.activity.DownloadActivity;

import app.audio3.AudioFileAdapter;
import app.audio3.HomeFragment;
import app.database2.MediaDao;
import listener.ItemActionListener;
import model.PlaylistItem;
import launcher.ActivityLauncher;
import util.FileUtils;
import ui.dialog.DescriptionDialog;
import ui.dialog.EditTextDialog;
import ui.dialog.RingtonesSetDialog;
import util.PermissionUtils;

import java.util.List;

public final class DownloadItemActionListener implements ItemActionListener {
    public final DownloadActivity activity;

    public DownloadItemActionListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(View view, int action) {
        PlaylistItem tag = (PlaylistItem) view.getTag();
        if (tag != null) {
            if (action == 2) {
                DescriptionDialog.showDescription(activity, tag);
            } else if (action == 0) {
                // Without the permission PermissionUtils checks for, only the request is made, and
                // the export must be triggered again afterwards.
                if (!PermissionUtils.hasPermission(activity)) {
                    PermissionUtils.requestPermission(activity);
                } else {
                    RingtonesSetDialog.show(activity, new TagExportCallback(tag));
                }
            } else if (action == 4) {
                AudioFileAdapter adapter = activity.adapter;
                if (adapter != null) {
                    List<PlaylistItem> items = adapter.items;
                    if (items != null && items.size() > 0) {
                        int index = HomeFragment.indexOfItem(tag, items);
                        // The row is removed and the adapter notified before the file is deleted,
                        // so the row disappears even when deletion fails. The index is taken
                        // before removal because notifyItemRemoved needs the old position.
                        if (index != -1) {
                            items.remove(tag);
                            activity.adapter.notifyItemRemoved(index);
                            // Only a successful delete clears the media path and saves the record
                            // through MediaDao, so a failed delete leaves the stored path
                            // unchanged.
                            if (FileUtils.deleteFile(tag.media.getMediaPath())) {
                                tag.media.setMediaPath("");
                                MediaDao.getInstance(activity).update(tag.media);
                            }
                        }
                    }
                }
            } else if (action == 1) {
                FileUtils.share(activity, tag.media.getMediaPath());
            } else if (action == 3) {
                // RenameCallback saves the new title and refreshes the row once the dialog
                // confirms.
                EditTextDialog.show(activity, tag, new RenameCallback(activity));
            } else if (action == 5) {
                ActivityLauncher.openCutter(activity, tag.media, true);
            }
        }
    }
}
