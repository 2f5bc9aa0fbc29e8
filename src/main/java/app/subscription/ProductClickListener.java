/*
 * Each product view carries its ProductItem as a tag. A click marks that item selected, redraws
 * the list and updates the price text.
 */
package app.subscription;

import android.view.View;

/** Selects the tapped product and shows its price text. */
public final class ProductClickListener implements View.OnClickListener {
    public final SubscriptionActivity activity;

    public ProductClickListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProductItem product = (ProductItem) v.getTag();
        for (ProductItem p : activity.adapter.products) {
            // Compared by identity, so exactly the tapped item ends up selected and all others are
            // cleared.
            p.selected = p == product;
        }
        activity.adapter.notifyDataSetChanged();
        activity.updatePriceText(product);
    }
}
