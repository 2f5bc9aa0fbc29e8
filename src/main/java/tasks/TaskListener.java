package tasks;

/** Told when a task completes, with or without success. */
public interface TaskListener {
    void onSuccess(Task task);
}
