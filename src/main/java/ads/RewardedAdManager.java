/*
 * Loads one rewarded ad and reports the outcome through the caller's onLoaded and onFailed
 * runnables, posted to a main-looper handler. loadRewardedAd stores the callbacks, posts onLoaded
 * at once if an ad is already held, and does nothing further for VIP users. Otherwise it arms a
 * timeout when both callbacks are given, then starts a request unless one is in flight.
 * RewardedLoadCallback stores the ad, clears loading, cancels the timeout and posts the matching
 * callback. TimeoutTask runs onFailed after timeoutMillis and nulls both callbacks. The callback
 * classes write these public fields directly.
 */
package ads;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import ads.client.ClientConfig;
import ads.client.RequestConverter;
import ads.client.RequestData;

import adsdk.LoadRequest;

import rewarded.BackgroundLoadTask;
import rewarded.LoadedRewardedAd;

import schedule.AdLog;
import schedule.BackgroundExecutors;
import schedule.Flags;
import schedule.Logger;
import schedule.RewardLoadForwarder;
import schedule.RewardLoader;
import schedule.RewardService;
import schedule.Switches;

import app.checks.Checks;

import app.subscription.BillingManager;

public final class RewardedAdManager implements AudioManager.OnAudioFocusChangeListener {
    public static RewardedAdManager instance;

    public Context context;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Bundle extras = new Bundle();
    public LoadedRewardedAd rewardedAd;
    public AudioManager audioManager;
    public boolean loading;
    /**
     * These callbacks belong to the most recent loadRewardedAd call; each call replaces them, even
     * when it returns early.
     */
    public Runnable onLoaded, onFailed;

    /**
     * Used both as the delay of timeoutTask and as the timeout inside the load request; for
     * example, 15000 means onFailed fires 15 s after loadRewardedAd if no result has arrived.
     */
    public int timeoutMillis = 15000; // Default
    /**
     * TimeoutTask sets this flag, and it is reset only when a new timeout is armed. While it is
     * set, load results are stored but their callbacks are not posted.
     */
    public boolean timedOut;

    final class TimeoutTask implements Runnable {
        @Override
        public void run() {
            RewardedAdManager manager = RewardedAdManager.this;
            Logger.log("InRewardAd timeOutRunnable run");
            manager.timedOut = true;
            manager.onLoaded = null;
            // onFailed is read and cleared before it runs, so that a loadRewardedAd call made from
            // inside the callback keeps the new callbacks it stores.
            Runnable callback = manager.onFailed;
            manager.onFailed = null;
            if (callback != null) {
                callback.run();
            }
        }
    }
    public TimeoutTask timeoutTask = new TimeoutTask();


    private static final String AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";

    /**
     * Constructs a new rewarded ad manager.
     *
     * @param context Any context; only its application context is kept.
     */
    public RewardedAdManager(Context context) {
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void loadRewardedAd(Runnable onLoaded, Runnable onFailed) {
        this.onLoaded = onLoaded;
        this.onFailed = onFailed;

        if (rewardedAd != null) {
            if (onLoaded != null) {
                handler.post(onLoaded);
            }
            return;
        }

        // For VIP users no callback is posted and no timeout is armed, so the caller hears
        // nothing.
        if (BillingManager.getInstance(context).isVip()) {
            return;
        }

        // The timeout is armed only when both callbacks are given; the reload after dismissal
        // passes null twice, so it runs with no timeout.
        if (onLoaded != null && onFailed != null) {
            timedOut = false;
            // The pending timeout is removed first, so repeated calls restart the countdown rather
            // than stacking runs.
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, timeoutMillis);
        }

        // While a request is in flight, the new callbacks and timeout still take effect, and the
        // pending result is delivered to them.
        if (loading) {
            return;
        }
        loading = true;

        LoadRequest.Builder builder = new LoadRequest.Builder();
        builder.params.timeoutMillis = timeoutMillis;
        LoadRequest adRequest = new LoadRequest(builder);

        RewardedLoadCallback callback = new RewardedLoadCallback(this);
        Checks.requireNonNull(context, "Context cannot be null.");
        // Must be called on the main thread, which is also the thread the handler posts to.
        Checks.requireMainThread("#008 Must be called on the main UI thread.");
        Flags.init(context);
        // Load on the background executor when enabled, otherwise call the service directly.
        if ((Boolean) Switches.REWARDED_LOAD.value()
                && (Boolean) ClientConfig.INSTANCE.flags.get(Flags.BACKGROUND_REWARDED_LOAD)) {
            // On this path loading stays true until RewardedLoadCallback reports a result.
            BackgroundExecutors.DEFAULT.execute(new BackgroundLoadTask(context, adRequest, callback));
        } else {
            RewardLoader loader = new RewardLoader(context, AD_UNIT_ID);
            RequestData requestData = adRequest.data;
            try {
                RewardService service = loader.service;
                if (service != null) {
                    service.load(RequestConverter.convert(loader.context, requestData),
                            new RewardLoadForwarder(callback, loader));
                } else {
                    // With no service, no result will ever arrive, so loading is cleared here; an
                    // armed timeout still runs onFailed.
                    loading = false;
                }
            } catch (RemoteException e) {
                // A RemoteException ends the load, so a later call can start another. An armed
                // timeout still fires onFailed.
                loading = false;
                AdLog.error("#007 Could not call remote method.", e);
            }
        }
        Logger.log( "InRewardAd load start");
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Logger.log("InRewardAd onAudioFocusChange " + focusChange);
    }
}
