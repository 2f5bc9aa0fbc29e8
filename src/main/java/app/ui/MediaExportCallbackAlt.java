package app.ui;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import app.ringtone.RingtoneSaver;
import app.state.MediaItem;
import util.FileUtils;
import ui.dialog.RingtonesSetDialog;

/**
 * Saves the media file as each ringtone kind picked in the dialog.
 */
public final class MediaExportCallbackAlt implements RingtonesSetDialog.RingtonesSetCallback {
    public final MediaItem media;

    public MediaExportCallbackAlt(MediaItem media) {
        this.media = media;
    }

    @Override
    public final void onSelected(Context context, ArrayList list_selected_rintones) {
        RingtoneSaver.AudioInfo audio_info = new RingtoneSaver.AudioInfo();
        audio_info.title = this.media.getTitle();
        audio_info.artist = this.media.getArtists();
        audio_info.path = this.media.getMediaPath();
        // Nothing is saved when the file is missing. An empty selection saves nothing either.
        if (FileUtils.exists(this.media.getMediaPath())) {
            // The size is read from the file on disk, not from the stored record.
            audio_info.size = new File(this.media.getMediaPath()).length();
            // Every list element must be an ItemKind; any other type throws ClassCastException.
            for (SpinnerItemView.ItemKind kind : (ArrayList<SpinnerItemView.ItemKind>) list_selected_rintones) {
                RingtoneSaver.saveToMediaStore(context, audio_info, kind);
            }
        }
    }
}
