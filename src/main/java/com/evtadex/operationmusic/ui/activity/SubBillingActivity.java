/*
 * VIP purchase screen built on SubscriptionActivity: it toasts the purchase outcome and, on
 * success, finishes through a FinishBillingTask posted to the inherited handler.
 */
package com.evtadex.operationmusic.ui.activity;

import android.widget.Toast;

import com.evtadex.operationmusic.R;

import app.actions.FinishBillingTask;
import app.subscription.SubscriptionActivity;

/** The VIP screen: mode 0 after the guide, mode 1 from the VIP buttons. */
public class SubBillingActivity extends SubscriptionActivity {
    public static final int MODE_DEFAULT = SubscriptionActivity.DEFAULT_MODE;

    @Override
    public void finishPage() {
        // Posted rather than run inline, so finishing happens after the current callback returns.
        handler.post(new FinishBillingTask(this));
    }

    @Override
    public void onPurchaseSucceeded() {
        Toast.makeText(this, R.string.label_purchase_success, Toast.LENGTH_SHORT).show();
        finishPage();
    }

    @Override
    public void onPurchaseFailed() {
        Toast.makeText(this, R.string.label_purchase_failed, Toast.LENGTH_SHORT).show();
    }
}
