package app.worker;

import k7.ListenableWorker;
import k7.ConstraintTrackingWorker;

public final class ConstraintCompleter implements Runnable {

    public ConstraintCompleter(ConstraintTrackingWorker constraintTrackingWorker, k7.a_2 future) {
        this.worker = constraintTrackingWorker;
        this.completer = future;
    }

    @Override
    public final void run() {
        Object obj = worker.w;
        synchronized (obj) {
            if (worker.x) {
                ConstraintTrackingWorker constraintTrackingWorker = worker;
                constraintTrackingWorker.y.j(new ListenableWorker.a_2.b_2());
            } else {
                worker.y.l(completer);
            }
        }
    }

    public final k7.a_2 completer;

    public final ConstraintTrackingWorker worker;
}
