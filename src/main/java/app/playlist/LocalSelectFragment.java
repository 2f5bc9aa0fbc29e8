/*
 * Loads the audio for the section named in its arguments, filters it by the host's search text and
 * shows it as rows. Data goes from onViewCreated through RingtoneLoader's async load, is posted to
 * the main thread and becomes AudioItem rows in showItems. Taps then arrive in onItemAction, which
 * chooses between preview, opening another screen and changing the host's shared selection list.
 * Preview goes through the player given by playerProvider, and the adapter is redrawn after each
 * change.
 */
package app.playlist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.activity.AudioSelectActivity;
import com.evtadex.operationmusic.ui.activity.ReduceMusicActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.audio.RingtoneLoader;
import app.audio2.PlayerAidl;
import app.util.AudioInfoReader;
import audio.AudioItem;
import fragments.SelectFragment;
import launcher.ActivityLauncher;
import listener.ItemActionListener;
import model.PlaylistItem;
import playback.PlayState;
import ui.adapter.AudioItemAdapter;
import video.SelectedVideo;

/**
 * A tab of the audio picker. section_from picks RingtoneLoader's source (2 device audio, 4 downloads,
 * 5 outputs and device audio); section_where, when set, is the row layout. A tap on a row opens the
 * cutter (target 1) or the reducer (3), else picks or unpicks the file; the play button previews it.
 */
public class LocalSelectFragment extends SelectFragment implements ItemActionListener {
    /**
     * May be null; showItems then applies no search filter and marks no row as selected.
     */
    public AudioSelectActivity hostActivity;
    /**
     * Supplies the player for previews; when it is null, preview returns without doing anything.
     */
    public BaseFragment.PlayerServiceProvider playerProvider;
    public AudioItemAdapter adapter;
    public RecyclerView recyclerView;
    public int sectionFrom;
    public int sectionWhere;
    public int target;
    /**
     * Bound to the main looper so that the loader's result is handled where views may be touched.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Sets no section_where, so that key reads as 0 later and each row keeps the type its loader
     * gave it.
     */
    public static LocalSelectFragment newInstance(int from, int target) {
        LocalSelectFragment fragment = new LocalSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("section_from", from);
        bundle.putInt("target", target);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_normal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the view is created; a key that was never put reads as 0.
        sectionFrom = getArguments().getInt("section_from");
        sectionWhere = getArguments().getInt("section_where");
        target = getArguments().getInt("target");
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The result is posted rather than shown directly, so showItems always runs on the main
        // thread.
        new RingtoneLoader(getContext()).loadItemsAsync(getContext(), sectionFrom, items -> handler.post(() -> showItems(items)));
    }

    public void showItems(ArrayList<PlaylistItem> items) {
        // The load can finish after the fragment has left its activity; the result is dropped
        // then.
        if (!isAdded()) return;
        String query = hostActivity == null ? "" : hostActivity.searchBar.getQuery().toLowerCase();
        ArrayList<AudioItem> rows = new ArrayList<>();
        for (PlaylistItem p : items) {
            // Case-insensitive substring match: the query "rain" keeps a title "Purple Rain".
            // String.valueOf turns a null title into "null" rather than throwing.
            if (!query.isEmpty() && !String.valueOf(p.media.getTitle()).toLowerCase().contains(query)) continue;
            AudioItem row = new AudioItem();
            row.media = p.media;
            // A nonzero section_where overrides every row's layout: 100 gives all rows the cutter
            // layout, while 0 keeps each item's own type.
            row.itemType = sectionWhere != 0 ? sectionWhere : p.type;
            row.actionType = target;
            row.type = AudioInfoReader.read(p.media.getMediaPath());
            // Selection is rebuilt from the host's list, so rows that are shown again keep their
            // checks.
            row.selected = hostActivity != null && AudioSelectActivity.containsSong(row, hostActivity.selectedItems);
            rows.add(row);
        }
        // A new adapter replaces the old one each time, so earlier rows and their play states are
        // dropped.
        adapter = new AudioItemAdapter(getContext(), this, this, rows);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public PlayerAidl getRemoteService() {
        return playerProvider == null ? null : playerProvider.get();
    }

    @Override
    public void onItemAction(View view, int action) {
        AudioItem item = (AudioItem) view.getTag();
        if (item == null) return;
        // Action 1 comes from the play button; any other action is a row tap, and its handling
        // depends on target.
        if (action == 1) {
            preview(item);
        } else if (target == 1) {
            ActivityLauncher.openCutter(getContext(), item.media, true);
        } else if (target == 3) {
            startActivity(new Intent(getContext(), ReduceMusicActivity.class).putExtra("item", item.media).putExtra("ad", true));
        } else {
            // Removal matches by path and drops every entry with that path, so duplicates are
            // cleared together.
            item.selected = !item.selected;
            ArrayList<SelectedVideo> picked = hostActivity.selectedItems;
            if (item.selected) {
                SelectedVideo video = new SelectedVideo();
                video.path = item.media.getMediaPath();
                video.name = item.media.getTitle();
                video.duration = item.media.getDuration();
                video.extra = item.media.getThumbnailsPathDefault();
                picked.add(video);
            } else {
                for (Iterator<SelectedVideo> it = picked.iterator(); it.hasNext(); ) {
                    if (it.next().path.equals(item.media.getMediaPath())) it.remove();
                }
            }
            hostActivity.updateSelectedCount(picked.size());
            // Relies on item.index matching the row's adapter position.
            adapter.notifyItemChanged(item.index);
        }
    }

    public void preview(AudioItem item) {
        PlayerAidl player = getRemoteService();
        if (player == null) return;
        try {
            // A playing row is paused. Any other row is sent to the player as a one-item list, and
            // every row is reset to STOP first, so at most one row shows PLAYING.
            if (item.playState == PlayState.PLAYING) {
                player.pause();
                item.playState = PlayState.PAUSE;
            } else {
                ArrayList<app.state.MediaItem> list = new ArrayList<>();
                list.add(item.media);
                player.addTracks(0, list, true);
                for (AudioItem other : adapter.items) other.playState = PlayState.STOP;
                item.playState = PlayState.PLAYING;
            }
        } catch (RemoteException ignored) {
        }
        // The whole list is redrawn because a preview can change several rows at once.
        adapter.notifyDataSetChanged();
    }
}
