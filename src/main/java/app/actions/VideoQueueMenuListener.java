/*
 * Handles the popup menu of one video queue row. Edit opens the editor for that item. Delete
 * removes it from the adapter's list, notifies the removal at its stored position and renumbers
 * the rest. Every click is reported as handled.
 */
package app.actions;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.activity.VideoQueueActivity;

import launcher.ActivityLauncher;
import app.player.VideoQueueItem;
import ui.adapter.VideoQueueAdapter;

import java.util.List;

public final class VideoQueueMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final VideoQueueActivity activity;
    public final VideoQueueItem item;

    public VideoQueueMenuListener(VideoQueueActivity activity, VideoQueueItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.edit) {
            ActivityLauncher.openEditor(activity, item);
        }

        else if (menuItem.getItemId() == R.id.delete) {
            VideoQueueAdapter adapter = activity.adapter;
            if (adapter != null) {
                List<VideoQueueItem> items = adapter.items;
                if (items != null && items.size() > 0) {
                    items.remove(item);
                    // item.position is the row's index before removal. Renumbering keeps positions
                    // equal to list indexes: deleting position 1 of 0, 1, 2 turns the old 2 into
                    // 1, so a later delete notifies the right row.
                    activity.adapter.notifyItemRemoved(item.position);
                    // Re-number the remaining entries after the removal
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).position = i;
                    }
                }
            }
        }
        return true;
    }
}
