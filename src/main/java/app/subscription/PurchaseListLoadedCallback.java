package app.subscription;

import java.util.List;

/** Hands the purchases Play reported on to the caller's callback, if one was given. */
public class PurchaseListLoadedCallback implements BillingManager.PurchaseResultCallback {
    public final BillingManager.PurchaseResultCallback callback;

    public PurchaseListLoadedCallback(BillingManager.PurchaseResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void restored(List purchases) {
        if (callback != null) callback.restored(purchases);
    }
}
