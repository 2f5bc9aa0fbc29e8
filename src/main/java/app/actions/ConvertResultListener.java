/*
 * When a file copy succeeds, asks the video queue activity's converter to cut this item's clip
 * range, from clipStart to clipEnd, out of the copied file. A failed copy does nothing.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.VideoQueueActivity;

import app.audio.AudioEditor;
import app.player.VideoQueueItem;

public final class ConvertResultListener implements AudioEditor.FileCopyCallback {
    public final VideoQueueActivity activity;
    public final VideoQueueItem item;

    public ConvertResultListener(VideoQueueActivity activity, VideoQueueItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onFileCopied(String destPath, boolean success) {
        if (success) {
            activity.converter.cut(item.clipStart, item.clipEnd, destPath);
        }
    }
}
