/*
 * Ringtone-set callback bound to one MediaItem. It fills an AudioInfo with title, artist and path,
 * adds the file's byte length, and saves the audio to the MediaStore once per selected kind.
 */
package app.playlist;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import ui.dialog.RingtonesSetDialog;
import app.ringtone.RingtoneSaver;
import app.state.MediaItem;
import app.ui.SpinnerItemView;
import util.FileUtils;

public final class ShareExportCallback implements RingtonesSetDialog.RingtonesSetCallback {
    public final MediaItem mediaItem;

    public ShareExportCallback(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public final void onSelected(Context context, ArrayList arrayList) {
        RingtoneSaver.AudioInfo audioInfo = new RingtoneSaver.AudioInfo();
        audioInfo.title = this.mediaItem.getTitle();
        audioInfo.artist = this.mediaItem.getArtists();
        audioInfo.path = this.mediaItem.getMediaPath();
        // A missing file saves nothing, and an empty selection saves nothing either.
        if (FileUtils.exists(this.mediaItem.getMediaPath())) {
            audioInfo.size = new File(this.mediaItem.getMediaPath()).length();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                RingtoneSaver.saveToMediaStore(context, audioInfo, (SpinnerItemView.ItemKind) it.next());
            }
        }
    }
}
