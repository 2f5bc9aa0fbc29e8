/*
 * Sends each click to the adapter's listener as action 0, which BaseSongListFragment treats as
 * starting playback of the list.
 */
package app.songlist;

import android.view.View;

public final class PlayButtonClickListener implements android.view.View.OnClickListener {
    public final SongListAdapter adapter;

    @Override
    public final void onClick(View v) {
        this.adapter.listener.onItemAction(v, 0);
    }

    public PlayButtonClickListener(SongListAdapter adapter) {
        this.adapter = adapter;
    }
}
