/*
 * Either setter finishes the one task; a second call throws IllegalStateException from
 * Task.finish.
 */
package tasks;

/** Completes its task from outside. */
public class TaskCompletionSource<T> {
    public final Task<T> task = new Task<>();

    public void setResult(T result) {
        task.finish(result, null);
    }

    public void setException(Exception exception) {
        task.finish(null, exception);
    }
}
