package com.evtadex.operationmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.util.concurrent.locks.LockSupport;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.n_2;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.e0_2;
import org.robolectric.RuntimeEnvironment;

import com.evtadex.operationmusic.manager.ad.AppOpenManager;
import com.evtadex.operationmusic.ui.activity.SearchActivity;
import com.evtadex.operationmusic.ui.activity.SubBillingActivity;
import com.google.android.material.appbar.MaterialToolbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.dialog.AdDialogFragment;
import ads.InterstitialAdManager;
import ads.NativeAdManager;
import ads.RewardedAdManager;
import app.subscription.BillingManager;
import app.subscription.FlagHolder;
import app.subscription.LongPrefs;
import app.subscription.ProductItem;

/** The VIP screen, billing's answers, and the ads that follow them. */
@RunWith(RobolectricTestRunner.class)
public class VipBillingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        BillingManager.instance = null;
        InterstitialAdManager.instance = null;
        AppOpenManager.instance = null;
        RewardedAdManager.instance = null;
    }

    private static void settle(ActivityControllerCheck check) {
        for (int i = 0; i < 100 && !check.done(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(20_000_000L);
        }
    }

    interface ActivityControllerCheck {
        boolean done();
    }

    private SubBillingActivity open(int mode) {
        ActivityController<SubBillingActivity> c = Robolectric.buildActivity(SubBillingActivity.class,
                new Intent(context, SubBillingActivity.class).putExtra("mode", mode)).setup();
        final SubBillingActivity a = c.get();
        settle(() -> a.adapter != null && ((TextView) a.findViewById(R.id.state)).getText().length() > 0);
        return a;
    }

    @Test
    public void vipScreenListsProductsWithoutPricesAndCloses() {
        SubBillingActivity a = open(1);
        assertEquals(4, a.adapter.getItemCount());
        assertEquals(View.GONE, a.videoPlayer.getVisibility());
        assertEquals(context.getString(R.string.label_not_opened), ((TextView) a.findViewById(R.id.state)).getText().toString());
        for (ProductItem p : a.adapter.products) assertNull(p.details);
        assertEquals("", ((TextView) a.findViewById(R.id.des)).getText().toString());
        MaterialToolbar toolbar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void defaultModeShowsVideoIgnoresBackAndTryLimitedLeaves() {
        SubBillingActivity a = open(SubBillingActivity.MODE_DEFAULT);
        assertEquals(View.VISIBLE, a.videoPlayer.getVisibility());
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.trylimited).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, LongPrefs.readLong(a, "key_sub_id"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void startAsksBillingAndTheFailurePathRuns() {
        SubBillingActivity a = open(1);
        ProductItem yearly = a.adapter.products.get(3);
        w2.g_2 details = new w2.g_2();
        details.c = yearly.productId;
        details.d = "subs";
        w2.g_2.d_2 offer = new w2.g_2.d_2();
        offer.a = "token";
        offer.b.a.add(new w2.g_2.b_2("US$9.99", 9990000L, "USD"));
        details.g.add(offer);
        yearly.details = details;
        a.updatePriceText(yearly);
        assertEquals("US$9.99 per year", ((TextView) a.findViewById(R.id.des)).getText().toString());
        a.bStart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(21, BillingManager.get(a).planCode);
        assertEquals(context.getString(R.string.label_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void trialOfferFollowsTheOfferClock() {
        LongPrefs.writeLong(context, "sub_first_time", 1);
        context.getSharedPreferences(d9.a_2.class.getName(), 0).edit().putLong("trialTime", System.currentTimeMillis())
                .putLong("trialDate", BillingManager.getInstance(context).date).commit();
        assertTrue(n_2.a(context) > 0);
        SubBillingActivity a = open(SubBillingActivity.MODE_DEFAULT);
        assertTrue(a.mcanTrial);
        assertEquals(2, a.adapter.getItemCount());
        assertEquals(BillingManager.skus[0], a.adapter.products.get(0).productId);
        assertEquals(View.VISIBLE, a.findViewById(R.id.preferetial).getVisibility());
        assertEquals(View.GONE, a.videoPlayer.getVisibility());
    }

    private final List<Boolean> answers = new ArrayList<>();

    @Subscribe
    public void onFlag(FlagHolder flag) {
        answers.add(flag.enabled);
    }

    @Test
    public void unpaidHidesNothingAndATestSetPaidStateHidesAds() {
        BillingManager billing = BillingManager.getInstance(context);
        final List<Boolean> heard = new ArrayList<>();
        billing.checkPremium(new BillingManager.AdLoadCallback() {
            @Override
            public void onAdStateChanged(boolean paid) {
                heard.add(paid);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertFalse(heard.get(0));
        assertFalse(billing.isVip() || billing.isAdFree() || billing.isSubscribed() || billing.isPurchased());
        InterstitialAdManager.getInstance(context).loadAd();
        assertFalse(InterstitialAdManager.getInstance(context).loading);
        AppOpenManager.getInstance(RuntimeEnvironment.getApplication()).loadAd();
        assertTrue(AppOpenManager.instance.isLoading);

        EventBus.getDefault().register(this);
        billing.setPaid(true);
        EventBus.getDefault().unregister(this);
        assertEquals(true, heard.get(1));
        assertEquals(true, answers.get(0));
        assertTrue(billing.isVip() && billing.isAdFree() && billing.isSubscribed() && billing.isPurchased());
        AppOpenManager.instance = null;
        AppOpenManager.getInstance(RuntimeEnvironment.getApplication()).loadAd();
        assertFalse(AppOpenManager.instance.isLoading);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        final boolean[] ran = new boolean[1];
        e0_2.o(activity, "download", () -> ran[0] = true, null);
        assertTrue(ran[0]);
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        NativeAdManager natives = new NativeAdManager();
        natives.loadAd(activity);
        assertFalse(natives.loading);
        assertNull(natives.nativeAd);
    }

    @Test
    public void interstitialWithNoAdRunsTheNextStepAtOnce() {
        final boolean[] ran = new boolean[1];
        InterstitialAdManager.getInstance(context).showAd(Robolectric.setupActivity(FragmentActivity.class), () -> ran[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
        assertFalse(InterstitialAdManager.getInstance(context).isAdLoaded());
    }

    private AdDialogFragment gate(FragmentActivity activity, Runnable onStart, Runnable onSkip) {
        e0_2.o(activity, "download", onStart, onSkip);
        shadowOf(Looper.getMainLooper()).idle();
        return (AdDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AdDialogFragment");
    }

    @Test
    public void rewardGateCountsDownThenRunsTheTaskOnceTheRewardIsEarned() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        final int[] started = new int[1];
        AdDialogFragment dialog = gate(activity, () -> started[0]++, () -> { });
        assertEquals(context.getString(R.string.label_ad_dialog_title_download),
                ((TextView) dialog.getDialog().findViewById(R.id.adTitle)).getText().toString());
        assertEquals(0, started[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, started[0]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void rewardGateSkipAndSubscribe() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        final boolean[] skipped = new boolean[1];
        AdDialogFragment dialog = gate(activity, () -> { }, () -> skipped[0] = true);
        dialog.getDialog().findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(skipped[0]);
        activity = Robolectric.setupActivity(FragmentActivity.class);
        dialog = gate(activity, () -> { }, () -> { });
        dialog.getDialog().findViewById(R.id.viplayout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubBillingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("mode", 0));
        assertNotNull(next);
    }

    @Test
    public void floatingVipButtonOpensTheVipScreenUnlessPaid() {
        Intent search = new Intent(context, SearchActivity.class).putExtra("where", 1);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        activity.findViewById(R.id.floating_vip).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubBillingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("mode", 0));
        BillingManager.getInstance(context).setPaid(true);
        activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        assertNull(activity.findViewById(R.id.floating_vip));
    }
}
