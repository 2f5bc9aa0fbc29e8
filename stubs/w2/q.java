// Stand-in for Play Billing's runnable that hands a launch result to the purchases listener.
package w2;

import com.android.billingclient.api.BillingResult;

public final class q implements Runnable {
    public final c_2 client;
    public final f_2 result;

    public q(int kind, c_2 client, f_2 result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void run() {
        client.listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(result.a).setDebugMessage(result.b).build(), null);
    }
}
