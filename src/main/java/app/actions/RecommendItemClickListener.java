/*
 * Handles menu actions on a recommended item, taking the MediaItem from the clicked view's tag.
 * Ids 0 to 2 wrap their action in a task that runs at once if the stored entry's file exists;
 * otherwise RecommendActivity.downloadItem receives the task. Id 3 only downloads, and id 4
 * updates the item through MediaDao.
 */
package app.actions;

import android.view.View;

import com.evtadex.operationmusic.ui.activity.RecommendActivity;

import app.database2.MediaDao;
import launcher.ActivityLauncher;
import queue.QueueEntry;
import app.state.MediaItem;
import util.FileUtils;
import util.PermissionUtils;
import ui.dialog.RingtonesSetDialog;
import listener.ItemActionListener;

public final class RecommendItemClickListener implements ItemActionListener {
    public final RecommendActivity activity;
    public final QueueEntry item;

    public RecommendItemClickListener(RecommendActivity activity, QueueEntry item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onItemMenuClick(View view, int menuId) {
        MediaItem mediaItem = (MediaItem) view.getTag();
        // A view without a MediaItem tag ends the click with no action.
        if (null == mediaItem) return;
        Runnable task = null;
        // Ids outside 0 to 4 match no case and do nothing.
        switch (menuId) {
            case 0:
                task = new Runnable() {
                    @Override
                    public void run() {
                        // Permission is checked when the task runs, which after a download is
                        // later than the click. Without permission, the request is made and the
                        // dialog is not shown on that run.
                        if (!PermissionUtils.hasPermission(activity)) {
                            PermissionUtils.requestPermission(activity);
                        } else {
                            RingtonesSetDialog.show(activity, new ExportInfoCallback(mediaItem));
                        }
                    }
                };
                // Existence is checked on the stored entry's media path, while the download and
                // the dialog use the MediaItem from the tag.
                if (FileUtils.exists(item.mediaItem.getMediaPath())) {
                    task.run();
                } else {
                    RecommendActivity.downloadItem(activity, mediaItem, task);
                }
                break;
            case 1:
                task = new Runnable() {
                    @Override
                    public void run() {
                        // The path is read from the stored entry when the task runs, not when the
                        // click happens.
                        FileUtils.openFile(activity, item.mediaItem.getMediaPath());
                    }
                };
                if (FileUtils.exists(item.mediaItem.getMediaPath())) {
                    task.run();
                } else {
                    RecommendActivity.downloadItem(activity, mediaItem, task);
                }
                break;
            case 2:
                task = new Runnable() {
                    @Override
                    public void run() {
                        ActivityLauncher.openCutter(activity, item.mediaItem, true);
                    }
                };
                if (FileUtils.exists(item.mediaItem.getMediaPath())) {
                    task.run();
                } else {
                    RecommendActivity.downloadItem(activity, mediaItem, task);
                }
                break;
            case 3:
                RecommendActivity.downloadItem(activity, mediaItem, null);
                break;
            case 4:
                // Writes the tag's MediaItem as it stands, because nothing in this method changes
                // it first.
                MediaDao.getInstance(activity).update(mediaItem);
                break;
        }
    }
}
