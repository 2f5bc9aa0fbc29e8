/*
 * Filters the mode-3 list from RingtoneLoader.loadItemsAsync by a case-insensitive substring and
 * hands the matching MediaItems to the listener. The loader starts its own thread, so the callback
 * runs there rather than on the thread running this task.
 */
package app.audio;

import android.content.Context;

import model.PlaylistItem;
import app.songlist.SongListCallback;
import app.state.MediaItem;

import java.io.File;
import java.util.ArrayList;

public final class SearchTask implements Runnable {
    public final AsyncItemLoader asyncItemLoader;
    public final String query;
    public final PlaylistLoader.LoadListener callback;

    public SearchTask(AsyncItemLoader asyncItemLoader, String query, SongListCallback songListCallback) {
        this.asyncItemLoader = asyncItemLoader;
        this.query = query;
        this.callback = songListCallback;
    }

    @Override
    public final void run() {
        RingtoneLoader ringtoneLoader = this.asyncItemLoader.loader;
        Context context = this.asyncItemLoader.context2;

        ringtoneLoader.loadItemsAsync(context, 3, new RingtoneLoader.ItemsCallback() {
            @Override
            public final void onItemsLoaded(ArrayList arrayList) {
                ArrayList<MediaItem> arrayList2 = new ArrayList<>();
                // An item needs the query in its full path and also in the file name of an
                // existing file; for query rock, /rock/a.mp3 fails the name test while
                // /m/Rock1.mp3 passes. An empty query matches every existing file.
                if (arrayList.size() > 0) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        PlaylistItem playlistItem = (PlaylistItem) arrayList.get(i);
                        if (playlistItem.media.getMediaPath().toLowerCase().contains(SearchTask.this.query.toLowerCase())) {
                            File file = new File(playlistItem.media.getMediaPath());
                            if (file.exists() && file.getName().toLowerCase().contains(SearchTask.this.query.toLowerCase())) {
                                arrayList2.add(playlistItem.media);
                            }
                        }
                    }
                }
                SearchTask.this.callback.onLoaded(arrayList2);
            }
        });
    }
}
