/*
 * Turns the billing result into the home fragment's native ad visibility: false gives 0
 * (View.VISIBLE), true gives 8 (View.GONE).
 */
package app.audio3;

import app.subscription.BillingManager;

public final class MenuVisibilityListener implements BillingManager.AdLoadCallback {
    public final HomeFragment fragment;

    @Override
    public final void onPurchaseChecked(boolean isVisible) {
        // Once the fragment is detached from its activity, the result is ignored.
        if (!this.fragment.isAdded()) {
            return;
        }
        this.fragment.setNativeAdVisibility(!isVisible ? 0 : 8);
    }

    public MenuVisibilityListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
