/*
 * Applies the purchase check result to ReduceMusicActivity: ready hides the ads (GONE), otherwise
 * they are shown. Nothing is applied once the activity is finishing or destroyed.
 */
package app.actions;

import android.view.View;

import com.evtadex.operationmusic.ui.activity.ReduceMusicActivity;

import app.subscription.BillingManager;

public final class ReduceVisibilityListener implements BillingManager.AdLoadCallback {
    public final ReduceMusicActivity activity;

    public ReduceVisibilityListener(ReduceMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseChecked(boolean ready) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            ReduceMusicActivity.setAdVisibility(activity, ready ? View.GONE : View.VISIBLE);
        }
    }
}
