/*
 * Receives the billing check result and passes a visibility to ResultActivity.postAdVisibility:
 * VISIBLE when isLoading is false and GONE when it is true.
 */
package app.actions;

import android.view.View;

import com.evtadex.operationmusic.ui.activity.ResultActivity;

import app.subscription.BillingManager;

public final class ResultVisibilityListener implements BillingManager.AdLoadCallback {
  public final ResultActivity activity;

  public ResultVisibilityListener(ResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPurchaseChecked(boolean isLoading) {
    // A finishing or destroyed activity gets no update.
    if (activity.isFinishing()) {
      return;
    }
    if (activity.isDestroyed()) {
      return;
    }
    ResultActivity.postAdVisibility(activity, !isLoading ? View.VISIBLE : View.GONE);
  }
}
