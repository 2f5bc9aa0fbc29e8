/*
 * Caches one app-open ad and shows it when the app process returns to the foreground. A single
 * instance listens to activity callbacks to track currentActivity, and to process lifecycle
 * events, where onStart calls showAdIfAvailable. showAdIfAvailable either shows the cached ad or
 * starts loadAd. A load fills appOpenAd and loadTimeMillis later through a callback, and
 * dismissing the ad clears it and loads the next one. VIP users, as reported by BillingManager,
 * never load or see an ad. dismissAction, when set, is posted after an ad closes, fails to show,
 * or is skipped for VIP.
 */
package com.evtadex.operationmusic.manager.ad;

import com.google.android.gms.common.internal.Preconditions;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.subscription.BillingManager;

import adload.LoadCallback;

import adsdk.LoadError;
import adsdk.LoadRequest;

import appopen.BackgroundLoadTask;
import appopen.LoadedAppOpenAd;

import ads.client.AdManager;
import ads.client.AdManagerFactory;
import ads.client.AdSizeParcel;
import ads.client.ClientFactory;
import ads.client.ClientRegistry;
import ads.client.FlagReader;
import ads.client.OrientationConfig;
import ads.client.RequestData;
import ads.client.RequestParcels;

import schedule.AdExecutors;
import schedule.AdFlag;
import schedule.AdLog;
import schedule.AdapterFactory;
import schedule.AppOpenCallback;
import schedule.AppOpenFlags;
import schedule.AppOpenSwitch;

import java.util.Date;

import fullscreen.ContentCallback;

import revenue.AdPaidEventListener;

