/*
 * Completes a constraint-tracking worker's result. It marks the worker for retry when its
 * constraints are unmet, and otherwise ties the worker's future to the wrapped completer future.
 */
package app.worker;

import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;

import k7.ConstraintTrackingWorker;

public final class ConstraintCompleter implements Runnable {

    public ConstraintCompleter(ConstraintTrackingWorker constraintTrackingWorker, ListenableFuture future) {
        this.worker = constraintTrackingWorker;
        this.completer = future;
    }

    @Override
    public final void run() {
        // Holding worker.lock keeps the flag check and the future update together for any other
        // code synchronized on that lock.
        synchronized (worker.lock) {
            if (worker.areConstraintsUnmet) {
                worker.future.set(new ListenableWorker.Result.Retry());
            } else {
                worker.future.setFuture(completer);
            }
        }
    }

    public final ListenableFuture completer;

    public final ConstraintTrackingWorker worker;
}
