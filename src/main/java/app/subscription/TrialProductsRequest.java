/*
 * Same as ProductsRequest, but its constructor accepts only a TrialProductsLoadedListener.
 */
package app.subscription;

import java.util.List;

public final class TrialProductsRequest extends ProductsRequest {
    public TrialProductsRequest(BillingManager manager, List items, TrialProductsLoadedListener listener, List results) {
        super(manager, items, listener, results);
    }
}
