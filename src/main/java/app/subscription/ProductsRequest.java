/*
 * A callback queued with billing. When billing answers, it posts to the main handler and passes
 * results, not items, to the listener; the paid value it receives is not used.
 */
package app.subscription;

import java.util.List;

/** Waits for billing's answer, then hands the product list to the screen. */
public class ProductsRequest implements BillingManager.AdLoadCallback {
    public final BillingManager manager;
    public final List items;
    public final ProductsLoadedListener listener;
    public final List results;

    public ProductsRequest(BillingManager manager, List items, ProductsLoadedListener listener, List results) {
        this.manager = manager;
        this.items = items;
        this.listener = listener;
        this.results = results;
    }

    @Override
    public void onPurchaseChecked(boolean paid) {
        // Posted through the billing manager's main-thread handler, so onProductsLoaded touches
        // the screen's views on that thread.
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProductsLoaded(results);
            }
        });
    }
}
