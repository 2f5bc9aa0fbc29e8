/*
 * Posted to the fragment's main handler to redraw one row. It calls notifyItemChanged for the
 * stored position, and does nothing if the fragment has no adapter yet.
 */
package app.playlist;

import androidx.recyclerview.widget.RecyclerView;

public final class NotifyItemRunnable implements Runnable {
    public final PlaylistFragment fragment;
    public final int position;

    public NotifyItemRunnable(PlaylistFragment playlistFragment, int i) {
        this.fragment = playlistFragment;
        this.position = i;
    }

    @Override
    public final void run() {
        RecyclerView.Adapter adapter = this.fragment.adapter;
        if (adapter != null) {
            adapter.notifyItemChanged(this.position);
        }
    }
}
