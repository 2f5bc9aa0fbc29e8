/*
 * Fetches a media item's medium thumbnail through Glide, stores it as a .jpg beside the media
 * file, points all three thumbnail paths at it and saves the item, then releases one count of the
 * shared latch so a waiting thread can go on.
 */
package app.audio;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import app.database2.MediaDao;
import util.FileUtils;
import app.state.MediaItem;

import schedule.Logger;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public final class DownloadImageTask implements Runnable {
    public final Context context;
    public final MediaItem item;
    public final CountDownLatch latch;

    public DownloadImageTask(Context context, MediaItem mediaItem, CountDownLatch countDownLatch) {
        this.context = context;
        this.item = mediaItem;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        File file;
        try {
            file = Glide.with(this.context).asFile().load(this.item.getThumbnailsUrlMedium()).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            file = null;
        }

        if (file != null) {
            // The target sits in the media file's own directory, named from FileUtils.getBaseName
            // of the media path with .jpg appended.
            String str = new File(this.item.getMediaPath()).getParent() + "/" + FileUtils.getBaseName(this.item.getMediaPath()) + ".jpg";
            if (FileUtils.copyFile(file, str)) {
                this.item.setThumbnailsPathDefault(str);
                this.item.setThumbnailsPathMedium(str);
                this.item.setThumbnailsPathHigh(str);
                MediaDao.getInstance(this.context).update(this.item);
            }
            Logger.log("download image " + this.item.getMediaId() + " success");
        }
        // Also reached after a failed fetch or a failed copy, so those failures still release the
        // waiter.
        this.latch.countDown();
    }
}
