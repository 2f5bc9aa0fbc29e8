/*
 * Receives the liked items from PlaylistLoader and, on the activity's handler, shows them as a
 * fresh song list, then calls requestInfo on the player.
 */
package app.actions;

import android.os.RemoteException;

import com.evtadex.operationmusic.ui.activity.LikeActivity;

import java.util.ArrayList;
import java.util.List;

import app.songlist.SongListAdapter;
import app.audio.PlaylistLoader;
import app.state.MediaItem;
import app.audio2.PlayerAidl;
import queue.QueueEntry;
import playback.PlayState;

public final class LikeListCallback implements PlaylistLoader.LoadListener {
    public final LikeActivity activity;

    @Override
    public final void onLoaded(List<MediaItem> items) {
        // An empty result posts nothing, so the adapter already on screen stays.
        if (items.size() > 0) {
            this.activity.handler.post(new Runnable() {
                @Override
                public final void run() {
                    LikeActivity activity = LikeListCallback.this.activity;
                    List list = items;
                    activity.getClass();
                    ArrayList entries = new ArrayList();
                    for (MediaItem mediaItem : (List<MediaItem>) list) {
                        // Each item is wrapped in a QueueEntry with the first PlayState constant
                        // as its starting state.
                        QueueEntry entry = new QueueEntry();
                        entry.mediaItem = mediaItem;
                        entry.state = PlayState.values()[0];
                        entries.add(entry);
                    }
                    // A new adapter replaces any old one and is also stored on the activity.
                    SongListAdapter adapter = activity.itemAdapter = new SongListAdapter(activity, entries, activity);
                    activity.recyclerView.setAdapter(adapter);
                    PlayerAidl player = activity.player;
                    // When no player is set, no info is requested; a RemoteException from the call
                    // is ignored.
                    if (player != null) {
                        try {
                            player.requestInfo();
                        } catch (RemoteException e) {
                        }
                    }
                }
            });
        }
    }

    public LikeListCallback(LikeActivity activity) {
        this.activity = activity;
    }
}
