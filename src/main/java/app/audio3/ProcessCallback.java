/*
 * Receives the kinds picked in the ringtone dialog and saves the item's audio through
 * RingtoneSaver, copying title, artist, path and file size into one shared AudioInfo.
 */
package app.audio3;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import ui.dialog.RingtonesSetDialog;
import model.PlaylistItem;
import app.ui.SpinnerItemView;
import app.ringtone.RingtoneSaver;
import util.FileUtils;

public final class ProcessCallback implements RingtonesSetDialog.RingtonesSetCallback {
    public final PlaylistItem item;

    public ProcessCallback(PlaylistItem item) {
        this.item = item;
    }

    @Override
    public final void onSelected(Context context, ArrayList itemKinds) {

        RingtoneSaver.AudioInfo info = new RingtoneSaver.AudioInfo();
        info.title = item.media.getTitle();
        info.artist = item.media.getArtists();
        info.path = item.media.getMediaPath();

        // If the file no longer exists, nothing is saved. Otherwise saveToMediaStore runs once per
        // chosen kind, so two kinds give two calls with the same info.
        if (FileUtils.exists(item.media.getMediaPath())) {
            info.size = new File(item.media.getMediaPath()).length();

            for (SpinnerItemView.ItemKind kind : (ArrayList<SpinnerItemView.ItemKind>) itemKinds) {
                RingtoneSaver.saveToMediaStore(context, info, kind);
            }
        }
    }
}
