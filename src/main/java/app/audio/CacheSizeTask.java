/*
 * A Runnable that adds up the sizes of CacheManager's two cache directories and passes the sum to
 * the listener, without deleting anything.
 */
package app.audio;

import app.actions.CacheSizeListener;

import java.io.File;

import util.FileUtils;

public final class CacheSizeTask implements Runnable {
    public final CacheManager cacheManager;
    public final CacheManager.SizeListener callback;

    @Override
    public final void run() {
        long size1 = FileUtils.getSize(new File(cacheManager.cacheDir));
        long size2 = FileUtils.getSize(new File(cacheManager.codeCacheDir));
        long totalSize = size1 + size2;
        callback.onSizeComputed(totalSize);
    }

    /**
     * The listener is stored as a CacheManager.SizeListener, so CacheSizeListener must be a
     * subtype of it.
     */
    public CacheSizeTask(CacheManager cacheManager, CacheSizeListener callback) {
        this.cacheManager = cacheManager;
        this.callback = callback;
    }
}
