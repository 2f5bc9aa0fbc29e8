/*
 * Scheduled executor that wraps each submitted job before handing it to the wrapped
 * ScheduledExecutorService. One-shot jobs become a CallableTask and repeating ones a
 * RepeatableRunnableTask. Each method returns a ScheduledFutureHandle built from that wrapper task
 * and the delegate's own future. The delegate is also passed to the ForwardingExecutorService
 * base.
 */
package schedule;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledExecutorDelegate
  extends ForwardingExecutorService implements ScheduledExecutorService {
  /**
   * Kept here as well as in the base so the schedule methods can call its ScheduledExecutorService
   * methods.
   */
  public final ScheduledExecutorService delegate;

  public ScheduledExecutorDelegate(ScheduledExecutorService delegate) {
    super(delegate);
    this.delegate = delegate;
  }

  @Override
  public final ScheduledFuture<?> schedule(Runnable command, long delay,
                                           TimeUnit unit) {
    // Executors.callable adapts the Runnable to a Callable that returns null, so both schedule
    // overloads share one CallableTask path.
    CallableTask task = new CallableTask(Executors.callable(command, null));
    //noinspection unchecked
    ScheduledFuture future = delegate.schedule(task, delay, unit);
    return new ScheduledFutureHandle(task, future);
  }

  @Override
  public final <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay,
                                               TimeUnit unit) {
    CallableTask task = new CallableTask(callable);
    //noinspection unchecked
    return new ScheduledFutureHandle(task, delegate.schedule(task, delay, unit));
  }

  @Override
  public final ScheduledFuture<?> scheduleAtFixedRate(Runnable command,
                                                      long initialDelay, long period,
                                                      TimeUnit unit) {
    // Fixed-rate and fixed-delay schedules keep the Runnable form, as the delegate's repeating
    // methods take only a Runnable.
    RepeatableRunnableTask task = new RepeatableRunnableTask(command);
    //noinspection unchecked
    ScheduledFuture future = delegate.scheduleAtFixedRate(task, initialDelay, period, unit);
    return new ScheduledFutureHandle(task, future);
  }

  @Override
  public final ScheduledFuture<?> scheduleWithFixedDelay(Runnable command,
                                                         long initialDelay, long delay,
                                                         TimeUnit unit) {
    RepeatableRunnableTask task = new RepeatableRunnableTask(command);
    //noinspection unchecked
    ScheduledFuture future = delegate.scheduleWithFixedDelay(task, initialDelay, delay, unit);
    return new ScheduledFutureHandle(task, future);
  }
}
