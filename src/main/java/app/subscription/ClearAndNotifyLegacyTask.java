/*
 * Callback that, once a purchase check finishes, empties the shared item list and hands the result
 * list to the stored callback on the owner's handler. Both lists are held by reference, so the
 * caller sees the clearing, and the callback receives whatever results holds when the posted task
 * runs.
 */
package app.subscription;

import java.util.ArrayList;
import java.util.List;

public final class ClearAndNotifyLegacyTask
    implements BillingManager.AdLoadCallback
{

    @Override
    public final void onPurchaseChecked(boolean flag)
    {
        // the items are cleared on every refresh
        if (true || flag)
        {
            items.clear();
        }
        // A null callback skips notification, but the clearing above still happens.
        if (callback != null)
        {
            // Delivery goes through the owner's handler, so the callback never runs inside
            // onPurchaseChecked itself.
            owner.handler.post(new Runnable() {

                @Override
                public final void run()
                {
                    callback.restored(results);
                }
            });
        }
    }

    public final BillingManager owner;
    public final List items;
    public final BillingManager.PurchaseResultCallback callback;
    public final List results;

    public ClearAndNotifyLegacyTask(BillingManager manager, ArrayList itemList, PurchaseListLoadedCallback purchaseListLoadedCallback,
            ArrayList resultList)
    {
        owner = manager;
        items = itemList;
        callback = purchaseListLoadedCallback;
        results = resultList;
    }
}
