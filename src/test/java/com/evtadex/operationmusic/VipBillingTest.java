/*
 * Robolectric tests cover the VIP purchase screen, the price text and purchase attempt, and the ad
 * managers whose behaviour depends on billing. Every billing and ad manager singleton is cleared
 * before each test, so each one starts from a fresh instance. open() launches SubBillingActivity
 * in a given mode and waits for its asynchronous setup, shown by the adapter existing and the
 * state label having text. Other tests drive MainActivity, SearchActivity, the ad dialog's
 * countdown and the rewarded ad's audio focus.
 */
package com.evtadex.operationmusic;

import static com.evtadex.operationmusic.AudioEditorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.n_2;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.evtadex.operationmusic.manager.ad.AppOpenManager;
import com.evtadex.operationmusic.ui.activity.SearchActivity;
import com.evtadex.operationmusic.ui.activity.SubBillingActivity;
import com.google.android.material.appbar.MaterialToolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import java.time.Duration;

import ad.dialog.AdDialogFragment;
import ads.InterstitialAdManager;
import ads.RewardDismissCallback;
import ads.RewardedAdManager;
import app.audio3.HomeFragment;
import app.subscription.BillingManager;
import app.subscription.LongPrefs;
import app.subscription.ProductItem;

/** The VIP screen, billing's answers, and the ads that follow them. */
@RunWith(RobolectricTestRunner.class)
public class VipBillingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Without this reset, a paid flag or loaded ad from an earlier test would carry over
        // through the shared instances.
        BillingManager.instance = null;
        InterstitialAdManager.instance = null;
        AppOpenManager.instance = null;
        RewardedAdManager.instance = null;
    }

    private SubBillingActivity open(int mode) throws Exception {
        ActivityController<SubBillingActivity> c = Robolectric.buildActivity(SubBillingActivity.class,
                new Intent(context, SubBillingActivity.class).putExtra("mode", mode)).setup();
        final SubBillingActivity a = c.get();
        // Setup finishes asynchronously; the state label gaining text marks the end of loading.
        waitFor(() -> a.adapter != null && ((TextView) a.findViewById(R.id.state)).getText().length() > 0);
        return a;
    }

    @Test
    public void vipScreenListsProductsWithoutPricesAndCloses() throws Exception {
        SubBillingActivity a = open(1);
        // Mode 1 lists four products with no video, and since no product details arrive in tests,
        // no prices and no description are shown.
        assertEquals(4, a.adapter.getItemCount());
        assertEquals(View.GONE, a.videoPlayer.getVisibility());
        assertEquals(context.getString(R.string.label_not_opened), ((TextView) a.findViewById(R.id.state)).getText().toString());
        for (ProductItem p : a.adapter.products) assertNull(p.details);
        assertEquals("", ((TextView) a.findViewById(R.id.des)).getText().toString());
        Spanned terms = (Spanned) ((TextView) a.findViewById(R.id.terms_privacy)).getText();
        // The terms line has exactly two coloured spans.
        assertEquals(2, terms.getSpans(0, terms.length(), ForegroundColorSpan.class).length);
        MaterialToolbar toolbar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's navigation button is the ImageButton child, and clicking it must
            // finish the screen.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void defaultModeShowsVideoIgnoresBackAndTryLimitedLeaves() throws Exception {
        SubBillingActivity a = open(SubBillingActivity.MODE_DEFAULT);
        assertEquals(View.VISIBLE, a.videoPlayer.getVisibility());
        // In default mode back is ignored, and the activity keeps running.
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.trylimited).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The "try limited" button stores 3 under key_sub_id before it closes the screen.
        assertEquals(3, LongPrefs.readLong(a, "key_sub_id"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void startAsksBillingAndTheFailurePathRuns() throws Exception {
        SubBillingActivity a = open(1);
        ProductItem yearly = a.adapter.products.get(3);
        // Product details are filled by hand on the short-named fields with the yearly product's
        // id, the "subs" type and one offer priced "US$9.99".
        w2.g_2 details = new w2.g_2();
        details.c = yearly.productId;
        details.d = "subs";
        w2.g_2.d_2 offer = new w2.g_2.d_2();
        offer.a = "token";
        offer.b.a.add(new w2.g_2.b_2("US$9.99", 9990000L, "USD"));
        details.g.add(offer);
        yearly.details = details;
        a.updatePriceText(yearly);
        // updatePriceText turns the offer's formatted price into "US$9.99 per year".
        assertEquals("US$9.99 per year", ((TextView) a.findViewById(R.id.des)).getText().toString());
        a.bStart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Start asks billing to buy, which records plan code 21; the purchase then fails, a toast
        // is shown and the screen stays open.
        assertEquals(21, BillingManager.getInstance(a).planCode);
        assertEquals(context.getString(R.string.label_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void trialOfferFollowsTheOfferClock() throws Exception {
        LongPrefs.writeLong(context, "sub_first_time", 1);
        // The trial clock is set up with a first-time value of 1, a trial time of now and the
        // billing manager's date, all in the preferences file named after that class.
        context.getSharedPreferences(d9.a_2.class.getName(), 0).edit().putLong("trialTime", System.currentTimeMillis())
                .putLong("trialDate", BillingManager.getInstance(context).date).commit();
        assertTrue(n_2.a(context) > 0);
        SubBillingActivity a = open(SubBillingActivity.MODE_DEFAULT);
        assertTrue(a.mcanTrial);
        // With a trial on offer the screen switches to two products, starting with skus[0], shows
        // the preferential banner and hides the video.
        assertEquals(2, a.adapter.getItemCount());
        assertEquals(BillingManager.skus[0], a.adapter.products.get(0).productId);
        assertEquals(View.VISIBLE, a.findViewById(R.id.preferetial).getVisibility());
        assertEquals(View.GONE, a.videoPlayer.getVisibility());
    }

    @Test
    public void aPurchaseHidesTheAdSlotOfHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = HomeTest.homeOf(main);
        assertEquals(View.VISIBLE, home.nativeAdLayout.getVisibility());
        // Marking billing as paid must hide the home ad slot once the main looper has run.
        BillingManager.getInstance(context).setPaid(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.nativeAdLayout.getVisibility());
    }

    @Test
    public void withNoAdTheInterstitialRunsTheNextStepAtOnceAndTheAppOpenLoadEnds() {
        final boolean[] ran = new boolean[1];
        // With no interstitial loaded, showAd runs the next step right away.
        InterstitialAdManager.getInstance(context).showAd(Robolectric.setupActivity(FragmentActivity.class), () -> ran[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
        assertFalse(InterstitialAdManager.getInstance(context).isAdLoaded());
        AppOpenManager.getInstance(RuntimeEnvironment.getApplication()).loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        // The app-open load has to end with nothing loading and no ad available.
        assertFalse(AppOpenManager.instance.isLoading);
        assertFalse(AppOpenManager.instance.isAdAvailable());
    }

    @Test
    public void floatingVipButtonOpensTheVipScreenUnlessPaid() {
        Intent search = new Intent(context, SearchActivity.class).putExtra("where", 1);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        activity.findViewById(R.id.floating_vip).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubBillingActivity.class.getName(), next.getComponent().getClassName());
        // The floating button opens the VIP screen in mode 1, and a new SearchActivity built after
        // payment has no such button.
        assertEquals(1, next.getIntExtra("mode", 0));
        BillingManager.getInstance(context).setPaid(true);
        activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        assertNull(activity.findViewById(R.id.floating_vip));
    }

    @Test
    public void tappingTheAdTimerEndsTheCountdownOnce() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        AdDialogFragment dialog = AdDialogFragment.newInstance("cut", 3);
        final int[] finished = new int[1];
        dialog.callback = new AdDialogFragment.AdDialogCallback() {
            public void onTimerFinished() { finished[0]++; }
            public void onAdCancelled() { }
            // canClose returns false, and the callback counts each timer finish.
            public boolean canClose() { return false; }
        };
        dialog.show(activity.getSupportFragmentManager(), "AdDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(R.id.timerlayout).performClick();
        // Idling 5 seconds covers the 3-second countdown, so a second finish would be counted; the
        // test expects exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, finished[0]);
    }

    @Test
    public void aRewardedAdThatFailsToShowGivesBackAudioFocus() {
        RewardedAdManager manager = new RewardedAdManager(context);
        // The manager itself is the focus listener, so its abandonment shows up as the last
        // abandoned listener.
        manager.audioManager.requestAudioFocus(manager, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        new RewardDismissCallback(manager, new boolean[1], () -> { }).onAdFailedToShow();
        assertEquals(manager, shadowOf(manager.audioManager).getLastAbandonedAudioFocusListener());
    }
}
