/*
 * Saves a download row's media as each ringtone kind picked in RingtonesSetDialog. It reads title,
 * artists and path from the PlaylistItem's MediaItem into an AudioInfo and calls saveToMediaStore
 * once per kind.
 */
package app.actions;

import android.content.Context;

import app.ringtone.RingtoneSaver;
import model.PlaylistItem;
import app.ui.SpinnerItemView;
import util.FileUtils;

import java.io.File;
import java.util.ArrayList;

public final class TagExportCallback implements ui.dialog.RingtonesSetDialog.RingtonesSetCallback {
    public final PlaylistItem item;

    public TagExportCallback(PlaylistItem item) {
        this.item = item;
    }

    @Override
    public void onSelected(Context context, ArrayList<SpinnerItemView.ItemKind> kinds) {
        RingtoneSaver.AudioInfo info = new RingtoneSaver.AudioInfo();
        info.title = item.media.getTitle();
        info.artist = item.media.getArtists();
        info.path = item.media.getMediaPath();
        // A missing file saves nothing, and the size is read only once the file is known to exist.
        // An empty kinds list saves nothing either.
        if (FileUtils.exists(item.media.getMediaPath())) {
            info.size = (new File(item.media.getMediaPath())).length();
            for (SpinnerItemView.ItemKind kind : kinds) {
                RingtoneSaver.saveToMediaStore(context, info, kind);
            }
        }
    }
}
