/*
 * Saves a media item's audio file through RingtoneSaver once for each target kind picked in the
 * ringtone dialog.
 */
package app.ui;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import app.ringtone.RingtoneSaver;
import app.state.MediaItem;
import util.FileUtils;
import ui.dialog.RingtonesSetDialog;

public final class MediaExportCallback implements RingtonesSetDialog.RingtonesSetCallback {
    public final MediaItem media;

    public MediaExportCallback(MediaItem media) {
        this.media = media;
    }

    @Override
    public final void onSelected(Context context, ArrayList selectedKinds) {
        RingtoneSaver.AudioInfo audioInfo = new RingtoneSaver.AudioInfo();
        audioInfo.title = this.media.getTitle();
        audioInfo.artist = this.media.getArtists();
        audioInfo.path = this.media.getMediaPath();
        if (FileUtils.exists(this.media.getMediaPath())) {
            audioInfo.size = (new File(this.media.getMediaPath())).length();
            for (SpinnerItemView.ItemKind kind : (ArrayList<SpinnerItemView.ItemKind>) selectedKinds) {
                RingtoneSaver.saveToMediaStore(context, audioInfo, kind);
            }
        }
    }
}
