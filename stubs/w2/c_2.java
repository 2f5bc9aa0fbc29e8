// Stand-in for Play Billing's BillingClientImpl state under the name the VIP screen's purchase launch reads; readiness comes from the real client.
package w2;

import android.content.Context;
import android.os.Handler;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class c_2 {
    public boolean x, z, A, B, C, D, E, F, G;
    public String r = "7.1.1";
    public final Handler s;
    public final Context u;
    public final BillingClient client;
    public final PurchasesUpdatedListener listener;

    public c_2(Context context, BillingClient client, PurchasesUpdatedListener listener, Handler handler) {
        this.u = context;
        this.client = client;
        this.listener = listener;
        this.s = handler;
    }

    public boolean C() {
        return client.isReady();
    }

    public Future G(Callable callable, long timeout, Runnable onTimeout, Handler handler) {
        return Executors.newSingleThreadExecutor().submit(callable);
    }
}
