/*
 * Downloads a media item's audio from its getPrevious URL through Glide's file cache, copies it
 * into the download directory and records the new path. Once the copy succeeds, the thumbnail
 * download and an audio-info read run in parallel. A third thread waits on a shared latch for both
 * before reporting completion. onStart runs directly on the caller's thread; onFailure and
 * onComplete are posted to mainHandler.
 */
package app.audio;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import app.database2.MediaDao;
import app.util.AudioInfoReader;
import util.FileUtils;
import util.LyricsDownloadTask;
import app.state.MediaItem;
import util.StringUtils;

import schedule.Logger;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public final class RingtoneDownloader {
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construction needs a Looper thread and posted callbacks run there.
     */
    public Handler mainHandler = new Handler();

    public interface DownloadListener {
        void onComplete();

        void onFailure();

        void onStart();
    }

    /**
     * Returns without any callback when the context is null, an Activity context is finishing, the
     * source URL is blank, or the media file already exists; the listener may be null.
     */
    public final void downloadRingtone(Context context, MediaItem mediaItem, DownloadListener downloadListener) {
        if (context != null) {
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                if (!StringUtils.isBlank(mediaItem.getPrevious()) && !FileUtils.exists(mediaItem.getMediaPath())) {
                    Logger.log("download " + mediaItem.getMediaId());
                    androidx.lifecycle.e0_2.logEvent(context, "download_start", null);
                    if (downloadListener != null) {
                        downloadListener.onStart();
                    }

                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            File file;
                            try {
                                // Blocks this worker until Glide has fetched the source at
                                // original size into its cache and returned the file.
                                file = (File) Glide.with(context).asFile().load(mediaItem.getPrevious()).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                            } catch (ExecutionException | InterruptedException e) {
                                e.printStackTrace();
                                file = null;
                            }

                            if (file != null) {
                                // Released once by the image download and once by the audio info reader
                                CountDownLatch countDownLatch = new CountDownLatch(2);
                                // Reserved file-name characters in the title become underscores
                                // and a millisecond stamp is added, so title a/b:c saved at 1000
                                // gives a_b_c_1000.mp3.
                                String str = FileUtils.downloadDir + "/" + mediaItem.getTitle().replaceAll("[\\\\/:*?\"<>|]", "_") + "_" + System.currentTimeMillis() + ".mp3";
                                if (FileUtils.copyFile(file, str)) {
                                    mediaItem.setMediaPath(str);
                                    // Creation time is reset to now, so NewestFirstComparator puts
                                    // a fresh download first.
                                    mediaItem.setCreatetime(System.currentTimeMillis());
                                    MediaDao.getInstance(context).update(mediaItem);

                                    // With no thumbnail URL, the image share of the latch is
                                    // released at once, so the count of two holds either way.
                                    if (TextUtils.isEmpty(mediaItem.getThumbnailsUrlMedium())) {
                                        countDownLatch.countDown();
                                    } else {
                                        new Thread(new DownloadImageTask(context, mediaItem, countDownLatch)).start();
                                    }

                                    // The callback fills in duration and size and saves again; its
                                    // count-down is the second release the waiter needs.
                                    new Thread(new LyricsDownloadTask(str, new AudioInfoReader.AudioInfoCallback() {
                                        @Override
                                        public final void onAudioInfo(AudioInfoReader.AudioInfo audioInfo) {
                                            mediaItem.setDuration(audioInfo.duration);
                                            mediaItem.setSize(audioInfo.size);
                                            MediaDao.getInstance(context).update(mediaItem);
                                            countDownLatch.countDown();
                                        }
                                    })).start();
                                } else {
                                    // The copy failed, so failure is reported.
                                    RingtoneDownloader.this.mainHandler.post(() -> {
                                        if (downloadListener != null) {
                                            downloadListener.onFailure();
                                        }
                                    });
                                    return;
                                }

                                // Logged as a success once the copy is done, before the thumbnail
                                // and audio info have finished.
                                Logger.log("download " + mediaItem.getMediaId() + " " + mediaItem.getTitle() + " success");
                                androidx.lifecycle.e0_2.logEvent(context, "download_succ", null);

                                // This waiter holds onComplete back until both releases have
                                // happened, then posts it; an interrupted wait is swallowed and
                                // posts at once.
                                new Thread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        try {
                                            countDownLatch.await();
                                        } catch (Exception ignored) {
                                        }

                                        RingtoneDownloader.this.mainHandler.post(new Runnable() {
                                            @Override
                                            public final void run() {
                                                if (downloadListener != null) {
                                                    downloadListener.onComplete();
                                                }
                                            }
                                        });
                                    }
                                }).start();
                            } else {
                                // The fetch failed or was interrupted.
                                RingtoneDownloader.this.mainHandler.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        if (downloadListener != null) {
                                            downloadListener.onFailure();
                                        }
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        }
    }
}
