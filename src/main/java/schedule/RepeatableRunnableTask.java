package schedule;

import java.util.concurrent.FutureTask;

/** A task run again on each period until it is cancelled or fails. */
public final class RepeatableRunnableTask extends FutureTask<Void> {
    public RepeatableRunnableTask(Runnable command) {
        super(command, null);
    }

    @Override
    public void run() {
        if (!runAndReset()) throw new IllegalStateException("task stopped");
    }
}
