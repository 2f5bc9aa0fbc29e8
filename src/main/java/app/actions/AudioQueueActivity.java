/*
 * An abstract screen that lists audio items in a RecyclerView, seeded from the "list" extra of the
 * launching intent and extended with items returned by a picker started with request code 100.
 * Player callbacks find the row whose media path matches the current track, reset every other row
 * to STOP and push later state changes to that row; adapter refreshes are posted through handler.
 * Row menu actions either remove an item and renumber the rest, or play, pause or resume it
 * through the service. onCreate also prepares an AudioEditor and a cancellable progress dialog,
 * and shows or preloads an interstitial. Subclasses supply onStartClicked.
 */
package app.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ads.InterstitialAdManager;
import app.audio.AudioEditor;

import launcher.ActivityLauncher;
import listener.ItemActionListener;
import playback.PlayState;
import app.player.AudioQueueItem;
import app.state.MediaItem;
import app.util.AudioInfoReader;
import ui.adapter.QueueAdapter;
import ui.dialog.ProgressDialogController;

public abstract class AudioQueueActivity extends AudioServiceBoundActivity implements ItemActionListener, AudioEditor.EditListener {
    public RecyclerView recyclerView;
    public TextView countText;
    public View addButton;
    public ArrayList<AudioQueueItem> items = new ArrayList<>();
    public QueueAdapter adapter;
    public AudioEditor editor;
    public ProgressDialogController taskDialog;
    /**
     * Row whose media path matched the last track change, or null; onStateChanged updates only
     * this row.
     */
    public AudioQueueItem playingItem;
    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the activity.
     */
    public Handler handler = new Handler();

    @Override
    public void onTrackChanged(MediaItem track) {
        // A track that is not in this queue leaves no row playing.
        playingItem = null;
        // Rows are matched by media path alone. If two rows share a path, the later one in the
        // list becomes playingItem. The matched row keeps its old mode until onStateChanged sets
        // it.
        if (adapter != null) {
            List<AudioQueueItem> items = adapter.items;
            if (items != null && items.size() > 0) {
                for (AudioQueueItem item : items) {
                    if (!item.media.getMediaPath().equals(track.getMediaPath())) {
                        item.mode = PlayState.STOP;
                    } else {
                        playingItem = item;
                    }
                }
            }
        }
        // The adapter refresh is posted through handler instead of running inside the callback.
        handler.post(new UpdateCountTask(this));
    }

    @Override
    public void onStateChanged(int state) {
        if (playingItem != null) {
            // The int state is used as an ordinal into PlayState, so 0 maps to the first constant,
            // and a value outside the enum's range throws.
            playingItem.mode = PlayState.values()[state];
            int index = playingItem.index;
            // Only the playing row is refreshed, by its stored index, and the refresh is posted
            // rather than run inside the callback.
            handler.post(new NotifyItemTask(this, index));
        }
    }

    public abstract void onStartClicked();

