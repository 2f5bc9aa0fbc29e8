/*
 * A Runnable that empties both of CacheManager's cache directories, measures what remains in them
 * and reports that total to the SizeListener after a pause of about one second.
 */
package app.audio;



import java.io.File;

import util.FileUtils;

public final class CacheClearTask implements Runnable {
    public final CacheManager cacheManager;
    public final CacheManager.SizeListener callback;

    @Override
    public final void run() {
        FileUtils.deleteDir(cacheManager.cacheDir, false);
        FileUtils.deleteDir(cacheManager.codeCacheDir, false);
        // The size is measured after the deletes, so the reported total is what is left, e.g. 0
        // when everything was removed.
        long size1 = FileUtils.getSize(new File(cacheManager.cacheDir));
        long size2 = FileUtils.getSize(new File(cacheManager.codeCacheDir));
        long totalSize = size1 + size2;
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
        }
        callback.onSizeComputed(totalSize);
    }

    public CacheClearTask(CacheManager cacheManager, CacheManager.SizeListener callback) {
        this.cacheManager = cacheManager;
        this.callback = callback;
    }
}
