package schedule;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** A one-shot task whose result the schedule handle reads. */
public final class CallableTask extends FutureTask {
    public CallableTask(Callable callable) {
        super(callable);
    }
}
