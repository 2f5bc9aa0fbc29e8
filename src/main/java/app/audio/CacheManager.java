/*
 * Holds a Context and the absolute paths of its cache and code-cache directories, resolved once at
 * construction; the cache tasks read these two paths and report sizes through SizeListener.
 */
package app.audio;

import android.content.Context;

/**
 * 缓存管理
 *
 */
public final class CacheManager {
    /**
     * 监听缓存计算
     */
    public interface SizeListener {
        /**
         * Receives a byte total, called on whichever thread runs the task.
         */
        void onSizeComputed(long sizeBytes);
    }

    /**
     * 上下文
     */
    public Context context;
    /**
     * 缓存路径
     */
    public String cacheDir;
    /**
     * 第二个缓存路径
     */
    public String codeCacheDir;

    /**
     * @param context 上下文
     */
    public CacheManager(Context context) {
        this.context = context;
        this.cacheDir = this.context.getCacheDir().getAbsolutePath();
        this.codeCacheDir = this.context.getCodeCacheDir().getAbsolutePath();
    }

}
