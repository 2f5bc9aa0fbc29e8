/*
 * Hands songs from a PlaylistLoader back to its BaseSongListFragment on the fragment's handler.
 * The list is always applied through setItems, and then loading is cleared. Only a non-empty
 * result records this callback's key as lastRequestKey, so an empty or null result keeps the
 * previous key.
 */
package app.songlist;

import app.audio.PlaylistLoader;
import app.state.MediaItem;

import java.util.List;

public final class SongListCallback implements PlaylistLoader.LoadListener {
    public final BaseSongListFragment fragment;
    public final String key;

    @Override
    public final void onLoaded(final List<MediaItem> songs) {
        // Posting moves the adapter swap onto the handler's looper, whatever thread delivered the
        // result.
        fragment.handler.post(new Runnable() {
            @Override
            public final void run() {
                BaseSongListFragment fragment = SongListCallback.this.fragment;
                fragment.setItems(songs);
                if (songs == null || songs.size() == 0) {
                    BaseSongListFragment fragment2 = SongListCallback.this.fragment;
                    // The posted runnables do nothing, and loading is cleared right after posting,
                    // before they run.
                    fragment2.handler.post(new EmptyListRunnable());
                    fragment2.loading = false;
                    return;
                }
                fragment.handler.post(new NonEmptyListRunnable());
                fragment.loading = false;
                SongListCallback.this.fragment.lastRequestKey = SongListCallback.this.key;
            }
        });
    }

    public SongListCallback(BaseSongListFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }
}
