/*
 * Runnable that repaints every row of one adapter; for example, five entries give
 * notifyItemRangeChanged(0, 5). A null adapter, null list or empty list does nothing.
 */
package app.songlist;

import queue.QueueEntry;

import java.util.List;

public final class ItemCountNotifier implements Runnable {
    public final SongListAdapter adapter;

    @Override
    public final void run() {
        List<QueueEntry> entries;
        SongListAdapter songListAdapter = this.adapter;
        if (songListAdapter != null && (entries = songListAdapter.items) != null && entries.size() > 0) {
            this.adapter.notifyItemRangeChanged(0, entries.size());
        }
    }

    public ItemCountNotifier(SongListAdapter adapter) {
        this.adapter = adapter;
    }
}
