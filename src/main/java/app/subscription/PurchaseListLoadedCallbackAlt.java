/*
 * Adds nothing; forwards purchases exactly as PurchaseListLoadedCallback does.
 */
package app.subscription;

public final class PurchaseListLoadedCallbackAlt extends PurchaseListLoadedCallback {
    public PurchaseListLoadedCallbackAlt(BillingManager.PurchaseResultCallback callback) {
        super(callback);
    }
}
