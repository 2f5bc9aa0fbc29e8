/*
 * Shows a paywall screen that lists purchasable products, shows their prices and starts the
 * purchase flow for the chosen one. onCreate wires the views and picks a video or image layout
 * from the launch mode and a first-run flag. It then connects the billing manager, whose purchase
 * check calls loadProducts to build the product list and hand it to a request object. fetchPrices
 * issues two detail queries per item against one shared latch. updatePriceText and ProductAdapter
 * turn the stored details into price text, and the start button runs onStartSubscribe, which
 * builds flow parameters and calls launchBillingFlow. A PollThread ticks every second until
 * onDestroy sets its stopped flag.
 */
package app.subscription;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.appbar.MaterialToolbar;
import com.callevex.subscription.sublib.SubVideoPayer;
import com.callevex.subscription.sublib.TimeEndsView;
import com.evtadex.operationmusic.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import logging.AppLog;

public abstract class SubscriptionActivity extends BaseActivity2 implements BillingManager.BillingListener, View.OnClickListener {

    /**
     * Set to true by updateState for the lifetime and valid states and to false for the void
     * state; any other state leaves it unchanged.
     */
    public boolean msubscribed;

    /**
     * Struck through in onCreate; shows the earlier price and is hidden whenever it matches the
     * current one.
     */
    public TextView oldPriceView;
    public TextView descView;
    public Button bStart;
    public static final int DEFAULT_MODE = 0;
    /**
     * Read from the "mode" intent extra. DEFAULT_MODE (0) can select the video layout, makes back
     * presses do nothing, and makes a tap on the "trylimited" view write key_sub_id before
     * closing.
     */
    public int mode;
    /**
     * Set in the purchase callback. It chooses which product set loadProducts builds, and it lets
     * onStartSubscribe fall back to the clicked view's tag when no list item is selected.
     */
    public boolean mcanTrial;
    public RecyclerView list;
    /**
     * Created on the thread that constructs the activity, so runnables posted from the poll thread
     * run on the UI thread.
     */
    public Handler handler = new Handler();
    /**
     * True only on the visit that finds "sub_first_time" still at 0; that visit also writes 1 to
     * the preference.
     */
    public boolean firstTime;
    public TimeEndsView timeEndsView;
    public PollThread ticker;
    public SubVideoPayer videoPlayer;
    public ProductAdapter adapter;

    /**
     * Builds the product list for either the trial case or the regular case, then passes it to
     * manager.connect inside a request object. The same list is given both as the request input
     * and as the listener's data, so whatever the listener receives is these same item objects.
     */
    public static void loadProducts(SubscriptionActivity activity, boolean canTrial) {
        BillingManager manager = BillingManager.getInstance(activity);

        List<ProductItem> objects = new ArrayList<>();
        // Trial set: two "inapp" items. The first is preselected and takes its id from skus[0];
        // the second takes its id from lifetimeId(). Neither item gets an offerToken.
        if (canTrial) {
            ProductItem trialProduct = new ProductItem();
            trialProduct.selected = true;
            trialProduct.productId = BillingManager.skus[0];
            trialProduct.type = "inapp";
            trialProduct.title = activity.getResources().getString(
                    R.string.label_life_time_vip);
            trialProduct.subtitle = activity.getResources()
                    .getString(R.string.label_forever);

            ProductItem lifetime = new ProductItem();
            lifetime.productId = manager.lifetimeId();
            lifetime.type = "inapp";
            lifetime.title = activity.getResources().getString(
                    R.string.label_life_time_vip);
            lifetime.subtitle = activity.getResources()
                    .getString(R.string.label_forever);


            objects.add(trialProduct);
            objects.add(lifetime);

            w2.l_2.a_2 params = new w2.l_2.a_2();
            params.a = "subs";
            params.a();
            manager.connect(new TrialProductsRequest(manager, objects,
                    new TrialProductsLoadedListener(activity,
                            canTrial), objects));
        } else {
            // Regular set: three "subs" plans whose offerToken values come from skus[1], skus[2]
            // and skus[3], plus a lifetime "inapp" item whose offerToken is skus[0].
            ProductItem product1 = new ProductItem();
            product1.productId = manager.yearlyId();
            product1.type = "subs";
            product1.title = activity.getResources().getString(
                    R.string.label_yearly_vip);
            product1.subtitle = activity.getResources().getString(
                    R.string.label_yearly);
            product1.offerToken = BillingManager.skus[1];

            ProductItem product2 = new ProductItem();
            product2.productId = manager.monthlyId();
            product2.type = "subs";
            product2.title = activity.getResources().getString(
                    R.string.label_no_monthly);
            product2.subtitle = activity.getResources().getString(
                    R.string.label_monthly);
            product2.offerToken = BillingManager.skus[2];

            ProductItem product3 = new ProductItem();
            product3.productId = manager.weeklyId();
            product3.type = "subs";
            product3.title = activity.getResources().getString(
                    R.string.label_no_weekly);
            product3.subtitle = activity.getResources().getString(
                    R.string.label_weekly);
            product3.offerToken = BillingManager.skus[3];

            ProductItem product4 = new ProductItem();
            // In this branch the yearly plan (product1) is the one preselected.
            product1.selected = true;
            product4.productId = manager.lifetimeId();
            product4.type = "inapp";
            product4.title = activity.getResources().getString(
                    R.string.label_life_time_vip);
            product4.subtitle = activity.getResources()
                    .getString(R.string.label_forever);
            product4.offerToken = BillingManager.skus[0];


            // The adapter order is lifetime, weekly, monthly, yearly, so the preselected yearly
            // plan ends up last in the horizontal list.
            objects.add(product4);
            objects.add(product3);
            objects.add(product2);
            objects.add(product1);

            w2.l_2.a_2 params = new w2.l_2.a_2();
            params.a = "subs";
            params.a();
            manager.connect(new ProductsRequest(manager, objects,
                    new ProductsLoadedListener(activity,
                            canTrial), objects));
        }

    }

