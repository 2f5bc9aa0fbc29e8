/*
 * Shows a vertical list of playlist items loaded by RingtoneLoader and acts on taps on each row.
 * onCreate sets up the list and the play bar, then starts an asynchronous load whose result goes
 * to a DownloadResultListener built on this activity. onTrackChanged marks the row whose media
 * path matches the playing track as selected and posts a list refresh through handler.
 * onItemMenuClick reads the tapped PlaylistItem from the view's tag and maps menu ids 0 to 3 to
 * four actions: play the whole list, open a per-item menu, set a ringtone after a permission
 * check, or open the file.
 */
package com.evtadex.operationmusic.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.widget.PlayBarView;

import app.actions.DownloadItemActionListener;
import app.actions.DownloadResultListener;
import app.actions.TagExportCallback;
import app.actions.ToolbarBaseActivity;
import app.audio.RingtoneLoader;
import app.audio3.AudioFileAdapter;
import app.audio3.HomeFragment;
import app.audio3.ItemCountUpdater;
import listener.ItemActionListener;
import model.PlaylistItem;
import app.state.MediaItem;
import util.StringUtils;
import util.FileUtils;
import util.PermissionUtils;
import ui.dialog.AudioFileMenu;
import ui.dialog.RingtonesSetDialog;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends ToolbarBaseActivity implements ItemActionListener {

    public static final int DEFAULT_POSITION = 0;

    public RecyclerView recyclerView;
    public RingtoneLoader loader;
    public AudioFileAdapter adapter;
    public PlayBarView playBar;

    public Handler handler = new Handler();

    @Override
    public final String getToolbarTitle() {
        return getResources().getString(R.string.tab_text_audio_2);
    }

    @Override
    public final boolean shouldFinishToRoot() {
        return false;
    }

    @Override
    public final View createContentView(ViewGroup container) {
        // attachToRoot is false, so the view comes back unattached to container, with layout
        // params taken from container.
        return LayoutInflater.from(this).inflate(R.layout.activity_list_layout, container, false);
    }

    @Override
    public final PlayBarView getPlayBarView() {
        return playBar;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This activity never calls setContentView, so the ids looked up below must already be in
        // the view hierarchy once super.onCreate returns.
        super.onCreate(savedInstanceState);

        loader = new RingtoneLoader(this);

        recyclerView = findViewById(R.id.recyclerView);
        // Vertical orientation, not reversed, so the first item is at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(DownloadActivity.this, LinearLayoutManager.VERTICAL, false));

        playBar = findViewById(R.id.playbar);

        // The load runs asynchronously and adapter is never assigned here, so every handler below
        // checks adapter for null before using it.
        loader.loadItemsAsync(this, 4, new DownloadResultListener(this));
    }

    @Override
    public final void onPlayerConnected() {
    }

    @Override
    public final void onTrackChanged(MediaItem item) {
        super.onTrackChanged(item);

        // 更新当前播放项的高亮显示
        if (!StringUtils.isEmpty(item.getMediaPath()) && adapter != null) {
            List<PlaylistItem> mediaItems = adapter.items;
            if (mediaItems != null && mediaItems.size() > 0) {
                for (PlaylistItem mediaItem : mediaItems) {
                    // Every row is rewritten, so the previously playing row is cleared as well.
                    // For example, with rows at /a and /b, when /b starts, /a becomes unselected
                    // and /b selected. A row with a null path compares false through
                    // String.equals.
                    mediaItem.selected = item.getMediaPath().equals(mediaItem.media.getMediaPath());
                }
            }
        }
        // The refresh is posted to handler, which is bound to the thread that created the
        // activity. It is posted even when nothing above changed.
        handler.post(new ItemCountUpdater(adapter));
    }

    @Override
    public final void onItemMenuClick(View view, int menuId) {
        if (menuId == 0) {
            PlaylistItem item = (PlaylistItem) view.getTag();

            if (item != null && adapter != null) {
                List<PlaylistItem> entries = adapter.items;

                if (entries != null && entries.size() > 0) {
                    // collectMedia turns the rows into a raw list of media. The tapped item's
                    // index in that list, found by indexOfMedia, becomes the start position.
                    ArrayList items = HomeFragment.collectMedia(entries);

                    if (items.size() > 0) {
                        // The player receives a new ArrayList built from items rather than the
                        // list itself.
                        AudioPlayerActivity.startWithPlaylist(this, HomeFragment.indexOfMedia(item.media, items), new ArrayList<>(items));
                    }
                }
            }
        } else if (menuId == 1) {
            PlaylistItem item = (PlaylistItem) view.getTag();
            if (item != null) {
                AudioFileMenu.showAudioFileMenu(this, item, new DownloadItemActionListener(this));
            }
        } else if (menuId == 2) {
            PlaylistItem item = (PlaylistItem) view.getTag();
            if (item != null) {
                // When the permission is missing, this tap only asks for it. The dialog is not
                // shown in the same call.
                if (!PermissionUtils.hasPermission(this)) {
                    // request permission
                    PermissionUtils.requestPermission(this);
                } else {
                    RingtonesSetDialog.show(this, new TagExportCallback(item));
                }
            }
        } else if (menuId == 3) {
            PlaylistItem item = (PlaylistItem) view.getTag();
            if (item != null) {
                // Opens whatever lives at the item's media path. There is no check here that the
                // path is non-empty.
                FileUtils.openFile(this, item.media.getMediaPath());
            }
        }
    }
}
