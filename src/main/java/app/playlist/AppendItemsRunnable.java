/*
 * Turns one batch of loaded media items into queue entries and appends them to the fragment's
 * adapter list, then ends the load-more animation. PlaylistLoadListener posts it through the
 * fragment's handler, so the list changes on the handler's thread.
 */
package app.playlist;

import app.state.MediaItem;
import queue.QueueEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 在全部列表上添加加载到的数据
 */
public final class AppendItemsRunnable implements Runnable {
    public final List items;
    public final PlaylistLoadListener owner;
    public AppendItemsRunnable(PlaylistLoadListener owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }
    @Override
    public void run() {
        SectionListFragment fragment = owner.fragment;
        List loaded = items;
        // A detached fragment or a null batch skips all work, and the load-more animation is not
        // finished either.
        if (fragment.isAdded() && loaded != null) {
            List<QueueEntry> data = new ArrayList<>();
            for (MediaItem i : (List<MediaItem>) loaded) {
                QueueEntry e = new QueueEntry();
                e.mediaItem = i;
                e.type = 0;
                data.add(e);
            }
            if (fragment.adapter != null) {
                List items = fragment.adapter.items;
                if (items != null) {
                    // The inserted range starts at the old size: with 20 rows and 10 new items,
                    // positions 20 to 29 are notified.
                    int originSize = items.size();
                    items.addAll(data);
                    fragment.adapter.notifyItemRangeInserted(originSize, data.size());
                }
            }
            fragment.refreshLayout.finishLoadMore();
        }
    }
}