    /**
     * The latch count is twice the list size because each item gets two queries: one by productId
     * and one by offerToken. For example, four items give a count of 8. The updater thread and
     * every collector share the same latch.
     */
    public static void fetchPrices(SubscriptionActivity activity, List<ProductItem> skuList, boolean canTrial) {
        CountDownLatch lathc = new CountDownLatch(2 * skuList.size());
        new Thread(new SubscriptionUiUpdater(activity, lathc, canTrial, skuList))
                .start();

        for (ProductItem item : skuList) {
            BillingManager.getInstance(activity).queryDetails(item.type, item.productId,
                    new ProductDetailsCollectorMain(item, lathc));
        }
        // The second pass queries by offerToken and uses a different collector type, which keeps
        // these results apart from those of the first pass.
        for (ProductItem item : skuList) {
            BillingManager.getInstance(activity).queryDetails(item.type, item.offerToken,
                    new ProductDetailsCollector(item, lathc));
        }
    }

    /**
     * Maps a state constant to the header text, colour, crown icon and button visibility. FORVER
     * and VALID continue to the shared tail, which hides descView and sets the close icon. VOID
     * and unknown values return early, so the description, toolbar icon, trial link and old price
     * stay as they were.
     */
    public static void updateState(SubscriptionActivity activity, int state) {
        TextView tv = activity.findViewById(R.id.state);
        Drawable vipState = activity.getResources().getDrawable(R.mipmap.king_icon);
        // setCompoundDrawables draws a drawable at its own bounds, so without this call the icon
        // would have zero size and not show.
        vipState.setBounds(0, 0, vipState.getMinimumWidth(), vipState.getMinimumHeight());
        MaterialToolbar toolbar = activity.findViewById(R.id.toolbar);
        View tryLimited = activity.findViewById(R.id.trylimited);
        switch (state) {
            case _StateService.FORVER:
                tv.setText(R.string.label_life_time_vip);
                tv.setTextColor(activity.getResources().getColor(
                        R.color.vip_color));
                tv.setCompoundDrawables(vipState, null, null, null);
                activity.bStart.setVisibility(View.GONE);
                activity.msubscribed = true;
                tryLimited.setVisibility(View.GONE);
                activity.oldPriceView.setVisibility(View.GONE);
                break;
            case _StateService.VALID:
                tv.setText(R.string.label_subscription);
                tv.setTextColor(activity.getResources().getColor(
                        R.color.vip_color));
                tv.setCompoundDrawables(vipState, null, null, null);
                activity.oldPriceView.setVisibility(View.GONE);
                activity.bStart.setVisibility(View.GONE);
                activity.msubscribed = true;
                tryLimited.setVisibility(View.GONE);
                break;
            case _StateService.VOID:
                tv.setText(R.string.label_not_opened);
                tv.setTextColor(activity.getResources().getColor(
                        R.color.none_vip_color));
                tv.setCompoundDrawables(null, null, null, null);
                activity.bStart.setVisibility(View.VISIBLE);
                activity.msubscribed = false;
                // An unsubscribed user keeps the description text and the current navigation icon.
                return;
            default:
                return;
        }
        activity.descView.setVisibility(View.GONE);
        Drawable closeDrawable = activity.getResources().getDrawable(R.mipmap.close_icon);
        toolbar.setNavigationIcon(closeDrawable);

    }

