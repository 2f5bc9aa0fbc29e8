/*
 * Forwards clicks to the adapter's listener as action 1, dropping any click within 500 ms of the
 * last accepted one.
 */
package app.songlist;

import android.view.View;

public final class DebouncedItemClickListener implements android.view.View.OnClickListener {
    public final SongListAdapter adapter;

    @Override
    public final void onClick(View v) {
        // lastClickTime is kept on the adapter, so the window is shared by all rows: after a click
        // accepted at 1000 ms, one at 1300 is dropped and one at 1600 passes.
        long gap = System.currentTimeMillis() - this.adapter.lastClickTime;
        if (gap < 500) {
            return;
        }
        this.adapter.lastClickTime = System.currentTimeMillis();
        this.adapter.listener.onItemAction(v, 1);
    }

    public DebouncedItemClickListener(SongListAdapter adapter) {
        this.adapter = adapter;
    }
}
