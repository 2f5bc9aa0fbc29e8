/*
 * Redraws every row of an AudioFileAdapter in place with notifyItemRangeChanged. It does nothing
 * when the adapter, or its list, is null or empty.
 */
package app.audio3;

import java.util.List;

import model.PlaylistItem;

public final class ItemCountUpdater implements Runnable {
    public final AudioFileAdapter adapter;

    public ItemCountUpdater(AudioFileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        if (adapter != null) {
            List<PlaylistItem> items = adapter.items;
            if (items != null && items.size() > 0) {
                adapter.notifyItemRangeChanged(0, items.size());
            }
        }
    }
}
