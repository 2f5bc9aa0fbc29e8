/*
 * Runnable that, when run, posts its stored QueueAddTask to the activity's handler, so the add
 * happens later on that handler's thread rather than inline.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.VideoQueueActivity;

public final class QueuePostTask implements Runnable {
  public final VideoQueueActivity activity;
  public final Runnable runnable;

  public QueuePostTask(VideoQueueActivity activity, QueueAddTask task) {
    this.activity = activity;
    this.runnable = task;
  }

  @Override
  public final void run() {
    activity.handler.post(runnable);
  }
}