import schedule.Logger;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Set on the first getInstance call, which takes no lock.
     */
    public static AppOpenManager instance;

    public final Application application;
    /**
     * Null until a load succeeds, and null again after the ad is dismissed.
     */
    public LoadedAppOpenAd appOpenAd = null;

    public LoadCallback loadCallback;

    /**
     * Set before a request starts and cleared in both load callbacks, so overlapping loadAd calls
     * return early.
     */
    public boolean isLoading;
    public boolean isShowingAd = false;
    /**
     * Wall-clock time of the last successful load, which isAdAvailable compares against now.
     */
    public long loadTimeMillis = 0;

    /**
     * The most recently started or resumed activity, used as the host for show().
     */
    public Activity currentActivity;

    /**
     * Bound to the looper of the constructing thread, the main thread when created from
     * Application.onCreate, so posted dismiss actions run there.
     */
    public Handler handler = new Handler();

    public Runnable dismissAction;

    /**
     * The process ON_START fires when the app comes to the foreground and reaches this method
     * through AppOpenManager_LifecycleAdapter.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Logger.log("AppOpenManager onStart");
    }

    /**
     * Registering in the constructor means a single instance, as getInstance ensures, receives
     * every activity and process event.
     */
    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Returns early in this order: a fresh ad is already cached, the user is VIP, or a load is
     * already in flight.
     */
    public final void loadAd() {
        if (this.isAdAvailable()) {
            return;
        }

        if (BillingManager.getInstance(this.application).isVip()) {
            return;
        }

        if (this.isLoading) {
            return;
        }

        this.isLoading = true;
        this.loadCallback = new LoadCallback() {

            @Override
            public final void onAdFailedToLoad(LoadError error) {
                AppOpenManager.this.isLoading = false;
                Logger.log("AppOpenManager onAdFailedToLoad " + error.code + " " + error.message);
            }

            @Override
            public final void onAdLoaded(Object result) {
                LoadedAppOpenAd ad = (LoadedAppOpenAd) result;
                Logger.log("AppOpenManager onAdLoaded ");
                AppOpenManager.this.isLoading = false;
                AppOpenManager.this.appOpenAd = ad;
                // Stamped on arrival, so the four-hour window counts from load time, not from show
                // time.
                AppOpenManager.this.loadTimeMillis = (new Date()).getTime();
                Application context = AppOpenManager.this.application;
                ad.setEventListener(new AdPaidEventListener(context, ad));
            }
        };
        LoadRequest.Builder adRequestBuilder = new LoadRequest.Builder();
        LoadRequest adRequest = new LoadRequest(adRequestBuilder);
        Application context = this.application;
        LoadCallback callback = this.loadCallback;
        // Throws on a null context or when called off the main thread.
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        AppOpenFlags.init(context);
        // When both the switch and the background-load flag read true, the request goes to
        // BackgroundLoadTask, and the direct path below is skipped.
        if ((Boolean) AppOpenSwitch.INSTANCE.value()) {
            AdFlag flag = AppOpenFlags.BACKGROUND_LOAD;
            if ((Boolean) FlagReader.INSTANCE.read(flag)) {
                AdExecutors.BACKGROUND.execute(new BackgroundLoadTask(context, adRequest, callback));
                return;
            }
        }

        RequestData requestData = adRequest.data;
        AdapterFactory adapterFactory = new AdapterFactory();
        try {
            AdSizeParcel sizeConfig = AdSizeParcel.interstitial();
            ClientFactory clientFactory = ClientRegistry.INSTANCE.clientFactory;
            // create may return null, in which case no request is sent.
            AdManager adManager = new AdManagerFactory(clientFactory, context, sizeConfig, "", adapterFactory).create(context, false);
            OrientationConfig orientationConfig = new OrientationConfig(1);
            if (adManager != null) {
                adManager.setOrientation(orientationConfig);
                adManager.setAppOpenCallback(new AppOpenCallback(callback, ""));
                adManager.loadAd(RequestParcels.toParcel(context, requestData));
            }
        } catch (RemoteException e) {
            // A remote-call failure is only logged.
            AdLog.info("#007 Could not call remote method.", e);
        }

    }

    /**
     * Later calls ignore their argument and return the first instance.
     */
    public static AppOpenManager getInstance(Application application) {
        if (AppOpenManager.instance == null) {
            AppOpenManager.instance = new AppOpenManager(application);
        }
        return AppOpenManager.instance;
    }

    // a loaded ad is considered usable for four hours
    public final boolean isAdAvailable() {
        // Example: loaded at T, then at T+3h59m the difference is 14,340,000 ms, so the ad is
        // available; at T+4h the difference is 14,400,000, so it is not.
        return this.appOpenAd != null && (new Date()).getTime() - loadTimeMillis < 14400000L;
    }

    public final void showAdIfAvailable() {
        // isShowingAd blocks a second show while one is on screen; an expired or missing ad starts
        // a load instead.
        if (!this.isShowingAd && this.isAdAvailable()) {
            Logger.log("AppOpenManager Will show ad.");
            // A user who became VIP after the load skips the ad, but the cached ad is kept and the
            // dismiss action still runs.
            if (BillingManager.getInstance(this.application).isVip()) {
                if (this.dismissAction != null) {
                    this.handler.post(this.dismissAction);
                }
                return;
            } else {
                ContentCallback fullScreenContentCallback = new ContentCallback() {
                    @Override
                    public final void onAdDismissed() {
                        // Clearing the ad first makes isAdAvailable false, so the loadAd call
                        // below is not cut short.
                        AppOpenManager.this.appOpenAd = null;
                        AppOpenManager.this.isShowingAd = false;
                        if (AppOpenManager.this.dismissAction != null) {
                            AppOpenManager.this.handler.post(AppOpenManager.this.dismissAction);
                        }
                        AppOpenManager.this.loadAd();
                    }

                    @Override
                    public final void onAdShowed() {
                        // isShowingAd turns true only once the ad is actually displayed.
                        AppOpenManager.this.isShowingAd = true;
                    }

                    @Override
                    public final void onAdFailedToShow() {
                        // A failed show leaves appOpenAd set, so the next foreground event can try
                        // it again without reloading.
                        AppOpenManager.this.isShowingAd = false;
                        if (AppOpenManager.this.dismissAction != null) {
                            AppOpenManager.this.handler.post(AppOpenManager.this.dismissAction);
                        }
                    }
                };
                appOpenAd.setContentCallback(fullScreenContentCallback);
                // Shown over the last started or resumed activity.
                appOpenAd.show(this.currentActivity);
                return;
            }
        } else {
            Logger.log("AppOpenManager Can not show ad.");
            this.loadAd();
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying any activity clears the reference, whether or not it was the current one.
        currentActivity = null;
    }

}
