/*
 * Base fragment for a shimmer-backed song list. Songs from a loader are passed to setItems, which
 * wraps them in QueueEntry rows for a fresh SongListAdapter. Playback callbacks (onSongChanged,
 * onStateChanged) mark the playing row and repaint it through the fragment's handler, and EventBus
 * update messages patch like flags and media paths in place. Row taps come back through
 * onItemAction, which forwards them to an outer listener and, for action 0, opens the player with
 * the whole list. setItems needs recyclerView, so onViewCreated must run before it.
 */
package app.songlist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.audio.PlaylistLoader;
import app.audio2.PlayerAidl;
import app.database2.MediaDao;
import listener.ItemActionListener;
import playback.PlayState;
import app.playlist.BaseFragment;
import queue.QueueEntry;
import app.state.MediaItem;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.activity.AudioPlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseSongListFragment extends BaseFragment implements ItemActionListener {
    /**
     * Returned by indexOfSong when no match is found, so a missing song maps to the first
     * position.
     */
    public static final int START_INDEX = 0;
    public SongListAdapter adapter;
    public Context context;
    public boolean loading;
    /**
     * Key of the last load that produced a non-empty list; SongListCallback sets it and leaves it
     * unchanged on empty results.
     */
    public String lastRequestKey;
    /**
     * Row last marked playing by onSongChanged; onStateChanged updates its state and repaints it
     * at its last bound position.
     */
    public QueueEntry selectedSong;
    public ItemActionListener listener;
    /**
     * Created with the fragment, so it posts to the looper of the thread that built the fragment;
     * adapter notifications are routed through it.
     */
    public Handler handler = new Handler();
    public ShimmerRecyclerView recyclerView;

    @Override
    public PlayerAidl getPlayer() {
        return null;
    }

    public abstract PlaylistLoader createPresenter();

    public abstract int getListType();

    /**
     * Linear search by id that skips a null song, null rows and rows without an id. Example: ids
     * [a, b, c] with song b give 1; song d, or a null song, gives 0.
     */
    public static int indexOfSong(MediaItem song, ArrayList<MediaItem> songs) {
        for (int i = 0; i < songs.size(); i++) {
            if (song == null || songs.get(i) == null || songs.get(i).getId() == null) {
                continue;
            }
            if (songs.get(i).getId().equals(song.getId())) {
                return i;
            }
        }
        return START_INDEX;
    }

    /**
     * The adapter reference is captured at posting time, so replacing the fragment's adapter later
     * does not redirect this refresh; a null adapter is skipped.
     */
    public static void refreshItem(Handler handler, final SongListAdapter adapter, final int position) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                SongListAdapter songListAdapter = adapter;
                if (songListAdapter != null) {
                    songListAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Inflates through the fragment's own context rather than the supplied inflater, and does not
     * attach to container, as onCreateView requires.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_list_shimmer, container, false);
    }

    /**
     * state must be a valid PlayState ordinal, or the values() lookup throws; only the row chosen
     * by onSongChanged is repainted, at the position its last bind recorded.
     */
    @Override
    public final void onStateChanged(int state) {
        if (this.selectedSong != null) {
            this.selectedSong.state = PlayState.values()[state];
            refreshItem(this.handler, this.adapter, this.selectedSong.position);
        }
    }

    /**
     * Only kind 2 songs change the highlight. Every row is cleared, and each row whose media id
     * matches is marked playing and becomes selectedSong, so with duplicate ids the last match
     * wins. All rows are then redrawn, even when no row matched.
     */
    @Override
    public final synchronized void onSongChanged(MediaItem song) {
        if (2 == song.getKind()) {
            if (this.adapter != null && this.adapter.items != null && this.adapter.items.size() > 0) {
                for (QueueEntry s : this.adapter.items) {
                    s.playing = false;
                    if (s.mediaItem.getId().equals(song.getId())) {
                        s.playing = true;
                        this.selectedSong = s;
                    }
                }
            }
            this.handler.post(new ItemCountNotifier(this.adapter));
        }
    }

    /**
     * Shares the fragment lock with onSongChanged and onUptateMessage. The old adapter is emptied
     * and its removal announced before it is dropped; for example, 5 rows give
     * notifyItemRangeRemoved(0, 5). A new adapter is installed only while the fragment is added
     * and songs is non-null.
     */
    public final synchronized void setItems(List<MediaItem> songs) {
        if (this.adapter != null && this.adapter.items != null && this.adapter.items.size() > 0) {
            int size = this.adapter.items.size();
            this.adapter.items.clear();
            this.adapter.notifyItemRangeRemoved(0, size);
            this.adapter = null;
        }
        if (isAdded() && songs != null) {
            ArrayList<QueueEntry> searchItemEntries = new ArrayList();
            for (MediaItem s : songs) {
                QueueEntry item = new QueueEntry();
                item.mediaItem = s;
                // Type 0 is the only row type that onBindViewHolder fills in and wires for clicks.
                item.type = 0;
                searchItemEntries.add(item);
            }
            this.adapter = new SongListAdapter(getContext(), this, searchItemEntries);
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    /**
     * Runs on an EventBus background thread, so the database write stays off the main thread; it
     * shares the fragment lock with setItems and onSongChanged.
     */
    @Subscribe(
            threadMode = ThreadMode.BACKGROUND
    )
    public synchronized void onUptateMessage(MediaItem item) {
        if (item != null) {
            // The database is updated even when no row shows this item.
            MediaDao.getInstance(getContext()).update(item);
            if (this.adapter != null) {
                // The nested loops skip null entries and entries without media, and stop at the
                // first entry whose id matches; only that entry is patched, and its row is not
                // redrawn here.
                Iterator ie = this.adapter.items.iterator();

                QueueEntry entry;
                MediaItem media;
                do {
                    do {
                        do {
                            if (!ie.hasNext()) {
                                return;
                            }

                            entry = (QueueEntry)ie.next();
                        } while(entry == null);
                    } while(entry.mediaItem == null);

                    media = entry.mediaItem;
                } while(!media.getId().equals(item.getId()));

                entry.mediaItem.setLike(item.isLike());
                // An empty incoming path leaves the stored path in place, while the like flag is
                // always copied.
                if (!TextUtils.isEmpty(item.getMediaPath())) {
                    entry.mediaItem.setMediaPath(item.getMediaPath());
                }
            }

        }
    }

    @Override
    public final void onItemAction(View view, int action) {
        // Every action reaches the outer listener first; action 0 then also launches playback.
        this.listener.onItemAction(view, action);
        switch (action) {
            case 0:
                QueueEntry queueEntry = (QueueEntry) view.getTag();
                if (queueEntry != null && this.adapter != null && this.adapter.items != null && this.adapter.items.size() > 0) {
                    // Media items from all rows are copied in adapter order so the player gets the
                    // full list, and the tapped entry's index picks the start track. For example,
                    // tapping the third row starts at 2; an unmatched entry starts at 0.
                    ArrayList<MediaItem> songs = new ArrayList();
                    Iterator iterator = this.adapter.items.iterator();

                    while (iterator.hasNext()) {
                        QueueEntry entry = (QueueEntry) iterator.next();
                        songs.add(entry.mediaItem);
                    }

                    if (songs.size() > 0) {
                        int index = indexOfSong(queueEntry.mediaItem, songs);
                        AudioPlayerActivity.startWithPlaylist(this.getContext(), index, new ArrayList(songs));
                    }
                }
        }

    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so each view creation registers once and a
        // recreated view registers again after the earlier unregister.
        EventBus.getDefault().register(this);
        this.recyclerView = (ShimmerRecyclerView) view.findViewById(R.id.recyclerView);
        // 1 is the vertical orientation constant, and the layout is not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), 1, false));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
