/*
 * Handles the menu of one playlist entry, where a numeric action picks setting a ringtone,
 * sharing, cutting, downloading or storing the item. The ringtone, share and cut actions check the
 * file path of the entry given at construction. If the file exists they run at once; otherwise
 * they go to the fragment's downloadItem, which posts them to the main thread after a successful
 * download. The item that is downloaded, shown in the ringtone dialog or stored comes from the
 * clicked view's tag.
 */
package app.playlist;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.database2.MediaDao;
import app.state.MediaItem;
import listener.ItemActionListener;
import queue.QueueEntry;
import launcher.ActivityLauncher;
import ui.dialog.RingtonesSetDialog;
import util.FileUtils;
import util.PermissionUtils;

public final class ItemMenuListener implements ItemActionListener {

    public final SectionListFragment fragment;
    public final QueueEntry item;

    public ItemMenuListener(SectionListFragment fragment, QueueEntry item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onItemAction(View view, int actionType) {
        // A view without a media item tag ends the call with no action.
        final MediaItem audio = (MediaItem) view.getTag();
        if (audio == null) return;
        Runnable task;
        // Codes 0 to 4 are handled; any other code falls through the switch and does nothing.
        switch (actionType) {
            case 0: // 设置为铃声
                task = new Runnable() {
                    @Override
                    public void run() {
                        Context context = fragment.getContext();
                        FragmentActivity activity = fragment.getActivity();
                        // Without the permission the task only requests it, and no ringtone dialog
                        // is shown on this run.
                        if (!PermissionUtils.hasPermission(context)) {
                            PermissionUtils.requestPermission(activity);
                        } else {
                            RingtonesSetDialog.show(activity, new ShareExportCallback(audio));
                        }
                    }
                };
                // Setting a ringtone, sharing and cutting all need the local file. If it exists
                // the task runs at once. Otherwise it runs only after a successful download,
                // posted through the fragment's handler.
                if (FileUtils.exists(item.mediaItem.getMediaPath())) {
                    task.run();
                } else {
                    fragment.downloadItem(audio, task);
                }
                break;
            // A plain download passes no follow-up task, so only the download toasts appear.
            case 3: // 下载到本地
                fragment.downloadItem(audio, null);
                break;
            case 1: // 分享文件
                task = new Runnable() {
                    @Override
                    public void run() {
                        Context context = fragment.getContext();
                        // Shares the path of the entry given at construction, which after a
                        // download is the file just fetched.
                        FileUtils.share(context, item.mediaItem.getMediaPath());
                    }
                };
                if (FileUtils.exists(item.mediaItem.getMediaPath())) {
                    task.run();
                } else {
                    fragment.downloadItem(audio, task);
                }
                break;
            case 2: // 剪辑
                task = new Runnable() {
                    @Override
                    public void run() {
                        Context context = fragment.getContext();
                        ActivityLauncher.openCutter(context, item.mediaItem, true);
                    }
                };
                if (FileUtils.exists(item.mediaItem.getMediaPath())) {
                    task.run();
                } else {
                    fragment.downloadItem(audio, task);
                }
                break;
            // Writes the tagged item's current fields through the media DAO; no list row is
            // redrawn here.
            case 4:
                MediaDao dao = MediaDao.getInstance(fragment.getContext());
                dao.update(audio);
                break;
        }
    }

}
