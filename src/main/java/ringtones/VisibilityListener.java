/*
 * Billing callback that shows the fragment's native ad when hide is false and hides it when true.
 * It does nothing once the fragment is detached, and the change goes through the fragment's
 * main-looper handler.
 */
package ringtones;

import android.view.View;

import app.subscription.BillingManager;

public final class VisibilityListener implements BillingManager.AdLoadCallback {

    public final RingtonesFragment fragment;

    public VisibilityListener(RingtonesFragment ringtonesFragment) {
        this.fragment = ringtonesFragment;
    }

    @Override
    public final void onPurchaseChecked(boolean hide) {
        if (!this.fragment.isAdded()) {
            return;
        }
        int visibility = !hide ? View.VISIBLE : View.GONE;
        this.fragment.setNativeAdVisibility(visibility);
    }
}
