package app.subscription;

import app.rate.ExchangeRateManager;

/** Lets the rate fetch write the trial price for this billing manager. */
public final class BillingCallbackAdapter implements ExchangeRateManager.Callback {
    public final BillingManager manager;

    public BillingCallbackAdapter(BillingManager manager) {
        this.manager = manager;
    }
}
