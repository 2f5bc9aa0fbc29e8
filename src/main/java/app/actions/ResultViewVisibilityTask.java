/*
 * Runnable that applies the stored visibility, such as View.VISIBLE or View.GONE, to the
 * ResultActivity's nativeLayout, and skips the call when that view is null.
 */
package app.actions;

import android.view.View;

import com.evtadex.operationmusic.ui.activity.ResultActivity;

public final class ResultViewVisibilityTask implements Runnable {
  public final ResultActivity activity;
  public final int visibility;

  public ResultViewVisibilityTask(ResultActivity activity, int visibility) {
    this.activity = activity;
    this.visibility = visibility;
  }

  @Override
  public final void run() {
    View view = activity.nativeLayout;
    if (view != null) {
      view.setVisibility(visibility);
    }
  }
}