    /**
     * Writes the selected product's price into descView, oldPriceView and the start button, and
     * does nothing until details exist. For "subs" items, a g list with more than one entry makes
     * the code use its last entry and the "_after" string with the trial label. For example, a
     * size of 2 gives index 1, pidx 1, label_yearly_after and label_trial, while a size of 1 gives
     * index 0, label_yearly and label_continue.
     */
    public final void updatePriceText(ProductItem p) {
        if (p.details != null) {

            String type = p.type;

            if (type == "subs") {
                int index = 0;
                int pidx = 0;
                int previousIndex = 0;
                if (p.details.g.size() > 1) {
                    index = p.details.g.size() - 1;
                    pidx = 1;
                }

                if (p.previousDetails != null
                        && p.previousDetails.g.size() > 1) {
                    previousIndex = p.previousDetails.g.size() - 1;
                }
                // This stays empty when there are no previous details, so the old-price line
                // formats an empty string.
                String priceText = "";
                if (p.previousDetails != null) {
                    priceText = ((w2.g_2.b_2) ((w2.g_2.d_2) p.previousDetails.g.get(previousIndex)).b.a.get(0)).a;
                }

                String pricedesText = ((w2.g_2.b_2) ((w2.g_2.d_2) p.details.g.get(index)).b.a.get(0)).a;

                // This only hides the view; nothing in this method makes it visible again, so the
                // state carries over to later calls.
                if (pricedesText.equals(priceText)) {
                    oldPriceView.setVisibility(View.GONE);
                }

                // The three id checks are separate ifs, and an id that matches none of them leaves
                // the texts unchanged.
                if (p.productId.equals(BillingManager.getInstance(this)
                        .yearlyId())) {
                    if (pidx != 0) {
                        oldPriceView.setText(String.format(getResources()
                                .getString(R.string.label_yearly_after), priceText));
                        descView.setText(String.format(getResources().getString(R.string.label_yearly_after), pricedesText));
                        bStart.setText(getResources().getString(R.string.label_trial));

                    } else {
                        oldPriceView.setText(String.format(getResources()
                                .getString(R.string.label_yearly), priceText));
                        descView.setText(String.format(getResources().getString(R.string.label_yearly), pricedesText));
                        bStart.setText(getResources().getString(R.string.label_continue));

                    }

                }
                if (p.productId.equals(BillingManager.getInstance(this)
                        .monthlyId())) {
                    if (pidx != 0) {
                        oldPriceView.setText(String.format(getResources()
                                .getString(R.string.label_monthly_after), priceText));
                        descView.setText(String.format(getResources().getString(R.string.label_monthly_after), pricedesText));
                        bStart.setText(getResources().getString(R.string.label_trial));

                    } else {
                        oldPriceView.setText(String.format(getResources()
                                .getString(R.string.label_monthly), priceText));
                        descView.setText(String.format(getResources().getString(R.string.label_monthly), pricedesText));
                        bStart.setText(getResources().getString(R.string.label_continue));

                    }
                }
                if (p.productId.equals(BillingManager.getInstance(this)
                        .weeklyId())) {
                    if (pidx != 0) {
                        oldPriceView.setText(String.format(getResources()
                                .getString(R.string.label_weekly_after), priceText));
                        descView.setText(String.format(getResources().getString(R.string.label_weekly_after), pricedesText));
                        bStart.setText(getResources().getString(R.string.label_trial));

                    } else {
                        oldPriceView.setText(String.format(getResources()
                                .getString(R.string.label_weekly), priceText));
                        descView.setText(String.format(getResources().getString(R.string.label_weekly), pricedesText));
                        bStart.setText(getResources().getString(R.string.label_continue));

                    }

                }

            } else if (type == "inapp"
                    && p.productId.equals(BillingManager.getInstance(this)
                    .lifetimeId())) {

                // In the default mode both texts read "price/title", a line break, then the
                // subtitle. For example, price "9.99" and title "VIP" give "9.99/VIP" followed by
                // the subtitle. Other modes show only the subtitle.
                if (mode == DEFAULT_MODE) {
                    if (p.previousDetails != null) {
                        oldPriceView.setText(p.previousDetails.a().a
                                + "/" + p.title + "\n"
                                + p.subtitle);
                    }
                    descView.setText(p.details.a().a
                            + "/" + p.title + "\n"
                            + p.subtitle);

                } else {

                    descView.setText(p.subtitle);

                }

                bStart.setText(getResources().getString(
                        R.string.label_continue));

                // The old price is hidden when both details carry the same price string.
                if (p.previousDetails != null
                        && p.details.a().a
                        .equals(p.previousDetails.a().a)) {
                    oldPriceView.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Chooses the product to buy. The first selected adapter item wins; otherwise, only when
     * mcanTrial is set, the tag on the clicked view is used. Nothing happens if no product is
     * found or its details are still null.
     */
    private void onStartSubscribe(View v) {
        ProductItem s_product = null;
        if (null != adapter && null != adapter.products && adapter.products.size() > 0) {
            for (ProductItem product : adapter.products) {
                if (product.selected) {
                    s_product = product;
                    break;
                }
            }
        }
        if (null == s_product) {
            if (mcanTrial) {
                s_product = (ProductItem) v.getTag();
            }
        }
        if (null != s_product && null != s_product.details) {
            BillingManager billingManager = BillingManager.getInstance(this);
            w2.g_2 detail = s_product.details;
            // Registers this activity as the manager's listener before the flow starts.
            billingManager.listener = this;

            String offerToken;
            // "subs" purchases take the offer token from the first entry of g, while the prices
            // shown on screen come from its last entry. "inapp" purchases use an empty token,
            // which passes the null check below.
            if ("subs".equals(detail.d)) {
                offerToken = ((w2.g_2.d_2) detail.g.get(0)).a;
            } else {
                offerToken = "";
            }

            w2.e_2.a_2[] paramsArray = new w2.e_2.a_2[1];
            w2.e_2.a_2.a_3 paramsBuilder = new w2.e_2.a_2.a_3();
            paramsBuilder.a = detail;
            if (detail.a() != null) {
                paramsBuilder.b = detail.a().d;
            }
            paramsBuilder.b = offerToken;
            // These checks throw before any flow is built, so a null detail or token never reaches
            // the billing client.
            if (paramsBuilder.a == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            if (offerToken == null) {
                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
            }
            paramsArray[0] = new w2.e_2.a_2(paramsBuilder);
            y7.b0_2<w2.e_2.a_2> wrappedParams = new y7.b0_2<>(Arrays.asList(paramsArray));
            ArrayList<w2.e_2.a_2> paramsList = new ArrayList<>(wrappedParams);
            boolean hasProducts = !paramsList.isEmpty();
            if (!hasProducts) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            w2.e_2.a_2 firstParams = paramsList.get(0);
            // Every entry after the first must have the same d value as the first unless it is
            // "play_pass_subs". With the single entry built here the loop only checks for null.
            for (int i = 0; i < paramsList.size(); i++) {
                w2.e_2.a_2 params = paramsList.get(i);
                if (params == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
                if (i != 0 && !params.a.d.equals(firstParams.a.d) && !params.a.d.equals("play_pass_subs")) {
                    throw new IllegalArgumentException("All products should have same ProductType.");
                }
            }
            String packageName = firstParams.a.b.optString("packageName");
            for (w2.e_2.a_2 params : paramsList) {
                if (!firstParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs")
                        && !packageName.equals(params.a.b.optString("packageName"))) {
                    throw new IllegalArgumentException("All products must have the same package name.");
                }
            }
            w2.e_2 flowParams = new w2.e_2();
            // True only when the first entry has a non-empty "packageName". In launchBillingFlow
            // this is what can make hasExtraParams true for this caller.
            flowParams.a = hasProducts && !paramsList.get(0).a.b.optString("packageName").isEmpty();
            flowParams.b = null;
            flowParams.c = null;
            boolean oldSkuInfoProvided = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
            boolean externalTransactionProvided = !TextUtils.isEmpty(null);
            if (oldSkuInfoProvided && externalTransactionProvided) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            // A null token and a zero value keep "prorationMode" and "oldSkuPurchaseToken" out of
            // the bundle later.
            w2.e_2.b_2 updateParams = new w2.e_2.b_2();
            updateParams.a = null;
            updateParams.b = 0;
            flowParams.d = updateParams;
            flowParams.f = new ArrayList<>();
            flowParams.g = false;
            // Stored in e, which launchBillingFlow reads back as productParamsList; f is left
            // empty, so the old SKU path there is not taken.
            flowParams.e = r5.t_2.o(paramsList);

            w2.f_2 result = launchBillingFlow(billingManager.billingClient, flowParams);
            AppLog.log("BillingManager launchBilling " + result.a);

            // Stores a plan code, price and currency on the manager. Yearly gets 21, monthly 10
            // and any other subscription 6. The amount is divided by one million, so 4990000
            // becomes 4.99. The subscription price comes from the last entry of g, matching the
            // one shown on screen.
            if ("subs".equals(detail.d)) {
                int size = detail.g.size();
                int index = size > 1 ? size - 1 : 0;
                if (detail.c.equals(BillingManager.getInstance(billingManager.context).yearlyId())) {
                    billingManager.planCode = 21;
                } else {
                    billingManager.planCode = detail.c.equals(BillingManager.getInstance(billingManager.context).monthlyId()) ? 10 : 6;
                }
                billingManager.purchasePrice = ((w2.g_2.b_2) ((w2.g_2.d_2) detail.g.get(index)).b.a.get(0)).b / 1E06;
                billingManager.currencyCode = ((w2.g_2.b_2) ((w2.g_2.d_2) detail.g.get(index)).b.a.get(0)).c;
            } else if ("inapp".equals(detail.d)) {
                billingManager.purchasePrice = detail.a().b / 1E06;
                billingManager.currencyCode = detail.a().c;
            }
            AppLog.log("BillingManager isTrial "
                    + true + " purchasePrice "
                    + billingManager.purchasePrice + " currencyCode "
                    + billingManager.currencyCode);
        }
    }

    // Starts the purchase flow; every result except a launched buy intent is posted back to the client's handler.
    private w2.f_2 launchBillingFlow(w2.c_2 client, w2.e_2 flowParams) {
        w2.f_2 result;
        // When C() reports false, the result j is posted and returned at the end without any
        // capability checks.
        if (client.C()) {
            ArrayList skuDetailsList = new ArrayList<>();
            skuDetailsList.addAll(flowParams.f);
            r5.t_2 productParamsList = flowParams.e;
            Iterator skuIterator = skuDetailsList.iterator();
            // Only the first element of each list is read; onStartSubscribe leaves f empty, so
            // skuDetails is null here.
            SkuDetails skuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
            Iterator paramsIterator = productParamsList.iterator();
            w2.e_2.a_2 firstParams = (w2.e_2.a_2) (paramsIterator.hasNext() ? paramsIterator.next() : null);
            if (skuDetails != null) {
                throw null;
            }
            w2.g_2 firstDetails = firstParams.a;
            String productId = firstDetails.c;
            String productType = firstDetails.d;
            // True when any of b, c, d.b, a or g is set. From onStartSubscribe only a can be true,
            // for example when the first product has a non-empty package name, and then client.z
            // is required.
            boolean hasExtraParams = !(flowParams.b == null && flowParams.c == null && flowParams.d.b == 0
                    && !flowParams.a && !flowParams.g);
            // The capability checks run in order and the first one that fails picks the error
            // result. That result falls through to the post at the end.
            if (productType.equals("subs") && !client.x) {
                r5.i_2.f("BillingClient", "Current client doesn't support subscriptions.");
                result = w2.w_2.l;
            } else if (hasExtraParams && !client.z) {
                r5.i_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                result = w2.w_2.f;
            } else if (skuDetailsList.size() > 1 && !client.D) {
                r5.i_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                result = w2.w_2.m;
            } else if (!productParamsList.isEmpty() && !client.E) {
                r5.i_2.f("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                result = w2.w_2.o;
            } else {
                Callable callable;
                // With z set, the full bundle of extras is built; otherwise a simpler callable
                // gets only the product id and type.
                if (client.z) {
                    boolean billingApi9 = client.A;
                    boolean pendingPurchases = client.F;
                    boolean alternativeBilling = client.G;
                    String libraryVersion = client.r;
                    int billingHelperValue = r5.i_2.a;
                    Bundle bundle = new Bundle();
                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                    int prorationMode = flowParams.d.b;
                    if (prorationMode != 0) {
                        bundle.putInt("prorationMode", prorationMode);
                    }
                    if (!TextUtils.isEmpty(flowParams.b)) {
                        bundle.putString("accountId", flowParams.b);
                    }
                    if (!TextUtils.isEmpty(flowParams.c)) {
                        bundle.putString("obfuscatedProfileId", flowParams.c);
                    }
                    if (flowParams.g) {
                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putStringArrayList("skusToReplace",
                                new ArrayList<>(Arrays.asList(new String[]{null})));
                    }
                    if (!TextUtils.isEmpty(flowParams.d.a)) {
                        bundle.putString("oldSkuPurchaseToken", flowParams.d.a);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putString("oldSkuPurchaseId", null);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putString("originalExternalTransactionId", null);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putString("paymentsPurchaseParams", null);
                    }
                    // Pending purchases are enabled only when both A and F are set on the client.
                    if (billingApi9 && pendingPurchases) {
                        bundle.putBoolean("enablePendingPurchases", true);
                    }
                    if (alternativeBilling) {
                        bundle.putBoolean("enableAlternativeBilling", true);
                    }
                    if (!skuDetailsList.isEmpty()) {
                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                        new ArrayList<>();
                        new ArrayList<>();
                        new ArrayList<>();
                        new ArrayList<>();
                        Iterator skuTokenIterator = skuDetailsList.iterator();
                        if (skuTokenIterator.hasNext()) {
                            skuTokenIterator.next();
                            throw null;
                        }
                        if (!skuDetailsTokens.isEmpty()) {
                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                        }
                        if (skuDetailsList.size() > 1) {
                            ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                            if (1 < skuDetailsList.size()) {
                                skuDetailsList.get(1);
                                throw null;
                            }
                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                        }
                    } else {
                        // Each entry adds its f token when that token is non-empty, always adds
                        // its offer token, and adds its c and d values to the additional lists
                        // only when it is not the first. One entry yields a single offer token and
                        // empty additional lists, which are then left out. ArrayList rejects a
                        // negative capacity, so this path needs at least one entry.
                        ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                        ArrayList<String> offerIdTokens = new ArrayList<>();
                        for (int i = 0; i < productParamsList.size(); i++) {
                            w2.e_2.a_2 params = (w2.e_2.a_2) productParamsList.get(i);
                            w2.g_2 details = params.a;
                            if (!details.f.isEmpty()) {
                                skuDetailsTokens.add(details.f);
                            }
                            offerIdTokens.add(params.b);
                            if (i > 0) {
                                additionalSkus.add(((w2.e_2.a_2) productParamsList.get(i)).a.c);
                                additionalSkuTypes.add(((w2.e_2.a_2) productParamsList.get(i)).a.d);
                            }
                        }
                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                        if (!skuDetailsTokens.isEmpty()) {
                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                        }
                        if (!additionalSkus.isEmpty()) {
                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                        }
                    }
                    // The product path always adds SKU_OFFER_ID_TOKEN_LIST, so a client without B
                    // returns n here after posting it.
                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.B) {
                        result = w2.w_2.n;
                        // Thread.interrupted() also clears the interrupt flag; the result is
                        // posted only when the thread was not interrupted.
                        if (!Thread.interrupted()) {
                            client.s.post(new w2.q(0, client, result));
                        }
                        return result;
                    }
                    if (skuDetails != null) {
                        throw null;
                    }
                    boolean hasPackageName;
                    // hasPackageName feeds the version choice below, alongside the extra it
                    // controls.
                    if (!TextUtils.isEmpty(firstParams.a.b.optString("packageName"))) {
                        bundle.putString("skuPackageName", firstParams.a.b.optString("packageName"));
                        hasPackageName = true;
                    } else {
                        hasPackageName = false;
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putString("accountName", null);
                    }
                    // The proxy package comes from this activity's own launch intent. A package
                    // the package manager cannot find is recorded with the literal "package not
                    // found".
                    Intent intent = getIntent();
                    if (intent == null) {
                        r5.i_2.f("BillingClient", "Activity's intent is null.");
                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                        String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                        bundle.putString("proxyPackage", proxyPackage);
                        try {
                            bundle.putString("proxyPackageVersion",
                                    client.u.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                        } catch (PackageManager.NameNotFoundException e) {
                            bundle.putString("proxyPackageVersion", "package not found");
                        }
                    }
                    // Picks 17 when E is set and the list is non-empty, else 15 when the C field
                    // is set and a package name was added, else 9 when A is set, else 6. Because
                    // an earlier check rejects a non-empty list when E is false, every call from
                    // onStartSubscribe that reaches here gets 17.
                    int apiVersion = client.E && !productParamsList.isEmpty() ? 17
                            : client.C && hasPackageName ? 15 : client.A ? 9 : 6;
                    callable = new w2.m_2(client, apiVersion, productId, productType, flowParams, bundle);
                } else {
                    callable = new w2.n_2(client, productId, productType);
                }
                // The callable is submitted with a 5000 ms limit, and the wait below uses the same
                // 5000 ms.
                Future future = client.G(callable, 5000L, null, client.s);
                try {
                    Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                    int responseCode = r5.i_2.a("BillingClient", response);
                    String debugMessage = r5.i_2.d("BillingClient", response);
                    // A non-zero code becomes a new result carrying that code and the debug
                    // message, which is posted and returned.
                    if (responseCode != 0) {
                        r5.i_2.f("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                        result = new w2.f_2();
                        result.a = responseCode;
                        result.b = debugMessage;
                        if (!Thread.interrupted()) {
                            client.s.post(new w2.q(0, client, result));
                        }
                        return result;
                    }
                    // On success the pending buy intent is wrapped for ProxyBillingActivity and
                    // started from this activity, so the purchase screen opens on top of the
                    // paywall.
                    Intent buyIntent = new Intent(this, ProxyBillingActivity.class);
                    buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                    startActivity(buyIntent);
                    return w2.w_2.i;
                } catch (TimeoutException | CancellationException e) {
                    r5.i_2.g("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                    result = w2.w_2.k;
                } catch (Exception e) {
                    r5.i_2.g("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                    result = w2.w_2.j;
                }
            }
        } else {
            result = w2.w_2.j;
        }
        // Every path that does not return early ends here, so each error result is posted once.
        if (!Thread.interrupted()) {
            client.s.post(new w2.q(0, client, result));
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Only the start button is routed to the purchase flow; other views that use this listener
        // are ignored.
        if (v.getId() == R.id.start) {
            onStartSubscribe(v);
        }
    }

    /**
     * The order matters: the price views are assigned and mode is read before the layout branch
     * and before connect is called, because the layout depends on mode and later price updates
     * write to those views. The ticker starts last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_layout);

        MaterialToolbar toolbar =  findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// 这里处理点击事件
                finishPage();
            }
        });



        View tryLimited = findViewById(R.id.trylimited);
        tryLimited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the default mode, 3 is written under "key_sub_id" before the page closes.
                if (mode == DEFAULT_MODE) {
                    LongPrefs.writeLong(SubscriptionActivity.this, "key_sub_id", 3);
                }
                finishPage();
            }
        });
        list = findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        list.setLayoutManager(llm);

        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The gap is applied on all four sides, so two neighbouring items end up twice the
                // gap apart: for example, 8 px each gives 16 px between cards.
                int gap = getResources().getDimensionPixelOffset(R.dimen.gap);
                outRect.left = gap;
                outRect.right = gap;
                outRect.top = gap;
                outRect.bottom = gap;
            }
        });

        oldPriceView = findViewById(R.id.olddes);
        TextPaint paint  = oldPriceView.getPaint();

        // The strike-through marks this line as the earlier price.
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        descView = findViewById(R.id.des);
        bStart = findViewById(R.id.start);
        bStart.setOnClickListener(this);
        View preferential = findViewById(R.id.preferetial);
        timeEndsView = preferential.findViewById(R.id.timeEndsView);
        // A stored value of 0 is treated as the first visit; writing 1 makes every later visit
        // non-first.
        if (LongPrefs.readLong(this, "sub_first_time") == 0) {
            LongPrefs.writeLong(this, "sub_first_time", 1);
            firstTime = true;
        } else {
            firstTime = false;
        }
        if (getIntent() != null) {
            mode = getIntent().getIntExtra("mode", DEFAULT_MODE);
        }

        videoPlayer = findViewById(R.id.subplayer);

        View subImage = findViewById(R.id.sub_image);
        View vipState = findViewById(R.id.state);
        MaterialToolbar toolbar1 = findViewById(R.id.toolbar);
        View mainLayout = findViewById(R.id.mainLayout);
        View trylimited = findViewById(R.id.trylimited);
        // mview is false only when n_2.a(this) is positive and this is not the first visit. For
        // example, a later visit with a positive value shows the image layout even in the default
        // mode.
        boolean mview = !(androidx.appcompat.widget.n_2.a(this) > 0 && !firstTime);
        // Video layout: the image and state views are hidden, the asset "sub_success.mp4" is
        // handed to the player, the top margin is sub_top1, the trial link is shown, and the
        // navigation icon is removed. If the asset cannot be opened the error is only logged and
        // the player gets no file.
        if (mode == DEFAULT_MODE && mview) {

            videoPlayer.setVisibility(View.VISIBLE);
            subImage.setVisibility(View.GONE);
            vipState.setVisibility(View.GONE);


            AssetManager assetManager = getAssets();

            AssetFileDescriptor afd = null;
            try {
                afd = assetManager.openFd("sub_success.mp4");
                videoPlayer.setFd(afd);
            } catch (IOException e) {
                AppLog.log(e.getMessage());
            }
            toolbar1.setTitle("");
            int top = getResources().getDimensionPixelOffset(
                    R.dimen.sub_top1);
            ((FrameLayout.LayoutParams) mainLayout.getLayoutParams()).setMargins(0, top, 0, 0);
            trylimited.setVisibility(View.VISIBLE);
            toolbar1.setNavigationIcon(null);
            oldPriceView.setVisibility(View.VISIBLE);
        } else {

            // Image layout: the state row is shown, the top margin is sub_top2, the trial link and
            // old price are hidden, and a close icon replaces the navigation icon.
            videoPlayer.setVisibility(View.GONE);
            subImage.setVisibility(View.VISIBLE);
            vipState.setVisibility(View.VISIBLE);
            int top = getResources().getDimensionPixelOffset(
                    R.dimen.sub_top2);
            ((FrameLayout.LayoutParams) mainLayout.getLayoutParams()).setMargins(0, top, 0, 0);
            trylimited.setVisibility(View.GONE);

            Drawable closeDrawable = getResources().getDrawable(R.mipmap.close_icon);
            toolbar1.setNavigationIcon(closeDrawable);
            oldPriceView.setVisibility(View.GONE);

        }


        BillingManager.getInstance(this).connect(
                new BillingManager.PurchaseCallback() {

                    @Override
                    public void onPurchaseChecked(boolean subscribed) {
                        // This is the same condition that makes mview false, plus not subscribed.
                        // Because n_2.a is read again when the callback runs, the result can
                        // differ from the layout choice made above.
                        mcanTrial = !subscribed && androidx.appcompat.widget.n_2.a(SubscriptionActivity.this) > 0 && !firstTime;
                        loadProducts(SubscriptionActivity.this, mcanTrial);

                    }
                });
        TextView termsPrivacy = findViewById(R.id.terms_privacy);
        String terms = getResources().getString(R.string.label_terms_privacy);
        SpannableString sp = new SpannableString(terms);

        UserAgreementSpan userAgreement = new UserAgreementSpan(this);
        PrivacyPolicySpan privacy = new PrivacyPolicySpan(this);

        ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE);
        // Terms span from the first "[" through the first "]", and privacy from the last "["
        // through the last "]". For "See [Terms] and [Privacy]" this gives 4 to 11 and 16 to 25. A
        // string without brackets gives a start of -1, which setSpan rejects, and a single bracket
        // pair makes both spans cover the same range.
        int termsStart = terms.indexOf("[");
        int termsEnd = terms.indexOf("]") + 1;
        int privacyStart = terms.lastIndexOf("[");
        int privacyEnd = terms.lastIndexOf("]") + 1;

        sp.setSpan(span, termsStart, termsEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.WHITE), privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        sp.setSpan(userAgreement, termsStart, termsEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(privacy, privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        termsPrivacy.setText(sp);
        // A TextView passes taps to clickable spans only when a movement method such as
        // LinkMovementMethod is set.
        termsPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        // onTick runs on the poll thread, so each update is posted through handler to touch the
        // countdown view on the UI thread.
        ticker = new PollThread(this, new PollThread.TickListener() {
            @Override
            public void onTick(long time) {
                handler.post(new TimeEndsUpdater(SubscriptionActivity.this, time));
            }
        });
        ticker.start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Shuts down the video: cancels its timer, stops and releases the media player, clears the
        // reference, and gives up audio focus. Any exception is swallowed so the ticker below is
        // still stopped.
        try {
            SubVideoPayer payer = videoPlayer;
            payer.timer.cancel();
            MediaPlayer mediaPlayer = payer.mediaPlayer;
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    payer.mediaPlayer.stop();
                }
                payer.playing = false;
                payer.mediaPlayer.release();
                payer.mediaPlayer = null;
            }
            payer.audioManager.abandonAudioFocus(payer);
        } catch (Exception e) {
        }
        // The poll loop checks this flag after each one-second sleep, so one more tick can arrive
        // after destruction.
        ticker.stopped = true;
    }

    public abstract void onPurchaseSucceeded();

    public abstract void onPurchaseFailed();

    /**
     * Called by the toolbar navigation, the trial link and, outside the default mode, the back
     * key.
     */
    public abstract void finishPage();

    /**
     * State codes that updateState accepts; any other value makes it return without changes.
     */
    private abstract class _StateService {
        public static final int FORVER = 1;
        public static final int VALID = 2;
        public static final int VOID = 3;
    }

    @Override
    public final void onBackPressed() {
        // In the default mode back presses do nothing, and super is never called, so the page
        // stays open until finishPage runs.
        if (mode == DEFAULT_MODE) ;
        else finishPage();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Every second, reads n_2.a(context3) and passes the value to the listener, until stopped is
     * set or the thread is interrupted.
     */
    public static final class PollThread extends Thread {
        public boolean stopped;
        public Context context3;
        public TickListener listener;

        public PollThread(Context context, TickListener l) {
            context3 = context;
            listener = l;
        }

        @Override
        public final void run() {
            while (!stopped) {
                if (listener != null) {
                    long time = androidx.appcompat.widget.n_2.a(context3);
                    listener.onTick(time);
                }
                // An interrupt during the sleep ends the thread at once rather than looping again.
                try { Thread.sleep(1000); } catch (InterruptedException e) { return; }
            }
        }

        public interface TickListener {
            void onTick(long time);
        }
    }

    /**
     * Shows the products as cards. Each card carries its product as the view tag plus the shared
     * click listener, so the listener can tell which product was tapped from the tag alone.
     */
    public final class ProductAdapter extends RecyclerView.Adapter {

        public Context context = SubscriptionActivity.this;
        public List<ProductItem> products;
        public View.OnClickListener clickListener;

        /**
         * The list is kept by reference; onStartSubscribe reads the same list through
         * adapter.products to find the selected item.
         */
        public ProductAdapter(List arrayList, ProductClickListener l) {
            products = arrayList;
            clickListener = l;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.product_item_view, parent, false);
            return new ProductViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            ProductViewHolder holder = (ProductViewHolder) viewHolder;
            ProductItem product = products.get(i);
            holder.titleView.setText(product.title);

            // The earlier price uses the last entry of g for "subs" items and a().a for "inapp"
            // items. Without previous details the old-price text is not set, so a reused holder
            // keeps whatever text it had before.
            if (product.previousDetails != null) {

                String type = product.type;

                if (type == "subs") {
                    int index = 0;

                    if (product.previousDetails.g.size() > 1) {
                        index = product.previousDetails.g
                                .size() - 1;

                    }

                    final String oldPrice = ((w2.g_2.b_2) ((w2.g_2.d_2) product.previousDetails.g
                            .get(index)).b.a.get(0)).a;
                    holder.oldPriceView.setText(oldPrice);


                } else if (type == "inapp") {

                    holder.oldPriceView.setText(product.previousDetails.a().a);

                }
            }

            if (product.details != null) {
                String type = product.type;

                // As with the earlier price, a subscription with several entries in g shows the
                // price of the last one.
                if (type == "subs") {
                    int index = 0;

                    if (product.details.g.size() > 1) {
                        index = product.details.g.size() - 1;
                    }

                    String pricedesText = ((w2.g_2.b_2) ((w2.g_2.d_2) product.details.g.get(index)).b.a.get(0)).a;
                    holder.priceView.setText(pricedesText);
                    holder.titleView.setText(product.title);

                } else if (type == "inapp") {

                    holder.priceView.setText(product.details.a().a);

                }
            }
            // Background, title colour and price colour all follow the selected flag, so changing
            // the selection needs a rebind to show.
            if (product.selected) {
                holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.product_selected_bg));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.sub_selected_txt_color));
            } else {
                holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.product_un_selected_bg));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
            }

            holder.priceView.setTextColor(context.getResources().getColor(product.selected ? R.color.sub_selected_txt_color : R.color.white));
            // Hidden only when both details exist and share the same c value; in every other case
            // the old-price view is shown, even if it has no text.
            if (product.previousDetails != null && product.details != null && product.previousDetails.c.equals(product.details.c)) {
                holder.oldPriceView.setVisibility(View.GONE);
            } else {
                holder.oldPriceView.setVisibility(View.VISIBLE);
            }


            holder.itemView.setTag(product);
            holder.itemView.setOnClickListener(clickListener);
        }

        @Override
        public final int getItemCount() {
            return products.size();
        }

        /**
         * Looks up the three text views once per holder and strikes through the old price, so bind
         * only sets text and colours.
         */
        public final class ProductViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public TextView priceView;
            public TextView oldPriceView;


            public ProductViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.txt);
                priceView = itemView.findViewById(R.id.price);
                oldPriceView = itemView.findViewById(R.id.oldprice);
                TextPaint p = oldPriceView.getPaint();
                p.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

        }
    }
}
