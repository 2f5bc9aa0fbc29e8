/*
 * Lists the media items passed in the "recommends" intent extra. Each item is wrapped in a
 * QueueEntry for SongListAdapter, and the first item's thumbnails fill the header, one sharp and
 * one blurred. The play-all button and row clicks pass the whole extracted list to
 * AudioPlayerActivity.startWithPlaylist with a start index. The player callbacks onTrackChanged
 * and onStateChanged share adapter and currentItem: the first marks the matching row and records
 * it, and the second stores the play state on that row and asks for a redraw.
 */
package com.evtadex.operationmusic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.DownloadCallback;
import app.actions.NoOpTask;
import app.actions.RecommendItemClickListener;
import app.actions.RecommendOpenTask;
import app.actions.ToolbarBaseActivity;
import app.audio.RingtoneDownloader;
import ui.dialog.MediaMenuDialog;
import listener.ItemActionListener;
import app.state.MediaItem;
import playback.PlayState;
import queue.QueueEntry;
import app.songlist.BaseSongListFragment;
import app.songlist.ItemCountNotifier;
import app.songlist.SongListAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.widget.PlayBarView;

import schedule.DebugLog;
import transform.BlurTransform;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity  extends ToolbarBaseActivity implements ItemActionListener {
    public RecyclerView recyclerView;
    public PlayBarView playBar;

    /**
     * Set by onTrackChanged to the last row whose id matches the new track; read by
     * onStateChanged. It stays null until a match is found.
     */
    public QueueEntry currentItem;
    /**
     * Start index for play-all, so playback begins at the first extracted item.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final View createContentView(ViewGroup parent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_recommend, parent, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloader = new RingtoneDownloader();
        recyclerView = findViewById(R.id.recyclerView);
        // Vertical, non-reversed list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        playBar = (PlayBarView) findViewById(R.id.playbar);

        findViewById(R.id.playall).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // adapter stays null when the intent carried no items, so the play-all button then
                // does nothing.
                if(adapter!=null){
                    List<QueueEntry> items = adapter.items;
                    if(items!=null&&items.size()>0){
                        ArrayList<MediaItem> mediaItems = LikeActivity.extractItems(items);
                        // Playback starts and the event is logged only when at least one MediaItem
                        // comes back from extraction.
                        if(mediaItems.size()>0){
                            AudioPlayerActivity.startWithPlaylist(RecommendActivity.this, DEFAULT_INDEX, new ArrayList<>(mediaItems));
                            androidx.lifecycle.e0_2.logEventValue(RecommendActivity.this, "RecommendClick", "All");
                        }
                    }
                }

            }
        });

        Intent intent = getIntent();
        // Both checks are needed: getIntent can return null, and with no extras there is nothing
        // to read.
        if(intent!=null&&intent.getExtras()!=null){
            List<MediaItem> items = intent.getParcelableArrayListExtra("recommends");
            if(items!=null&&items.size()>0){
                List<QueueEntry> queueEntryList = new ArrayList<QueueEntry>();
                for(MediaItem mediaItem : items){
                    QueueEntry queueEntry = new QueueEntry();
                    queueEntry.mediaItem = mediaItem;
                    // Every entry gets position 0, so onStateChanged later passes 0 to refreshItem
                    // for whichever entry is current.
                    queueEntry.position = 0;
                    queueEntryList.add(queueEntry);
                }
                // This activity is passed as the ItemActionListener, so row actions arrive in
                // onItemMenuClick.
                adapter = new SongListAdapter(this, queueEntryList, this);
                recyclerView.setAdapter(adapter);
                {
                    // Stop playback
                    if (player != null) {
                        try {
                            // A RemoteException is swallowed so that a failed call cannot stop the
                            // header images from loading.
                            player.requestInfo();
                        } catch (RemoteException ignored) {
                        }
                    }

                    // Safe to index 0 because the enclosing check requires a non-empty list.
                    MediaItem mediaItem = items.get(0);

                    ImageView image = (ImageView) findViewById(R.id.image);
                    ImageView bg = (ImageView) findViewById(R.id.bg);

                    // Prefers the remote medium thumbnail URL. TextUtils.isEmpty is true for both
                    // null and "", and in either case the local medium path is used instead.
                    String posterUrl = TextUtils.isEmpty(mediaItem.getThumbnailsUrlMedium()) ? mediaItem.getThumbnailsPathMedium() : mediaItem.getThumbnailsUrlMedium();
                    Glide.with(this)
                            .load(posterUrl)
                            .centerCrop()
                            .placeholder(R.mipmap.item_default)
                            .into(image);

                    String posterUrl2 = TextUtils.isEmpty(mediaItem.getThumbnailsUrlDefault()) ? mediaItem.getThumbnailsPathDefault() : mediaItem.getThumbnailsUrlDefault();
                    // The background uses the default-size thumbnail and falls back to the local
                    // path the same way. It is shrunk to 100x100 before the blur transform, the
                    // transformed result is cached on disk, and it cross-fades in.
                    RequestOptions options = RequestOptions.bitmapTransform(new transform.BlurTransform(14, 3));
                    Glide
                            .with(this)
                            .load(posterUrl2)
                            .override(100, 100)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .apply(options)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(bg);
                }
            }
        }

    }

    @Override
    public final boolean shouldFinishToRoot() {
        return true;
    }

    @Override
    public final PlayBarView getPlayBarView() {
        return playBar;
    }

    @Override
    public final String getToolbarTitle() {
        return getResources().getString(R.string.label_recommend);
    }

    public RingtoneDownloader downloader;

    @Override
    public final void onItemMenuClick(View view, int position) {
        // position is an action code, not a row index: 0 starts playback from the tapped row, 1
        // opens the item menu dialog.
        if (position == 0) {
            QueueEntry entry = (QueueEntry)view.getTag();

            if(entry!=null){
                if(adapter!=null){
                    List<QueueEntry> items = adapter.items;
                    if(items!=null&&items.size()>0){
                        ArrayList<MediaItem> mediaItems = LikeActivity.extractItems(items);
                        if(mediaItems.size()>0){
                            // The start index is found by locating the tapped entry's MediaItem in
                            // the freshly extracted list; for a tap on the third row it would be
                            // 2.
                            int tmpIndex = BaseSongListFragment.indexOfSong(entry.mediaItem, mediaItems);
                            AudioPlayerActivity.startWithPlaylist(this, tmpIndex, new ArrayList<>(mediaItems));
                            androidx.lifecycle.e0_2.logEventValue(RecommendActivity.this, "RecommendClick", "Item");
                        }
                    }
                }
            }

        } else if (position == 1) {
            // This branch reads entry.mediaItem without the null check used in the position 0
            // branch.
            QueueEntry entry = (QueueEntry) view.getTag();
            MediaMenuDialog.show(this, entry.mediaItem, new RecommendItemClickListener(this, entry));
        }
    }

    @Override
    public final void onStateChanged(int state) {
        super.onStateChanged(state);
        DebugLog.log(getClass().getName() + " onPlayStateChange " + state);

        if (currentItem != null) {
            // state is used as an ordinal into PlayState.values(); a value at or beyond that
            // array's length throws ArrayIndexOutOfBoundsException.
            currentItem.state = PlayState.values()[state];

            // Only states 0, 1 and 2 redraw the row. Any other state is stored on the entry
            // without a refresh.
            if (state == 2 || state == 1 || state == 0) {
                BaseSongListFragment.refreshItem(handler, adapter, currentItem.position);
            }
        }
    }

    @Override
    public final void onTrackChanged(MediaItem track) {
        super.onTrackChanged(track);
        DebugLog.log(getClass().getName() + " onCurrentPlayItemChange");

        // Only tracks of kind 2 update the list. For other kinds neither the playing flags nor
        // currentItem change.
        if (track.getKind() == 2) {
            if (adapter != null) {
                List<QueueEntry> items = adapter.items;
                if (items != null && items.size() > 0) {
                    // Every row is visited. A row is playing only if its id equals the track's id.
                    // Example: rows with ids a, b, c and track b leave only b playing, and
                    // currentItem becomes b. With no match, all rows are cleared but currentItem
                    // keeps its old value.
                    for (QueueEntry item : items) {

                        boolean isCurrent = true;

                        if (!item.mediaItem.getId().equals(track.getId())) {
                            isCurrent = false;
                        } else {
                            currentItem = item;
                        }

                        item.playing = isCurrent;
                    }
                }
            }

            // The redraw is posted through handler rather than run inline.
            handler.post(new ItemCountNotifier(adapter));
        }

        if (!isFinishing()) {
            isDestroyed();
        }
    }

    /**
     * Created during construction, so it is bound to the looper of the thread that built the
     * activity.
     */
    public Handler handler = new Handler();
    public SongListAdapter adapter;

    /**
     * Static helper: the DownloadCallback holds onFinish, the RecommendOpenTask gets the activity,
     * item and callback, and both that task and a NoOpTask are handed to e0_2.o along with the
     * string "download".
     */
    public static void downloadItem(final RecommendActivity activity, final MediaItem item, final Runnable onFinish) {
        final DownloadCallback callback = new DownloadCallback(activity, onFinish);

        RecommendOpenTask task = new RecommendOpenTask(activity, item, callback);

        androidx.lifecycle.e0_2.o(activity, "download", task, new NoOpTask());
    }

    /**
     * Empty: the list and header are built in onCreate, not on connection.
     */
    @Override
    public final void onPlayerConnected() {

    }


}