    @Override
    public void onItemMenuClick(View v, int actionId) {
        // The row's item comes from the clicked view's tag; a view with no tag makes the click do
        // nothing.
        AudioQueueItem data = (AudioQueueItem) v.getTag();
        if (data != null) {
            // 0 removes the item, 1 toggles its playback
            if (actionId == 0) {
                if (adapter != null) {
                    List<AudioQueueItem> list = adapter.items;
                    if (list != null && list.size() > 0) {
                        list.remove(data);
                        // The removal is announced at the item's old index, before the loop below
                        // renumbers the remaining rows.
                        adapter.notifyItemRemoved(data.index);
                        updateCount(list.size());
                        // Renumbering keeps index equal to list position: removing index 1 from
                        // three rows turns the old index 2 into 1.
                        for (int i = 0; i < list.size(); i++) list.get(i).index = i;
                    }
                }
            } else if (actionId == 1) {
                if (data.mode == PlayState.STOP) {
                    // A stopped row hands a one-item list with just its media to
                    // service.addTracks. A failing remote call is swallowed, so the click then has
                    // no effect.
                    ArrayList<MediaItem> list = new ArrayList<>();
                    list.add(data.media);
                    if (service != null) {
                        try {
                            service.addTracks(0, list, true);
                        } catch (RemoteException e) {
                        }
                    }
                } else if (data.mode == PlayState.PLAYING) {
                    // A playing row is paused and a paused row is resumed; with no service
                    // connected, nothing happens.
                    if (service != null) {
                        try {
                            service.pause();
                        } catch (RemoteException e) {
                        }
                    }
                } else if (data.mode == PlayState.PAUSE) {
                    if (service != null) {
                        try {
                            service.play();
                        } catch (RemoteException e) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 100, the code used by the add button, is
        // handled.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            List<MediaItem> list = data.getParcelableArrayListExtra("list");
            if (list != null && list.size() > 0) {
                List<AudioQueueItem> items = toItems(list);
                if (adapter != null) {
                    List<AudioQueueItem> list2 = adapter.items;
                    if (list2 != null) {
                        // The old size is taken before addAll, so the insertion range starts at
                        // the old end: 3 rows plus 2 picked gives notifyItemRangeInserted(3, 2).
                        int count = list2.size();
                        list2.addAll(items);
                        adapter.notifyItemRangeInserted(count, items.size());
                        updateCount(list2.size());
                    }
                }
            }
        }
    }

    /**
     * Builds one queue item per media entry, copying the duration and reading the format
     * synchronously from the file path. The index field is not set here.
     */
    public List<AudioQueueItem> toItems(List<MediaItem> list) {
        ArrayList<AudioQueueItem> dataList = new ArrayList<>();
        for (MediaItem mediaItem : list) {
            AudioQueueItem item = new AudioQueueItem();
            item.media = mediaItem;
            item.duration = mediaItem.getDuration();
            item.format = AudioInfoReader.readFromPath(mediaItem.getMediaPath());
            dataList.add(item);
        }
        return dataList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups need the content view to be set already, since this method never sets one
        // itself.
        recyclerView = findViewById(com.evtadex.operationmusic.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        View result = findViewById(com.evtadex.operationmusic.R.id.layout2);
        countText = result.findViewById(com.evtadex.operationmusic.R.id.count);
        addButton = findViewById(com.evtadex.operationmusic.R.id.layout2).findViewById(com.evtadex.operationmusic.R.id.add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is the one onActivityResult accepts.
                ActivityLauncher.startForResult(AudioQueueActivity.this, 100);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            List<MediaItem> list = intent.getParcelableArrayListExtra("list");
            // The adapter is only created when the intent carries a non-empty list. Otherwise it
            // stays null, and the adapter null checks elsewhere skip every update.
            if (list != null && list.size() > 0) {
                List<AudioQueueItem> items = toItems(list);
                // The cast holds because toItems always returns an ArrayList.
                adapter = new QueueAdapter(this, (ArrayList<AudioQueueItem>) items, this);
                recyclerView.setAdapter(adapter);
                updateCount(items.size());
            }
        }
        editor = new AudioEditor(this, this);
        // Cancelling clears the editor's temp files, dismisses the dialog and clears the editor
        // cache.
        taskDialog = new ProgressDialogController(this, new ProgressDialogController.CancelListener() {
            @Override
            public void onCancel() {
                editor.clearTemp();
                taskDialog.dismissSafely();
                AudioEditor.clearCache(AudioQueueActivity.this);
            }
        });
        // An interstitial that is already loaded is shown on entry; otherwise one starts loading.
        if (InterstitialAdManager.getInstance(this).isAdLoaded()) {
            InterstitialAdManager.getInstance(this).showAd(this, null);
        } else {
            InterstitialAdManager.getInstance(this).loadAd();
        }
    }

    /**
     * Shows the size against 15, so 4 items gives " (4/15) ". It also reattaches the start
     * button's listener, which forwards to onStartClicked, on every call.
     */
    public final void updateCount(int size) {
        countText.setText(" (" + size + "/15) ");
        View startButton = findViewById(com.evtadex.operationmusic.R.id.layout2).findViewById(com.evtadex.operationmusic.R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartClicked();
            }
        });
    }
}
