/*
 * Receives the product list once billing has answered. It installs a new adapter whose row clicks
 * go to ProductClickListener, then starts the price queries.
 */
package app.subscription;

import java.util.List;

/** Shows the products in the screen's list and asks billing for their prices. */
public class ProductsLoadedListener {
    public final SubscriptionActivity activity;
    public final boolean canTrial;

    public ProductsLoadedListener(SubscriptionActivity activity, boolean canTrial) {
        this.activity = activity;
        this.canTrial = canTrial;
    }

    public void onProductsLoaded(List<ProductItem> products) {
        // The answer can arrive after the screen has closed; nothing is done then.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.adapter = activity.new ProductAdapter(products, new ProductClickListener(activity));
        activity.list.setAdapter(activity.adapter);
        SubscriptionActivity.fetchPrices(activity, products, canTrial);
    }
}
