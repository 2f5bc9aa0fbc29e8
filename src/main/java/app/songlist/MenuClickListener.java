/*
 * Forwards each click on its view to the adapter's listener as action 2, with no debounce.
 */
package app.songlist;

import android.view.View;

public final class MenuClickListener implements android.view.View.OnClickListener {
    public final SongListAdapter adapter;

    @Override
    public final void onClick(View v) {
        this.adapter.listener.onItemAction(v, 2);
    }

    public MenuClickListener(SongListAdapter adapter) {
        this.adapter = adapter;
    }
}
