/*
 * Contract for binding a refresh target and running a task on a given executor.
 */
package task;

import java.util.concurrent.Executor;

import target.RefreshTarget;

public interface TaskScheduler {
    void bind(RefreshTarget refreshTarget);
    void runOn(Executor executor, TaskRunnable taskRunnable);
}
