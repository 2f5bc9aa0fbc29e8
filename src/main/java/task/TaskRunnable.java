package task;

/** A task a scheduler runs on an executor. */
public interface TaskRunnable extends Runnable {
}
