package ringtones;

import app.subscription.BillingManager;

public final class VisibilityListener implements BillingManager.AdLoadCallback {

    public final RingtonesFragment fragment;

    public VisibilityListener(RingtonesFragment ringtonesFragment) {
        this.fragment = ringtonesFragment;
    }

    @Override
    public final void onPurchaseChecked(boolean hide) {
        // Callbacks can arrive when the fragment is no longer added; those are dropped.
        if (!this.fragment.isAdded()) {
            return;
        }
        RingtonesFragment ringtonesFragment = this.fragment;
        // 0 and 8 are View.VISIBLE and View.GONE.
        int visibility = !hide ? 0 : 8;
        int defaultPosition = RingtonesFragment.DEFAULT_POSITION;
        ringtonesFragment.setNativeAdVisibility(visibility);
    }
}
