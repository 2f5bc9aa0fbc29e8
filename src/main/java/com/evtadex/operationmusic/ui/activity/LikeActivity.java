/*
 * Shows the user's liked songs, tracks which row is playing, and acts on row menus. onCreate sets
 * up the list and the play bar, then loads liked items on a new thread through LoadLikedTask,
 * which reports to LikeListCallback. onTrackChanged ignores tracks whose kind is not 2, marks the
 * entry with the matching id as playing and keeps it in playingEntry. onStateChanged then copies
 * each new player state onto that entry and refreshes its row. Menu id 0 plays the whole list from
 * the tapped song, id 1 opens a media menu, and downloadThenRun starts a download through e0_2.o.
 */
package com.evtadex.operationmusic.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.e0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.LoadLikedTask;
import app.audio.RingtoneDownloader;
import app.audio.RingtoneLoader;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.widget.PlayBarView;

import schedule.Logger;

import app.actions.LikeDownloadCallback;
import app.actions.LikeItemClickListener;
import app.actions.LikeListCallback;
import app.actions.NoOpRunnable;
import app.actions.StartDownloadTask;
import app.actions.ToolbarBaseActivity;

import java.util.ArrayList;
import java.util.List;

import ui.dialog.MediaMenuDialog;

import listener.ItemActionListener;
import app.songlist.BaseSongListFragment;
import app.songlist.SongListAdapter;
import app.songlist.ItemCountNotifier;
import queue.QueueEntry;
import app.state.MediaItem;
import playback.PlayState;

public class LikeActivity extends ToolbarBaseActivity implements ItemActionListener {

    public static final int DEFAULT_TYPE = 0;

    public RecyclerView recyclerView;
    public RingtoneLoader loader;
    public SongListAdapter itemAdapter;
    public PlayBarView playBar;

    /**
     * Created once in onCreate alongside the loader.
     */
    public RingtoneDownloader helper;

    public Handler handler = new Handler();
    /**
     * Null until onTrackChanged finds an entry with a matching id. It keeps the last match even
     * after a track of another kind starts.
     */
    public QueueEntry playingEntry;

    @Override
    public final String getToolbarTitle() {
        return getResources().getString(R.string.text_like);
    }

    @Override
    public final boolean shouldFinishToRoot() {
        return false;
    }

    @Override
    public final View createContentView(ViewGroup container) {
        return LayoutInflater.from(this).inflate(R.layout.activity_list_layout, container, false);
    }

    @Override
    public final PlayBarView getPlayBarView() {
        return playBar;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loader = new RingtoneLoader(this);
        helper = new RingtoneDownloader();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(LikeActivity.this, LinearLayoutManager.VERTICAL, false));

        playBar = findViewById(R.id.playbar);

        LikeListCallback callback = new LikeListCallback(this);
        new Thread(new LoadLikedTask(loader, callback)).start();
    }

    @Override
    public final void onPlayerConnected() {

    }

    // 将entries转换为items
    public static ArrayList extractItems(List<QueueEntry> entries) {
        // Keeps the order and length of entries. An empty list gives an empty list.
        ArrayList<MediaItem> items = new ArrayList<>();
        for (QueueEntry entry : entries) {
            items.add(entry.mediaItem);
        }
        return items;
    }

    @Override
    public final void onStateChanged(int newState) {
        super.onStateChanged(newState);

        Logger.log(getClass().getName() + " onPlayStateChange " + newState);

        if (playingEntry != null) {
            // newState is used as an ordinal into PlayState. For example, 1 picks the second
            // constant, and a value outside the enum's range throws
            // ArrayIndexOutOfBoundsException.
            playingEntry.state = PlayState.values()[newState];

            // Other states are still stored on the entry, but its row is only refreshed for 0, 1
            // and 2.
            if (newState == 2 || newState == 1 || newState == 0) {
                BaseSongListFragment.refreshItem(handler, itemAdapter, playingEntry.position);
            }
        }
    }

    @Override
    public final void onTrackChanged(MediaItem item) {
        super.onTrackChanged(item);

        Logger.log(getClass().getName() + " onCurrentPlayItemChange");

        // Returning here also skips the refresh post at the end.
        if (item.getKind() != 2) return;

        // 更新当前播放项的高亮显示
        if (itemAdapter != null) {
            List<QueueEntry> entries = itemAdapter.items;
            if (entries != null && entries.size() > 0) {
                for (QueueEntry entry : entries) {
                    boolean isSamePlaying = entry.mediaItem.getId().equals(item.getId());

                    if (isSamePlaying) {
                        // If several entries share the id, the last one in list order becomes
                        // playingEntry.
                        playingEntry = entry;
                    }

                    entry.playing = isSamePlaying;
                }
            }
        }
        // Posted even when itemAdapter is null or no entry matched.
        handler.post(new ItemCountNotifier(itemAdapter));
    }

    @Override
    public final void onItemMenuClick(View view, int menuId) {
        if (menuId == 0) {
            QueueEntry entry = (QueueEntry) view.getTag();

            if (entry != null && itemAdapter != null) {
                List<QueueEntry> entries = itemAdapter.items;

                if (entries != null && entries.size() > 0) {
                    ArrayList<MediaItem> items = extractItems(entries);

                    if (items.size() > 0) {
                        // The position comes from BaseSongListFragment.indexOfSong, and the
                        // player gets a copy of the list.
                        AudioPlayerActivity.startWithPlaylist(this, BaseSongListFragment.indexOfSong(entry.mediaItem, items), new ArrayList<>(items));
                    }
                }
            }
        } else if (menuId == 1) {
            QueueEntry entry = (QueueEntry) view.getTag();
            // The listener holds both the activity and the tapped entry, so menu actions can act
            // on that row.
            MediaMenuDialog.show(this, entry.mediaItem, new LikeItemClickListener(this, entry));
        }
    }

    /**
     * run is not executed here. It is handed to LikeDownloadCallback inside StartDownloadTask.
     */
    public static void downloadThenRun(final LikeActivity activity, final MediaItem item, Runnable run) {
        // StartDownloadTask is given a LikeDownloadCallback that wraps run, and NoOpRunnable is
        // the second task passed to e0_2.o.
        e0_2.o(activity, "download", new StartDownloadTask(activity, item, new LikeDownloadCallback(activity, run)), new NoOpRunnable());
    }
}
