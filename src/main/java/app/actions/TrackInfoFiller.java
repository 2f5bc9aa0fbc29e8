/*
 * When the user picks ringtone kinds in the dialog, saves the track to the MediaStore once for
 * each picked kind, with its title, artist, path and file size. Nothing is saved if the file no
 * longer exists or no kind was picked.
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

public final class TrackInfoFiller implements RingtonesSetDialog.RingtonesSetCallback {
    public final MediaItem track;

    public TrackInfoFiller(MediaItem track) {
        this.track = track;
    }

    @Override
    public void onSelected(Context context, ArrayList<SpinnerItemView.ItemKind> items) {
        RingtoneSaver.AudioInfo info = new RingtoneSaver.AudioInfo();
        info.title = track.getTitle();
        info.artist = track.getArtists();
        info.path = track.getMediaPath();
        if (FileUtils.exists(track.getMediaPath())) {
            File file = new File(track.getMediaPath());
            info.size = file.length();
            for (SpinnerItemView.ItemKind kind : items) RingtoneSaver.saveToMediaStore(context, info, kind);
        }
    }
}
