// Stand-in for WorkManager's ConstraintTrackingWorker, whose lock, constraints flag and result
// future the app reads (they are private in the served work-runtime).
package k7;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

public class ConstraintTrackingWorker {
    public final Object lock = new Object();
    public volatile boolean areConstraintsUnmet;
    public final SettableFuture<ListenableWorker.Result> future = SettableFuture.create();
}
