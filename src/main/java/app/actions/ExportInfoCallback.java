/*
 * Handles the ringtone-set dialog's choice by building a RingtoneSaver.AudioInfo from the media
 * item's title, artists and path. It saves that info to the media store once for each selected
 * kind. Nothing is saved when no file exists at that path.
 */
package app.actions;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import app.ringtone.RingtoneSaver;
import app.state.MediaItem;
import app.ui.SpinnerItemView;
import util.FileUtils;
import ui.dialog.RingtonesSetDialog;

public final class ExportInfoCallback implements RingtonesSetDialog.RingtonesSetCallback {
    public final MediaItem mediaItem;

    public ExportInfoCallback(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public void onSelected(Context context, ArrayList options) {
        RingtoneSaver.AudioInfo info = new RingtoneSaver.AudioInfo();
        info.title = mediaItem.getTitle();
        info.artist = mediaItem.getArtists();
        info.path = mediaItem.getMediaPath();
        if (FileUtils.exists(mediaItem.getMediaPath())) {
            // The size is read from the file on disk after the existence check. With two selected
            // kinds, saveToMediaStore is called twice with the same info.
            info.size = new File(mediaItem.getMediaPath()).length();
            // options arrives as a raw list and its elements are cast to ItemKind, so an empty
            // list saves nothing.
            for (SpinnerItemView.ItemKind kind : (ArrayList<SpinnerItemView.ItemKind>) options) RingtoneSaver.saveToMediaStore(context, info, kind);
        }
    }
}
