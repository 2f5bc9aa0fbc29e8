/*
 * Shows one section's media list in a RecyclerView with pull-to-refresh and load-more, and reacts
 * to playback changes and item actions. onCreate reads the section arguments and builds the
 * loader, downloader and repository. When sectionFrom is 2, onViewCreated queues refreshTask on
 * the repository; that task filters items by country on a new thread and replaces the adapter on
 * the handler's thread. Load-more registers a PlaylistLoadListener and starts a LoadRingtonesTask
 * unless one is already running, and AppendItemsRunnable appends the results. Adapter updates are
 * posted through the fragment's handler.
 */
package app.playlist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.FilterByCountryTask;
import app.audio.PlaylistLoader;
import app.audio.RingtoneDownloader;
import app.audio.RingtoneLoader;
import app.audio2.PlayerAidl;
import app.database2.MediaDao;
import app.refresh.RefreshHost;
import app.songlist.BaseSongListFragment;
import app.songlist.SongListAdapter;
import app.state.MediaItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.activity.AudioPlayerActivity;
import org.greenrobot.eventbus.Subscribe;
import listener.ItemActionListener;
import playback.PlayState;
import queue.QueueEntry;
import app.playlist.LoadMoreListener;
import app.playlist.RefreshListener;
import ringtone.LoadRingtonesTask;
import ringtone.RingtoneRepository;
import schedule.Logger;
import channel.SectionUtils;
import toast.ToastMaker;
import ui.dialog.MediaMenuDialog;
import util.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放列表
 */
public class SectionListFragment extends BaseFragment implements ItemActionListener {
    public static final int defaultFlag = 0;
    public SongListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Stays null unless set from outside this class; getPlayerService then returns null and the
     * info request after a refresh is skipped.
     */
    public PlayerServiceProvider playerProvider;
    /**
     * The entry shown as playing; onPlayModeChanged updates its state and redraws its row.
     */
    public QueueEntry currentItem;
    /**
     * The entry that was current before the last change; onPlayModeChanged marks it paused when it
     * differs from the current one.
     */
    public QueueEntry previousItem;
    public int sectionFrom;
    public String sectionWhere;
    public RingtoneLoader playlistLoader;
    public RingtoneDownloader downloader;
    /**
     * Built in onCreate. refreshTask waits in its waiters list and load-more callbacks sit in its
     * listeners list, and this class locks each list before changing it.
     */
    public RingtoneRepository itemCache;
    public RefreshHost refreshLayout;
    /**
     * Bound to the looper of the thread that builds the fragment; every callback posted here runs
     * there, on the same thread as the adapter changes.
     */
    public Handler handler = new Handler();
    /**
     * Created on the first load-more and reused, so the repository's listener list holds this
     * fragment's callback only once.
     */
    public PlaylistLoadListener loadMoreCallback;

    /**
     * 播放状态改变时
     *
     * @param state 播放模式
     */
    @Override
    public void onPlayModeChanged(final int state) {
        // The state index goes straight into PlayState.values(), so it must lie within that enum.
        // Only states 0, 1 and 2 redraw the current row; other states are stored without a redraw.
        if (currentItem != null) {
            currentItem.state = PlayState.values()[state];
            if (state == 2 || state == 1 || state == 0) {
                BaseSongListFragment.refreshItem(handler, adapter, currentItem.position);
            }
        }
        // When the playing entry changed, the old one is forced to PAUSE and redrawn, so only one
        // row shows as active.
        if (previousItem != null && previousItem != currentItem) {
            previousItem.state = PlayState.PAUSE;
            BaseSongListFragment.refreshItem(handler, adapter, previousItem.position);
        }
    }

    /**
     * 当前播放音频变化时
     *
     * @param currentItem 变化的音频项
     */
    @Override
    public void onCurrentItemChanged(MediaItem currentItem) {
        Logger.log(getClass().getName() + " onCurrentPlayItemChange " + sectionWhere);
        // Only media kinds 2 and 3 are matched against this list; other kinds leave all playing
        // flags as they are.
        if (currentItem.getKind() == 2 || currentItem.getKind() == 3) {
            if (adapter == null) return;
            List<QueueEntry> songEntries = adapter.items;
            if (songEntries == null || songEntries.size() <= 0) return;
            boolean _is_has_item = false;
            // Every entry is visited: the one with the same id becomes current and all others are
            // cleared. If ids repeat, the last match becomes current and an earlier match becomes
            // previousItem. This loop redraws no rows.
            for (QueueEntry item : songEntries) {
                // 根据音频id 比较
                if (item.mediaItem.getId().equals(currentItem.getId())) {
                    previousItem = this.currentItem;
                    this.currentItem = item;
                    this.currentItem.playing = true;
                } else {
                    item.playing = false;
                }
            }
            for (QueueEntry item : songEntries) {
                if (item.playing) {
                    _is_has_item = true;
                    break;
                }
            }
            // If the new item is not in this list, both tracked entries are dropped and the old
            // current row is redrawn without its playing mark.
            if (!_is_has_item) {
                QueueEntry old = this.currentItem;
                this.currentItem = null;
                this.previousItem = null;
                if (old != null) {
                    old.playing = false;
                    BaseSongListFragment.refreshItem(handler, adapter, old.position);
                }
            }
        }
    }

