/*
 * forResult gives a task already finished, so listeners added later run at once.
 */
package tasks;

/** Task helpers. */
public final class Tasks {
    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.finish(result, null);
        return task;
    }
}
