/*
 * Writes the loaded frame as a JPEG named by the item's id in the cover folder under the app's
 * files directory, stores that path on the item and updates its row. The task runs after a save, a
 * failed save or a failed load, so the row is shown with or without a cover.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evtadex.operationmusic.ui.activity.VideoQueueActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.actions.QueuePostTask;
import app.database2.MediaDao;
import app.state.MediaItem;

/**
 * Saves a video frame as the cover of an output row, then runs the task that shows the row.
 */
public final class CoverTarget extends CustomTarget<Bitmap> {
    public final MediaItem item;
    public final VideoQueueActivity activity;
    public final QueuePostTask task;

    public CoverTarget(MediaItem item, VideoQueueActivity activity, QueuePostTask task) {
        this.item = item;
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        File dir = new File(activity.getFilesDir(), "cover");
        // If the folder can't be made, opening the file throws, which is caught.
        dir.mkdirs();
        File file = new File(dir, item.getId() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            item.setThumbnailsPathDefault(file.getAbsolutePath());
            MediaDao.getInstance(activity).update(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        task.run();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        task.run();
    }

    /**
     * Nothing keeps the bitmap after saving, so there is nothing to release.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
