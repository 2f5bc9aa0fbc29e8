/*
 * Lazily creates one shared holder of a cached thread pool, which starts threads on demand and
 * reuses idle ones for submitted work.
 */
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One shared pool for the app's background work. */
public final class BackgroundExecutor {
    public static BackgroundExecutor instance;
    public final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Synchronized so two first callers still get one instance.
     */
    public static synchronized BackgroundExecutor getInstance() {
        if (instance == null) instance = new BackgroundExecutor();
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
