/*
 * Same flow as the legacy task: on a finished purchase check it empties the caller's item list.
 * Then, when a callback is present, it posts a task to the owner's handler that passes the results
 * list to it.
 */
package app.subscription;

import java.util.ArrayList;
import java.util.List;

public final class ClearAndNotifyTask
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
        if (callback != null)
        {
            // Posting defers the callback past onPurchaseChecked, so results is read when the
            // handler runs the task, not now.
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

    public ClearAndNotifyTask(BillingManager manager, ArrayList itemList, PurchaseListLoadedCallbackAlt purchaseListLoadedCallbackAlt,
            ArrayList resultList)
    {
        owner = manager;
        items = itemList;
        callback = purchaseListLoadedCallbackAlt;
        results = resultList;
    }
}
