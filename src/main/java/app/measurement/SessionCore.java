/*
 * The Get tasks read status, header and label on the single worker thread. Posted tasks run one at
 * a time in posting order. The query methods return fixed empty results: zero, an empty list or an
 * empty map.
 */
package app.measurement;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs session tasks one at a time off the caller's thread; holds no items. */
public class SessionCore {
    /**
     * There is one thread, so a slow task holds up every task posted after it.
     */
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public String status;
    public String header;
    public String label;

    public void post(Runnable task) {
        worker.execute(task);
    }

    public long getDuration() {
        return 0L;
    }

    public int countItems(String origin) {
        return 0;
    }

    public List fetchList(String origin, String name) {
        return Collections.emptyList();
    }

    public Map fetchMap(String origin, String name, boolean include) {
        return Collections.emptyMap();
    }
}