    /**
     * 在片段视图销毁时被调用，用于执行清理任务。
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Context context = getContext();
        // Creates the shared repository instance if it is missing; the removal below works on this
        // fragment's own itemCache.
        if (RingtoneRepository.instance == null) {
            RingtoneRepository.instance = new RingtoneRepository(context);
        }
        RingtoneRepository repo = itemCache;
        // Takes refreshTask out of the repository's waiters under the list's lock, so the
        // repository no longer holds a task tied to this view.
        synchronized (repo.waiters) {
            if (repo.waiters.contains(refreshTask)) {
                repo.waiters.remove(refreshTask);
            }
        }
        // Empties the adapter list and notifies the removed range; with 30 rows, positions 0 to 29
        // are removed.
        if (adapter != null) {
            List<QueueEntry> items = adapter.items;
            if (items != null && items.size() > 0) {
                int size = items.size();
                items.clear();
                adapter.notifyItemRangeRemoved(0, size);
            }
        }
    }

    /**
     * 当前列表条目点击回调方法
     *
     * @param view       点击的视图
     * @param actionType 点击的功能类型
     */
    @Override
    public void onItemAction(View view, int actionType) {
        // Action 0 plays the whole list: every entry's media item is copied into a new playlist,
        // and the clicked item's index in it becomes the start position.
        if (actionType == 0) {
            QueueEntry queueEntry = (QueueEntry) view.getTag();
            if (queueEntry != null && adapter != null) {
                List<QueueEntry> songEntries = adapter.items;
                if (songEntries != null && songEntries.size() > 0) {
                    ArrayList<MediaItem> playlist = new ArrayList<>();
                    for (QueueEntry item : songEntries) {
                        playlist.add(item.mediaItem);
                    }
                    if (playlist.size() > 0) {
                        int initialIndex = BaseSongListFragment.indexOfSong(queueEntry.mediaItem, playlist);
                        Context context = getContext();
                        AudioPlayerActivity.startWithPlaylist(context, initialIndex, new ArrayList<>(playlist));
                    }
                }
            }
            // The click is logged with the section name even when no playlist could be built.
            androidx.lifecycle.e0_2.logEventValue(getContext(), "page_item_click", sectionWhere);
        } else if (actionType == 1) {
            // Action 1 opens the item menu, and the chosen action comes back through an
            // ItemMenuListener that holds the clicked entry.
            QueueEntry item = (QueueEntry) view.getTag();
            MediaMenuDialog.show(getActivity(), item.mediaItem, new ItemMenuListener(this, item));
        } else if (actionType == 2) {
            QueueEntry item = (QueueEntry) view.getTag();
            if (item != null && item.mediaItem != null) {
                MediaItem audioItem = item.mediaItem;
                // Action 2 downloads only when the file is missing; if it exists, a toast says it
                // is already downloaded.
                if (FileUtils.exists(audioItem.getMediaPath())) {
                    ToastMaker.make(getContext(), R.string.label_is_downloaded).show();
                    return;
                }
                downloadItem(audioItem, null);
            }
        }
    }

