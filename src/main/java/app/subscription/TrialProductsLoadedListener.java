/*
 * Overrides nothing; behaves exactly like ProductsLoadedListener.
 */
package app.subscription;

public final class TrialProductsLoadedListener extends ProductsLoadedListener {
    public TrialProductsLoadedListener(SubscriptionActivity activity, boolean canTrial) {
        super(activity, canTrial);
    }
}
