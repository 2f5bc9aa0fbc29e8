/*
 * Carries out the action picked from an item's AudioFileMenu. The kind code selects what happens:
 * 0 opens the ringtone-set flow, 1 shares the file, 2 shows the description, 3 opens the rename
 * dialog, 4 deletes the item and 5 opens the cutter. Delete is the only path with several steps.
 * It removes the row from the adapter's list and notifies the adapter, drops the database row and
 * file, asks the player service for fresh info, and posts a PlaylistEvent of type 3 carrying the
 * removed item.
 */
package app.playlist;

import android.os.RemoteException;
import android.view.View;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.audio3.AudioFileAdapter;
import app.audio3.HomeFragment;
import org.greenrobot.eventbus.EventBus;
import app.database2.MediaDao;
import ui.dialog.DescriptionDialog;
import ui.dialog.EditTextDialog;
import event.PlaylistEvent;
import model.PlaylistItem;
import launcher.ActivityLauncher;
import listener.ItemActionListener;
import app.audio2.PlayerAidl;
import app.state.MediaItem;
import util.FileUtils;

public final class ItemActionCallback implements ItemActionListener {
    public final PlaylistFragment fragment;

    public ItemActionCallback(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    @Override
    public final void onItemClick(View view, final int kind) {
        final PlaylistFragment playlistFragment = this.fragment;
        int i = PlaylistFragment.DEFAULT_SECTION;
        // The clicked row's item travels as the view tag. A null tag makes every action a no-op.
        PlaylistItem playlistItem = (PlaylistItem) view.getTag();
        if (playlistItem != null) {
            if (kind == 2) {
                DescriptionDialog.showDescription(playlistFragment.getActivity(), playlistItem);
            } else if (kind == 0) {
                playlistFragment.requestPlay(playlistItem);
            } else if (kind == 4) {
                AudioFileAdapter audioFileAdapter = playlistFragment.adapter;
                if (audioFileAdapter != null) {
                    List<PlaylistItem> list = audioFileAdapter.items;
                    // With no adapter list, or an empty one, there is nothing to delete and no
                    // event is posted.
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    // The index is looked up before removal because notifyItemRemoved needs the
                    // old position. If the result is -1 (not found), nothing is removed or posted.
                    int indexOfItem = HomeFragment.indexOfItem(playlistItem, list);
                    if (indexOfItem != -1) {
                        list.remove(playlistItem);
                        playlistFragment.adapter.notifyItemRemoved(indexOfItem);
                        // The database row and file are removed only when the file still exists.
                        // If the file is already gone, the row is only dropped from the visible
                        // list.
                        if (FileUtils.exists(playlistItem.media.getMediaPath())) {
                            MediaDao mediaDao = MediaDao.getInstance(playlistFragment.getContext());
                            MediaItem mediaItem = playlistItem.media;
                            // A failed database delete is swallowed, and the file is still deleted
                            // afterwards.
                            try {
                                mediaDao.dao.delete(mediaItem);
                            } catch (SQLException unused) {
                            }
                            FileUtils.deleteFile(mediaItem.getMediaPath());
                        }
                        PlayerAidl playerService = playlistFragment.getPlayer();
                        if (playerService != null) {
                            try {
                                // The player is asked to re-report its state after the deletion. A
                                // RemoteException is ignored.
                                playerService.requestInfo();
                            } catch (RemoteException unused2) {
                            }
                        }
                        // Listeners receive a one-element list holding the deleted item.
                        ArrayList<PlaylistItem> arrayList = new ArrayList<>();
                        arrayList.add(playlistItem);
                        PlaylistEvent playlistEvent = new PlaylistEvent();
                        playlistEvent.type = 3;
                        playlistEvent.items = arrayList;
                        EventBus.getDefault().post(playlistEvent);
                    }
                }
            } else if (kind == 1) {
                FileUtils.share(playlistFragment.getContext(), playlistItem.media.getMediaPath());
            } else if (kind == 3) {
                EditTextDialog.show(playlistFragment.getActivity(), playlistItem, new RenameCallback(playlistFragment));
            } else if (kind == 5) {
                ActivityLauncher.openCutter(playlistFragment.getContext(), playlistItem.media, true);
            }
        }
    }
}
