/*
 * Handles menu actions on an entry in the liked list, using the MediaItem stored as the clicked
 * view's tag. Actions 0 to 2 (set ringtone, share, open in the cutter) run at once when the
 * entry's file is on disk; otherwise they are passed to LikeActivity.downloadThenRun to run once
 * the download is done. Action 3 only downloads, action 4 updates the item through MediaDao, and
 * other values are ignored.
 */
package app.actions;

import android.view.View;

import com.evtadex.operationmusic.ui.activity.LikeActivity;

import app.database2.MediaDao;
import app.playlist.ShareExportCallback;
import ui.dialog.RingtonesSetDialog;
import app.state.MediaItem;
import launcher.ActivityLauncher;
import listener.ItemActionListener;
import queue.QueueEntry;
import util.FileUtils;
import util.PermissionUtils;

public final class LikeItemClickListener implements ItemActionListener {
    public final LikeActivity activity;
    /**
     * Queue entry whose media path decides whether the file is already present and which file is
     * shared or opened.
     */
    public final QueueEntry item;

    @Override
    public final void onItemMenuClick(View view, int action) {
        MediaItem mediaItem = (MediaItem) view.getTag();
        // A view with no tag is ignored.
        if (mediaItem != null) {
            Runnable runnable;
            if (action != 0) {
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            if (action != 4) {
                                // Any value outside 0 to 4 returns without doing anything.
                                return;
                            }
                            LikeActivity activity = this.activity;
                            activity.getClass();
                            MediaDao.getInstance(activity).update(mediaItem);
                            return;
                        }
                        // Passing null downloads the file with no follow-up action.
                        LikeActivity.downloadThenRun(this.activity, mediaItem, null);
                        return;
                    }
                    Runnable openItem = new Runnable() {
                        @Override
                        public final void run() {
                            LikeItemClickListener listener = LikeItemClickListener.this;
                            ActivityLauncher.openCutter(listener.activity, listener.item.mediaItem, true);
                        }
                    };
                    runnable = openItem;
                    // When the file is missing, execution falls through to the download with this
                    // Runnable as its follow-up.
                    if (FileUtils.exists(this.item.mediaItem.getMediaPath())) {
                        openItem.run();
                        return;
                    }
                } else {
                    Runnable shareItem = new Runnable() {
                        @Override
                        public final void run() {
                            LikeItemClickListener listener = LikeItemClickListener.this;
                            FileUtils.share(listener.activity, listener.item.mediaItem.getMediaPath());
                        }
                    };
                    runnable = shareItem;
                    if (FileUtils.exists(this.item.mediaItem.getMediaPath())) {
                        shareItem.run();
                        return;
                    }
                }
            } else {
                Runnable setRingtone = new Runnable() {
                    @Override
                    public final void run() {
                        LikeActivity activity = LikeItemClickListener.this.activity;
                        MediaItem target = mediaItem;
                        activity.getClass();
                        // Without the permission it is only requested; the ringtone dialog is not
                        // shown on this run.
                        if (!PermissionUtils.hasPermission(activity)) {
                            PermissionUtils.requestPermission(activity);
                        } else {
                            // The dialog gets a ShareExportCallback for the tagged item.
                            RingtonesSetDialog.show(activity, new ShareExportCallback(target));
                        }
                    }
                };
                runnable = setRingtone;
                if (FileUtils.exists(this.item.mediaItem.getMediaPath())) {
                    setRingtone.run();
                    return;
                }
            }
            // The file is not on disk yet: download it first, then run the action
            LikeActivity.downloadThenRun(this.activity, mediaItem, runnable);
        }
    }

    public LikeItemClickListener(LikeActivity activity, QueueEntry item) {
        this.activity = activity;
        this.item = item;
    }
}
