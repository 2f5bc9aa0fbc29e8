/*
 * Holds a one-time result or exception. Listeners added before finish are called by finish, and
 * those added after it are called at once on the adding thread.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;

/** The result of some work, delivered once to the listeners added to it. */
public class Task<T> {
    public boolean complete;
    public T result;
    public Exception exception;
    public final List<TaskListener> listeners = new ArrayList<>();

    public Task<T> addOnCompleteListener(TaskListener listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        // Runs outside the lock, because the task is already complete.
        listener.onSuccess(this);
        return this;
    }

    public void finish(T result, Exception exception) {
        synchronized (this) {
            // A second finish throws, so a task completes only once.
            if (complete) throw new IllegalStateException("Task is already complete");
            this.result = result;
            this.exception = exception;
            complete = true;
        }
        // Read outside the lock; no add can race it, since once complete is set,
        // addOnCompleteListener stops adding.
        for (TaskListener listener : listeners) listener.onSuccess(this);
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }
}
