/*
 * Passes lifecycle calls and execute to a wrapped ExecutorService. AbstractExecutorService
 * supplies submit and invokeAll/invokeAny, which wrap their tasks and route them through execute,
 * so those tasks also run on the wrapped service.
 */
package schedule;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** An executor service that hands all its work to another. */
public class ForwardingExecutorService extends AbstractExecutorService {
    public final ExecutorService service;

    public ForwardingExecutorService(ExecutorService service) {
        this.service = service;
    }

    @Override
    public void shutdown() {
        service.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        // The returned list holds whatever runnables the wrapped service never started, which for
        // submitted work are the wrappers built by submit.
        return service.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return service.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return service.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return service.awaitTermination(timeout, unit);
    }

    @Override
    public void execute(Runnable command) {
        service.execute(command);
    }
}
