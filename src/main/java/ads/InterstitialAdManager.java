/*
 * Keeps one interstitial ad loaded and shows it on demand, but never for users whom BillingManager
 * reports as VIP. loadAd starts an asynchronous load unless an ad is already held, the user is
 * VIP, or a load is already in flight; its callback either stores the ad or clears it, and in both
 * cases it resets the loading flag. showAd shows the held ad, or, when none is held, runs the
 * caller's closeRunnable right away and starts a load. When an ad is dismissed, the manager drops
 * it and, if autoReload is set, reloads. Callers share one instance through getInstance.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;

import adevents.InterstitialAdEvents;

import adload.LoadCallback;
import adload.LoadedInterstitial;

import adsdk.LoadError;
import adsdk.LoadRequest;

import fullscreen.ContentCallback;

import schedule.Logger;

import app.subscription.BillingManager;

public final class InterstitialAdManager implements AudioManager.OnAudioFocusChangeListener {
    public static InterstitialAdManager instance;

    public Context context;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the manager, so
     * closeRunnable and reloadTask run on that thread.
     */
    public Handler handler = new Handler();
    public LoadedInterstitial interstitialAd;
    public AudioManager audioManager;
    public boolean loading;
    public String adUnitId;
    public boolean autoReload = true;

    final class ReloadTask implements Runnable {
        @Override
        public void run() {
            InterstitialAdManager.this.loadAd();
        }
    }
    public ReloadTask reloadTask = new ReloadTask();

    /**
     * Constructs a new interstitial ad manager.
     *
     * @param context Any context; only its application context is kept.
     */
    public InterstitialAdManager(Context context, String adUnitId) {
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        this.adUnitId = adUnitId;
        autoReload = true;
    }

    public static InterstitialAdManager getInstance(Context context) {
        if (instance == null) {
            // Only the first call's context is used; every later call returns this same instance,
            // whatever context it passes.
            instance = new InterstitialAdManager(context, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        }

        return instance;
    }

    public void loadAd() {
        if (isAdLoaded()) {
            return;
        }

        if (BillingManager.getInstance(context).isVip()) {
            return;
        }

        if (loading) {
            return;
        }
        // The flag is set before the asynchronous request so that repeated calls made before a
        // callback arrives return early; both callbacks clear it.
        loading = true;

        LoadRequest adRequest = new LoadRequest(new LoadRequest.Builder());
        LoadedInterstitial.load(context, adUnitId, adRequest, new LoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadError adError) {
                // The interstitial ad failed to load.
                Logger.log("interstitialAd onAdFailedToLoad " + adError.message);

                interstitialAd = null;
                // Clearing loading here lets the next loadAd or showAd call start a fresh request.
                loading = false;
            }

            @Override
            public void onAdLoaded(Object ad) {
                interstitialAd = (LoadedInterstitial) ad;
                loading = false;
                interstitialAd.setEventListener(
                        new InterstitialAdEvents(InterstitialAdManager.this.context, interstitialAd)
                );

                Logger.log("interstitialAd onAdLoaded");
            }
        });
        Logger.log("interstitialAd load start ");
    }

    public boolean isAdLoaded() {
        return interstitialAd != null;
    }

    /**
     * Shows the interstitial ad.
     *  @param activity The activity that shows the interstitial ad.
     * @param closeRunnable Posted after the ad closes, or right away when no ad is shown.
     */
    public void showAd(Activity activity, final Runnable closeRunnable) {
        if (isAdLoaded()) {
            // A VIP user with a loaded ad keeps the ad unshown, and the caller continues as if the
            // ad had closed.
            if (BillingManager.getInstance(context).isVip()) {
                if (closeRunnable != null) {
                    handler.post(closeRunnable);
                }
                return;
            }
            // A one-element array lets the anonymous callback count impressions across calls.
            final int[] counts = new int[]{0};
            // Ad is ready, show it.
            interstitialAd.setContentCallback(new ContentCallback() {
                @Override
                public void onAdDismissed() {
                    // The ad is cleared before loadAd below, because otherwise isAdLoaded would
                    // make that call return at once.
                    interstitialAd = null;
                    if (closeRunnable != null) {
                        handler.post(closeRunnable);
                    }
                    audioManager.abandonAudioFocus(InterstitialAdManager.this);
                    if (autoReload) {
                        // loadAd runs now and again 61000 ms later. If the first load is still
                        // pending or has succeeded, the delayed call returns early, so it only
                        // refetches after a failure.
                        handler.postDelayed(reloadTask, 61000);
                        loadAd();
                    }
                }

                @Override
                public void onAdImpression() {
                    if (counts[0]>1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("count", counts[0]);
                    }
                    // The count goes 0, 1, 2 across impressions, so the branch above runs from the
                    // third impression on.
                    counts[0]++;
                }

                @Override
                public void onAdFailedToShow() {
                    // Drops the unshowable ad so that a later loadAd fetches a fresh one; the caller
                    // continues as after a close.
                    interstitialAd = null;
                    if (closeRunnable != null) {
                        handler.post(closeRunnable);
                    }
                    audioManager.abandonAudioFocus(InterstitialAdManager.this);
                }

                @Override
                public void onAdShowed() {
                }
            });
            // Focus is requested just before showing and abandoned in onAdDismissed or
            // onAdFailedToShow. Focus changes themselves are ignored.
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            interstitialAd.show(activity);
        } else {
            // With no ad loaded, the caller is not kept waiting, and the load started here
            // prepares an ad for the next showAd.
            if (closeRunnable != null) {
                handler.post(closeRunnable);
            }
            loadAd();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }
}
