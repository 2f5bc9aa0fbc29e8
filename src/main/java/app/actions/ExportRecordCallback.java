/*
 * Saves a MediaItem as each ringtone kind chosen in RingtonesSetDialog. onSelected copies the
 * item's title, artists and path into a RingtoneSaver.AudioInfo and calls saveToMediaStore once
 * per selected kind.
 */
package app.actions;

import android.content.Context;

import app.ringtone.RingtoneSaver;
import app.state.MediaItem;
import app.ui.SpinnerItemView;
import util.FileUtils;
import ui.dialog.RingtonesSetDialog;

import java.io.File;
import java.util.ArrayList;

public final class ExportRecordCallback implements RingtonesSetDialog.RingtonesSetCallback {
    public final MediaItem mediaItem;

    public ExportRecordCallback(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public void onSelected(Context context, ArrayList<SpinnerItemView.ItemKind> kinds) {
        RingtoneSaver.AudioInfo info = new RingtoneSaver.AudioInfo();
        info.title = mediaItem.getTitle();
        info.artist = mediaItem.getArtists();
        info.path = mediaItem.getMediaPath();
        // Nothing is saved when the file is missing, and the size is read from disk only after
        // this check. An empty kinds list also saves nothing.
        if (FileUtils.exists(mediaItem.getMediaPath())) {
            info.size = (new File(mediaItem.getMediaPath())).length();
            for (SpinnerItemView.ItemKind kind : kinds) {
                RingtoneSaver.saveToMediaStore(context, info, kind);
            }
        }
    }
}
