/*
 * Handles menu actions on a search result: the MediaItem comes from the clicked view's tag, and
 * the action picks what to do with it. For the ringtone, share and open actions the work is built
 * as a Runnable; if the queue entry's media file already exists it runs at once, otherwise the
 * item is handed to SearchActivity.startDownload together with that Runnable.
 */
package app.actions;

import android.view.View;

import com.evtadex.operationmusic.ui.activity.SearchActivity;

import app.database2.MediaDao;
import ui.dialog.RingtonesSetDialog;
import launcher.ActivityLauncher;
import listener.ItemActionListener;
import queue.QueueEntry;
import app.state.MediaItem;
import util.FileUtils;
import util.PermissionUtils;

public final class SearchItemClickListener implements ItemActionListener {
  public final SearchActivity activity;
  /**
   * Its media path decides whether actions 0 to 2 run now or go through startDownload; share and
   * open use this entry's media item, while the ringtone dialog and downloads use the tagged item.
   */
  public final QueueEntry entry;

  public SearchItemClickListener(SearchActivity activity, QueueEntry queueEntry) {
    this.activity = activity;
    this.entry = queueEntry;
  }

  /**
   * action is a menu action, not a list row: 0 ringtone dialog, 1 share, 2 open, 3 download, 4
   * update the stored item. Any other value, or a view without a MediaItem tag, does nothing.
   */
  @Override
  public final void onItemClick(View view, final int action) {
    final MediaItem item = (MediaItem) view.getTag();
    if (item == null) {
      return;
    }

    Runnable runnable;
    switch (action) {
      default:
        return;
      case 0:
        runnable = new Runnable() {
          @Override
          public void run() {
            // Without storage permission only the request is made, and the dialog is not shown on
            // this pass.
            if (!PermissionUtils.hasStoragePermission(activity)) {
              PermissionUtils.requestStoragePermission(activity);
            } else {
              RingtonesSetDialog.show(activity, new ExportRecordCallback(item));
            }
          }
        };
        if (FileUtils.exists(entry.mediaItem.getMediaPath())) {
          runnable.run();
          return;
        }
        break;
      case 1:
        runnable = new Runnable() {
          @Override
          public void run() {
            FileUtils.share(activity, entry.mediaItem.getMediaPath());
          }
        };
        if (FileUtils.exists(entry.mediaItem.getMediaPath())) {
          runnable.run();
          return;
        }
        break;
      case 2:
        runnable = new Runnable() {
          @Override
          public void run() {
            ActivityLauncher.openCutter(activity, entry.mediaItem, true);
          }
        };
        if (FileUtils.exists(entry.mediaItem.getMediaPath())) {
          runnable.run();
          return;
        }
        break;
      case 3:
        // Action 3 downloads with a null Runnable, so no follow-up work is attached.
        SearchActivity.startDownload(activity, item, null);
        return;
      case 4:
        MediaDao.getInstance(activity).update(item);
        return;
    }

    SearchActivity.startDownload(activity, item, runnable);
  }
}
