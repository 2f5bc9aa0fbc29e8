/*
 * Joins a task future with the scheduler's future. Results and done state come from the task,
 * while delay and ordering come from the schedule, and a cancel is passed to both.
 */
package schedule;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** The task's result with the schedule's delay; cancelling cancels both. */
public final class ScheduledFutureHandle<V> implements ScheduledFuture<V> {
    public final Future task;
    public final ScheduledFuture schedule;

    public ScheduledFutureHandle(Future task, ScheduledFuture schedule) {
        this.task = task;
        this.schedule = schedule;
    }

    @Override
    public boolean cancel(boolean mayInterrupt) {
        boolean cancelled = task.cancel(mayInterrupt);
        // The schedule is cancelled only when the task cancel succeeds, so a task that has already
        // finished leaves the schedule untouched.
        if (cancelled) schedule.cancel(mayInterrupt);
        return cancelled;
    }

    @Override
    public boolean isCancelled() {
        return task.isCancelled();
    }

    @Override
    public boolean isDone() {
        return task.isDone();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        // Unchecked cast: the caller's V must match what the task actually produces.
        return (V) task.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return (V) task.get(timeout, unit);
    }

    @Override
    public long getDelay(TimeUnit unit) {
        // The delay reflects the schedule, not the task.
        return schedule.getDelay(unit);
    }

    @Override
    public int compareTo(Delayed other) {
        // Ordering among delayed items follows the schedule's own comparison.
        return schedule.compareTo(other);
    }
}