    /**
     * 创建片段视图方法，在片段初始化后将调用此方法加载视图。
     *
     * @param inflater           布局加载器，用于加载视图
     * @param container          父容器视图
     * @param savedInstanceState 视图被意外 destroy 后被重新创建时的状态参数
     * @return 创建后的根视图
     */
    @Override
    @SuppressWarnings("NullableProblems")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container; the fragment manager
        // attaches the returned root.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_list_shimmer, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads the section's full list on a new thread through FilterByCountryTask. On the handler's
     * thread it then builds a fresh adapter from the result, which replaces any rows appended by
     * load-more. It then asks the player service for info and ends the refresh animation.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            RingtoneLoader ringtoneLoader = SectionListFragment.this.playlistLoader;
            String category = SectionListFragment.this.sectionWhere;
            PlaylistLoader.LoadListener dataLoadCallback = new PlaylistLoader.LoadListener() {
                @Override
                public void onLoaded(final List<MediaItem> audioItems) {
                    final SectionListFragment fragment = SectionListFragment.this;
                    fragment.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A detached fragment or a null result skips everything, including
                            // finishRefresh.
                            if (fragment.isAdded() && audioItems != null) {
                                List<QueueEntry> queueEntries = new ArrayList<>();
                                for (MediaItem audio : audioItems) {
                                    QueueEntry queueEntry = new QueueEntry();
                                    queueEntry.mediaItem = audio;
                                    queueEntry.type = 0;
                                    queueEntries.add(queueEntry);
                                }
                                fragment.adapter = new SongListAdapter(fragment.getContext(), fragment, queueEntries);
                                fragment.recyclerView.setAdapter(fragment.adapter);
                                PlayerAidl playerService = fragment.getPlayerService();
                                if (playerService != null) {
                                    try {
                                        playerService.requestInfo();
                                    } catch (RemoteException e) {
                                    }
                                }
                                fragment.refreshLayout.finishRefresh();
                            }
                        }
                    });
                }
            };
            new Thread(new FilterByCountryTask(ringtoneLoader, category, dataLoadCallback)).start();
        }
    };

    /**
     * Runs on the main thread, which alone changes the list. It writes to the database first and
     * then patches the first in-memory entry with the same id. No row is notified, so the change
     * shows on the next bind. An empty media path keeps the existing path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUptateMessage(MediaItem message) {
        if (message == null) return;
        MediaDao dao = MediaDao.getInstance(getContext());
        dao.update(message);
        if (adapter == null) return;
        for (QueueEntry queueEntry : adapter.items) {
            if (queueEntry == null || queueEntry.mediaItem == null) continue;
            MediaItem audioItem = queueEntry.mediaItem;
            if (audioItem.getId().equals(message.getId())) {
                queueEntry.mediaItem.setLike(message.isLike());
                if (!TextUtils.isEmpty(message.getMediaPath())) {
                    queueEntry.mediaItem.setMediaPath(message.getMediaPath());
                }
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout = (RefreshHost) view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh, load-more and the first load only do work when sectionFrom is 2; other
        // values load nothing here.
        refreshLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(SmartRefreshLayout layout) {
                if (sectionFrom == 2) {
                    // A user refresh passes true as the last argument, while the first load in
                    // onViewCreated passes false.
                    itemCache.enqueue(refreshTask,
                            SectionUtils.getSectionFrom(sectionWhere),
                            true);
                }
            }
        });
        refreshLayout.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (sectionFrom == 2) {
                    RingtoneRepository repo = itemCache;
                    // One callback is reused, so repeated load-more gestures do not add duplicate
                    // listeners.
                    PlaylistLoadListener callback = loadMoreCallback != null ? loadMoreCallback : (loadMoreCallback = new PlaylistLoadListener(SectionListFragment.this));
                    int from = SectionUtils.getSectionFrom(sectionWhere);
                    synchronized (repo.listeners) {
                        if (!repo.listeners.contains(callback)) {
                            repo.listeners.add(callback);
                        }
                    }
                    // The loading flag keeps a second LoadRingtonesTask from starting while one
                    // runs; a repeated request only makes sure its listener is registered.
                    if (!repo.loading) {
                        repo.loading = true;
                        new Thread(new LoadRingtonesTask(repo, from)).start();
                    }
                }
            }
        });
        if (sectionFrom == 2) {
            itemCache.enqueue(refreshTask,
                    SectionUtils.getSectionFrom(sectionWhere),
                    false);
        }
    }

    /**
     * 在片段创建时被调用
     *
     * @param savedInstanceState 当片段被无意中中断后后重新创建时，此参数用于传递保存的状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments sectionFrom stays 0 and sectionWhere stays null, so no loading is
            // queued.
            sectionFrom = args.getInt("section_from");
            sectionWhere = args.getString("section_where");
        }
        Context context = getContext();
        playlistLoader = new RingtoneLoader(context);
        downloader = new RingtoneDownloader();
        Context context2 = getContext();
        // Each fragment builds its own repository, separate from RingtoneRepository.instance.
        itemCache = new RingtoneRepository(context2);
    }

    @Override
    public PlayerAidl getPlayerService() {
        return playerProvider != null ? playerProvider.get() : null;
    }

    /**
     * Downloads the item and shows start, success and failure toasts while the fragment is
     * attached. On success onSuccess is posted to the handler, so follow-up tasks such as share or
     * cut run on the handler's thread. A null onSuccess gives only toasts, and a failure or a
     * detached fragment never runs it.
     */
    public void downloadItem(final MediaItem item, final Runnable onSuccess) {
        RingtoneDownloader.DownloadListener listener = new RingtoneDownloader.DownloadListener() {
            @Override
            public void onStart() {
                if (SectionListFragment.this.isAdded()) {
                    ToastMaker.make(SectionListFragment.this.getContext(), R.string.label_download_1).show();
                }
            }

            @Override
            public void onComplete() {
                if (SectionListFragment.this.isAdded()) {
                    ToastMaker.make(SectionListFragment.this.getContext(), R.string.label_download_success).show();
                    if (onSuccess != null) {
                        SectionListFragment fragment = SectionListFragment.this;
                        fragment.handler.post(onSuccess);
                    }
                }
            }

            @Override
            public void onFailure() {
                if (SectionListFragment.this.isAdded()) {
                    ToastMaker.make(SectionListFragment.this.getContext(), R.string.label_download_fail).show();
                }
            }

        };
        final RingtoneDownloader.DownloadListener finalListener = listener;
        FragmentActivity activity = SectionListFragment.this.getActivity();
        // The download is wrapped in a task that checks again, when it runs, that the fragment is
        // still attached.
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                if (SectionListFragment.this.isAdded()) {
                    downloader.downloadRingtone(SectionListFragment.this.getContext(), item, finalListener);
                }
            }
        };
        // The task is passed on together with a NoOpRunnable as the second callback, so whatever
        // that call runs as its second callback does nothing.
        androidx.lifecycle.e0_2.o(activity, "download", task, new NoOpRunnable());
    }

}
