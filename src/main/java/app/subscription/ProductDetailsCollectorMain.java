package app.subscription;

import java.util.concurrent.CountDownLatch;

/** Stores the current-price details of one product and counts the answer down. */
public final class ProductDetailsCollectorMain implements BillingManager.DetailsListener {
    public final ProductItem item;
    public final CountDownLatch latch;

    public ProductDetailsCollectorMain(ProductItem item, CountDownLatch latch) {
        this.item = item;
        this.latch = latch;
    }

    @Override
    public void onDetails(w2.g_2 details) {
        item.details = details;
        latch.countDown();
    }
}
