/*
 * Song list fragment of list type 0 that supplies no player; its songs come from an
 * AsyncItemLoader built with the inherited context field.
 */
package app.songlist;

import app.audio.AsyncItemLoader;
import app.audio.PlaylistLoader;
import app.audio2.PlayerAidl;

public class LocalSongListFragment extends BaseSongListFragment {
    @Override
    public final PlaylistLoader createPresenter() {
        return new AsyncItemLoader(context);
    }

    @Override
    public final PlayerAidl getPlayer() {
        return null;
    }

    @Override
    public final int getListType() {
        return 0;
    }
}
