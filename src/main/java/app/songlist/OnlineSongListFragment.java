/*
 * Song list fragment of list type 2 whose songs come from an OnlineSongListPresenter.
 */
package app.songlist;

import app.audio.PlaylistLoader;
import ringtone.OnlineSongListPresenter;

public class OnlineSongListFragment extends BaseSongListFragment {
    @Override
    public final PlaylistLoader createPresenter() {
        return new OnlineSongListPresenter(context);
    }

    @Override
    public final int getListType() {
        return 2;
    }
}
