/*
 * Runnable that sets the activity's nativeAdLayout to the stored visibility, such as View.VISIBLE
 * or View.GONE; when the layout is null it does nothing.
 */
package app.actions;

import android.view.View;

import com.evtadex.operationmusic.ui.activity.VideoQueueActivity;

public final class QueueVisibilityTask implements Runnable {
  public final VideoQueueActivity activity;
  public final int visibility;

  public QueueVisibilityTask(VideoQueueActivity activity, int visibility) {
    this.activity = activity;
    this.visibility = visibility;
  }

  @Override
  public final void run() {
    View layout = activity.nativeAdLayout;
    if (layout != null) {
      layout.setVisibility(visibility);
    }
  }
}
