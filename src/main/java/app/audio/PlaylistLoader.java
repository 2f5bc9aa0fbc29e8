/*
 * An abstract JsonHttpClient base that keeps a Context for subclasses. It declares loading a
 * playlist by reference and play type, with the resulting MediaItems handed to a LoadListener.
 */
package app.audio;

import android.content.Context;

import java.util.List;

import app.state.MediaItem;

public abstract class PlaylistLoader extends JsonHttpClient {
    public Context context;

    public PlaylistLoader(Context context) {
        this.context = context;
    }

    public abstract void loadPlaylist(String playListHref, int playType, LoadListener callback);

    public interface LoadListener {
        void onLoaded(List<MediaItem> mediaItems);
    }
}
