/*
 * Searches local audio by name off the calling thread, passing this loader's own RingtoneLoader
 * and context to a SearchTask.
 */
package app.audio;

import android.content.Context;

import app.songlist.SongListCallback;

public final class AsyncItemLoader extends PlaylistLoader {
    public RingtoneLoader loader;
    public Context context2;

    public AsyncItemLoader(Context context) {
        super(context);

        this.loader = new RingtoneLoader(context);
        this.context2 = context;
    }

    @Override
    public final void loadPlaylist(String str, int i, LoadListener loadListener) {
        // The listener must be a SongListCallback, or the cast throws before the thread starts.
        new Thread(new SearchTask(this, str, (SongListCallback) loadListener)).start();
    }
}
