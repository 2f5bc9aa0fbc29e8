/*
 * Shows a list of saved audio items and reacts to taps and playback changes. onCreate reads the
 * arguments and builds the loader. If sectionFrom is 1, onViewCreated starts loading on a new
 * thread; AdInjectCallback and SetAdapterTask later install the adapter on mainHandler.
 * onPlaybackChanged marks which row is playing and posts NotifyItemRunnable redraws for the
 * affected rows. onDestroyView empties the adapter's list.
 */
package app.playlist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.activity.AudioPlayerActivity;

import app.audio3.AudioFileAdapter;
import app.audio3.HomeFragment;
import ui.dialog.AudioFileMenu;
import ui.dialog.RingtonesSetDialog;
import model.PlaylistItem;
import listener.ItemActionListener;
import app.audio.LoadItemsTask;
import app.audio.RingtoneLoader;
import app.audio2.PlayerAidl;
import app.ringtone.RingtoneSaver;
import schedule.Logger;
import app.state.MediaItem;
import app.ui.SpinnerItemView;
import util.FileUtils;
import util.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlaylistFragment extends BaseFragment implements ItemActionListener {
    /**
     * Null until SetAdapterTask installs it after loading, so the code here tests it before use.
     */
    public AudioFileAdapter adapter;
    public PlayerServiceProvider playerProvider;
    /**
     * The row whose media path matched the latest playback change. It is cleared when no row
     * matches.
     */
    public PlaylistItem currentSong;
    public RingtoneLoader loader;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment. Loader callbacks
     * post their UI work through it.
     */
    public Handler mainHandler = new Handler();
    /**
     * The row that was current before the latest match, kept so its playing mark can be redrawn.
     */
    public PlaylistItem previousSong;
    public RecyclerView recyclerView;
    /**
     * Read from the arguments. Only the value 1 starts loading, and newInstance always stores 1.
     */
    public int sectionFrom;
    public String sectionWhere;
    public static final int DEFAULT_SECTION = 0;

    /**
     * Packs section_from = 1 and the caller's where string into the arguments, which onCreate
     * reads back.
     */
    public static PlaylistFragment newInstance(String where) {
        Logger.debug("AudioFragment newInstance");
        PlaylistFragment fragment = new PlaylistFragment();
        Bundle args = new Bundle();
        args.putInt("section_from", 1);
        args.putString("section_where", where);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        int i = this.sectionFrom;
        // When sectionFrom is not 1, no loader thread starts, the adapter stays null and the list
        // stays empty.
        if (i == 1) {
            // A fresh thread is started each time the view is created, for example after the view
            // is recreated.
            new Thread(new LoadItemsTask(this.loader, this.sectionWhere, new AdInjectCallback(this))).start();
        }
    }

    @Override
    public final void onPlaybackChanged(MediaItem item) {
        // Only media of kind 3 updates row marks; any other kind leaves the list untouched.
        if (item.getKind() == 3 && this.adapter != null) {
            List<PlaylistItem> items = this.adapter.items;
            if (items != null && items.size() > 0) {
                for (PlaylistItem playlistItem : items) {
                    // Placeholder rows (type 10001, inserted by AdInjectCallback) are skipped
                    // and keep their playing flag.
                    if (playlistItem.type != 10001) {
                        // Rows are matched by media path, so several rows can match. For example,
                        // if rows at indices 2 and 5 share the path, both are flagged, currentSong
                        // ends as row 5 and previousSong ends as row 2.
                        if (playlistItem.media.getMediaPath().equals(item.getMediaPath())) {
                            // previousSong is reassigned only on a match, so without a match it
                            // keeps its old value until the check below.
                            this.previousSong = this.currentSong;
                            this.currentSong = playlistItem;
                            playlistItem.playing = true;
                        } else {
                            playlistItem.playing = false;
                        }
                    }
                }
                if (this.currentSong != null) {
                    // The redraw uses the item's stored position field, not its index in the list.
                    this.mainHandler.post(new NotifyItemRunnable(this, this.currentSong.position));
                }
                if (this.previousSong != null) {
                    this.mainHandler.post(new NotifyItemRunnable(this, this.previousSong.position));
                }
                // No row playing means playback moved to something outside this list. Both
                // references are then dropped and the old current row is unmarked and redrawn.
                boolean containsPlaying = false;
                for (PlaylistItem playlistItem : items) {
                    if (playlistItem.playing) {
                        containsPlaying = true;
                    }
                }
                if (!containsPlaying) {
                    PlaylistItem lastSong = this.currentSong;
                    this.currentSong = null;
                    this.previousSong = null;
                    if (lastSong != null) {
                        lastSong.playing = false;
                        this.mainHandler.post(new NotifyItemRunnable(this, lastSong.position));
                    }
                }
            }
        }
    }

    @Override
    public final void onItemClick(View view, int type) {
        List<PlaylistItem> items;
        // Type 0 gathers the media of every row and opens the player at the tapped item's index
        // within that gathered list.
        if (type == 0) {
            PlaylistItem playlistItem = (PlaylistItem) view.getTag();
            if (playlistItem != null && this.adapter != null && (items = this.adapter.items) != null && items.size() > 0) {
                List<MediaItem> collectMedia = HomeFragment.collectMedia(items);
                if (collectMedia.size() > 0) {
                    // A new ArrayList copy of the media list is passed to the player activity.
                    AudioPlayerActivity.startWithPlaylist(getContext(), HomeFragment.indexOfMedia(playlistItem.media, collectMedia), new ArrayList(collectMedia));
                }
            }
        } else if (type == 1) {
            PlaylistItem playlistItem = (PlaylistItem) view.getTag();
            if (playlistItem != null) {
                // The menu's follow-up choices are handled by ItemActionCallback bound to this
                // fragment.
                AudioFileMenu.showAudioFileMenu(getActivity(), playlistItem, new ItemActionCallback(this));
            }
        } else if (type == 2) {
            PlaylistItem playlistItem = (PlaylistItem) view.getTag();
            if (playlistItem != null) {
                requestPlay(playlistItem);
            }
        } else if (type == 3) {
            PlaylistItem playlistItem = (PlaylistItem) view.getTag();
            if (playlistItem != null) {
                FileUtils.share(getContext(), playlistItem.media.getMediaPath());
            }
        }
    }

    /**
     * Without the permission, this only requests it and shows no dialog, so the user must tap
     * again. With permission, it shows RingtonesSetDialog and saves the item once per selected
     * kind. Nothing is saved if the file no longer exists.
     */
    public final void requestPlay(final PlaylistItem playlistItem) {
        if (!PermissionUtils.hasPermission(getContext())) {
            PermissionUtils.requestPermission(getActivity());
        } else {
            RingtonesSetDialog.show(getActivity(), new RingtonesSetDialog.RingtonesSetCallback() {
                @Override
                public final void onSelected(Context context, ArrayList arrayList) {
                    RingtoneSaver.AudioInfo audioInfo = new RingtoneSaver.AudioInfo();
                    audioInfo.title = playlistItem.media.getTitle();
                    audioInfo.artist = playlistItem.media.getArtists();
                    audioInfo.path = playlistItem.media.getMediaPath();
                    if (FileUtils.exists(playlistItem.media.getMediaPath())) {
                        // The size is the file's byte length on disk, read only after the
                        // existence check.
                        audioInfo.size = new File(playlistItem.media.getMediaPath()).length();
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            RingtoneSaver.saveToMediaStore(context, audioInfo, (SpinnerItemView.ItemKind) it.next());
                        }
                    }
                }
            });
        }
    }

    @Override
    public final PlayerAidl getRemoteService() {
        // Returns null until a playerProvider is attached.
        if (this.playerProvider != null) {
            return this.playerProvider.getPlayer();
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, sectionFrom stays 0 and no list is loaded.
        if (getArguments() != null) {
            this.sectionFrom = getArguments().getInt("section_from");
            this.sectionWhere = getArguments().getString("section_where");
        }
        // Created here because onCreate runs before onViewCreated, which hands the loader to
        // LoadItemsTask.
        this.loader = new RingtoneLoader(getContext());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: container only supplies layout params, and the fragment framework
        // attaches the view.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_list_normal, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.adapter != null) {
            List<PlaylistItem> items = this.adapter.items;
            if (items != null && items.size() > 0) {
                // The size is captured before clear() so that notifyItemRangeRemoved reports the
                // full range, for example 0 to 7 for seven rows.
                int size = items.size();
                items.clear();
                this.adapter.notifyItemRangeRemoved(0, size);
            }
        }
    }
}
