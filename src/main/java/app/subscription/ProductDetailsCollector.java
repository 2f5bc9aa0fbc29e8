package app.subscription;

import java.util.concurrent.CountDownLatch;

/** Stores the earlier-price details of one product and counts the answer down. */
public final class ProductDetailsCollector implements BillingManager.DetailsListener {
    public final ProductItem item;
    public final CountDownLatch latch;

    public ProductDetailsCollector(ProductItem item, CountDownLatch latch) {
        this.item = item;
        this.latch = latch;
    }

    @Override
    public void onDetails(w2.g_2 details) {
        item.previousDetails = details;
        latch.countDown();
    }
}
