/*
 * Wraps a Play Billing client and holds the cached VIP flag. connect queues a callback and starts
 * at most one connection; once ready, loadPurchases queries in-app and subscription purchases and,
 * on the main thread, stores them, updates paid and answers every queued callback. setPaid tells
 * persistent listeners and posts a FlagHolder on EventBus. queryDetails fetches one product's
 * details, and for the lifetime id it also records the price and starts an exchange-rate fetch.
 * onPurchasesUpdated turns a completed purchase into paid and reports the result to listener.
 */
package app.subscription;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.rate.ExchangeRateManager;
import app.rate.RateFetchTask;
import logging.AppLog;

/**
 * The app's Play Billing side: connects, queries purchases and product details, and holds the VIP
 * state that every screen asks for. Unpaid until Play reports a purchase.
 */
public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Shared instance; getInstance replaces it whenever it is called with a different application
     * context.
     */
    public static BillingManager instance;
    // skus[0] is the discounted lifetime item; skus[1..3] the earlier prices of yearly, monthly, weekly.
    public static final String[] skus = {"vip_lifetime_offer", "vip_yearly_old", "vip_monthly_old", "vip_weekly_old"};

    public final Context context;
    /**
     * Main-thread handler; purchase results and the first answer to each new listener go through
     * it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final BillingClient client;
    public final w2.c_2 billingClient;
    public BillingListener listener;
    public int planCode;
    public double purchasePrice;
    public String currencyCode;
    public double price;
    /**
     * 24 * 3600 * 1000 = 86,400,000, one day in milliseconds.
     */
    public long date = 24 * 3600 * 1000L;
    public boolean paid;
    /**
     * True while startConnection is in flight, so repeated connect calls don't start a second
     * connection.
     */
    public boolean connecting;
    /**
     * listeners are told about every change of paid; pending callbacks are answered once and then
     * dropped.
     */
    public final List<AdLoadCallback> listeners = new ArrayList<>();
    public final List<AdLoadCallback> pending = new ArrayList<>();
    public final ArrayList purchases = new ArrayList();

    public BillingManager(Context context) {
        // The application context is kept so the singleton holds no activity.
        this.context = context.getApplicationContext();
        client = BillingClient.newBuilder(this.context).setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        billingClient = new w2.c_2(this.context, client, this, handler);
    }

    public static BillingManager getInstance(Context context) {
        // Compares by identity against the application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BillingManager(context);
        }
        return instance;
    }

    public String lifetimeId() { return "vip_lifetime"; }
    public String yearlyId() { return "vip_yearly"; }
    public String monthlyId() { return "vip_monthly"; }
    public String weeklyId() { return "vip_weekly"; }

    public boolean isVip() { return paid; }

    /** Registers a listener of the VIP state and answers it at once with the current state. */
    public void addListener(final AdLoadCallback callback) {
        listeners.add(callback);
        // Posted, so the first answer arrives on the main thread after addListener has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPurchaseChecked(paid);
            }
        });
    }

    public void setPaid(boolean value) {
        paid = value;
        // Iterates a copy, so a listener that registers another one during the call doesn't break
        // the loop.
        for (AdLoadCallback l : new ArrayList<>(listeners)) {
            l.onPurchaseChecked(value);
        }
        FlagHolder flag = new FlagHolder();
        flag.enabled = value;
        EventBus.getDefault().post(flag);
    }

    public void initialize(PurchaseResultCallback callback, int[] retries) {
        queryPurchases(callback, retries);
    }

    public void queryPurchases(PurchaseResultCallback callback, int[] retries) {
        connect(new ClearAndNotifyLegacyTask(this, new ArrayList(), new PurchaseListLoadedCallback(callback), purchases));
    }

    /** Runs the callback with the VIP state once the client has answered, connected or not. */
    public void connect(AdLoadCallback callback) {
        // The callback is queued before branching, so every path ends in answerPending, which
        // drains it.
        pending.add(callback);
        if (client.isReady()) {
            loadPurchases();
        } else if (!connecting) {
            connecting = true;
            client.startConnection(this);
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Cleared before branching, so a later connect can try again after a failure or a
        // disconnect.
        connecting = false;
        AppLog.log("BillingManager setup " + result.getResponseCode());
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            loadPurchases();
        } else {
            // On failure callbacks are still answered, with the last known paid value, which is
            // left unchanged.
            answerPending();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        connecting = false;
        answerPending();
    }

    public void loadPurchases() {
        final List<Purchase> found = Collections.synchronizedList(new ArrayList<Purchase>());
        // Counts the two queries still outstanding. Each answer decrements it, and only the one
        // that reaches 0 publishes: if INAPP answers first the count goes 2 to 1, and SUBS then
        // takes it to 0.
        final int[] left = {2};
        for (String type : new String[]{BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS}) {
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), (r, list) -> {
                found.addAll(list);
                if (--left[0] == 0) {
                    handler.post(() -> {
                        purchases.clear();
                        purchases.addAll(found);
                        // paid follows only these results: with no PURCHASED entry it becomes
                        // false, even if it was true before.
                        setPaid(anyPurchased(found));
                        answerPending();
                    });
                }
            });
        }
    }

    /** A pending purchase is not paid yet. */
    public static boolean anyPurchased(List<Purchase> list) {
        // A null list counts as no purchase.
        if (list != null) {
            for (Purchase p : list) {
                if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) return true;
            }
        }
        return false;
    }

    public void answerPending() {
        // Copied and cleared before calling, so a callback that calls connect again is queued for
        // the next round, not answered in this loop.
        List<AdLoadCallback> waiting = new ArrayList<>(pending);
        pending.clear();
        for (AdLoadCallback c : waiting) {
            c.onPurchaseChecked(paid);
        }
    }

    /** Answers with the product's details, or null when billing has none for it. */
    public void queryDetails(String type, final String productId, final DetailsListener callback) {
        // When the client is not ready, the answer is null at once and no connection is attempted.
        if (!client.isReady()) {
            callback.onDetails(null);
            return;
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(
                QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(type).build())).build();
        client.queryProductDetailsAsync(params, (r, list) -> {
            // Only the first returned product is used; a null or empty list gives null.
            w2.g_2 details = list == null || list.isEmpty() ? null : new w2.g_2(list.get(0));
            if (details != null && details.a() != null && productId.equals(lifetimeId())) {
                // Divides by one million: 4990000 becomes 4.99.
                price = details.a().b / 1E06;
                // Only the lifetime product, id "vip_lifetime", updates price and triggers the
                // rate fetch.
                fetchRate(details.a().c);
            }
            callback.onDetails(details);
        });
    }

    public void fetchRate(String currency) {
        if (ExchangeRateManager.instance == null) {
            ExchangeRateManager.instance = new ExchangeRateManager(context);
        }
        // Each call starts a new thread.
        new Thread(new RateFetchTask(ExchangeRateManager.instance, currency, new BillingCallbackAdapter(this))).start();
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        AppLog.log("BillingManager onPurchasesUpdated " + result.getResponseCode());
        // Success needs an OK code and at least one PURCHASED entry. A cancel, an error or a
        // pending-only result reports failure and leaves paid as it was.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && anyPurchased(list)) {
            setPaid(true);
            if (listener != null) listener.onPurchaseSucceeded();
        } else if (listener != null) {
            listener.onPurchaseFailed();
        }
    }

    public interface BillingListener {
        void onPurchaseSucceeded();

        void onPurchaseFailed();
    }

    /** One answer: paid or not. */
    public interface AdLoadCallback {
        void onPurchaseChecked(boolean paid);
    }

    public interface PurchaseCallback extends AdLoadCallback {
    }

    public interface PurchaseResultCallback {
        void restored(List purchases);
    }

    public interface DetailsListener {
        void onDetails(w2.g_2 details);
    }
}
