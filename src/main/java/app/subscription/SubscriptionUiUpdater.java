/*
 * Blocks in latch.await until every details collector has counted down, so it must not run on the
 * main thread. It then posts to the screen, which redraws the list, shows or hides the trial
 * offer, updates the price text of the selected product and sets the screen state. It does nothing
 * if interrupted or if the activity is closing.
 */
package app.subscription;

import android.view.View;

import com.evtadex.operationmusic.R;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Waits until billing has answered every price query, then shows prices, state and offer. */
public final class SubscriptionUiUpdater implements Runnable {
    public final SubscriptionActivity activity;
    public final CountDownLatch latch;
    public final boolean canTrial;
    public final List<ProductItem> products;

    public SubscriptionUiUpdater(SubscriptionActivity activity, CountDownLatch latch, boolean canTrial, List<ProductItem> products) {
        this.activity = activity;
        this.latch = latch;
        this.canTrial = canTrial;
        this.products = products;
    }

    @Override
    public void run() {
        try {
            // The latch's count must equal the number of queries whose collectors count it down;
            // each collector counts down once.
            latch.await();
        } catch (InterruptedException e) {
            // On interrupt the screen is left as it was.
            return;
        }
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) return;
                activity.adapter.notifyDataSetChanged();
                activity.findViewById(R.id.preferetial).setVisibility(canTrial ? View.VISIBLE : View.GONE);
                for (ProductItem p : products) {
                    if (p.selected) activity.updatePriceText(p);
                }
                // State 2 means VIP and 3 means not VIP, read from the cached flag.
                SubscriptionActivity.updateState(activity, BillingManager.getInstance(activity).isVip() ? 2 : 3);
            }
        });
    }
}
