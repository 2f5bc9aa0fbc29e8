/*
 * Holds the launch screen for at most DELAY ms before routing onward. onCreate requests a consent
 * update, whose callbacks get the same timeout task and delay. It starts the billing listener at
 * once if ads may already be requested, and schedules TimeoutTask on the main handler. route sends
 * first-run users (newUser 0) to language choice, loads a push-supplied config on a worker thread,
 * or opens the main screen, finishing the splash 500 ms after starting the next activity.
 */
package com.evtadex.operationmusic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtadex.operationmusic.MainActivity;
import com.evtadex.operationmusic.R;

import app.actions.BaseCompatActivity;
import app.actions.FinishSplashTask;
import app.actions.SplashDelayedCallback;
import app.actions.SplashLoadTask;
import app.actions.SplashPermissionCallback;
import app.actions.SplashRetryListener;
import app.privacy.ConsentManager;
import app.subscription.BillingManager;
import app.util.PreferenceUtil;
import consent.ConsentParams;

/**
 * Launcher: asks for the consent update, starts ads once they may be requested, and when the
 * timeout runs out routes to the language screen (first run), the recommend content (opened from
 * a push message) or the main screen.
 */
public class SplashActivity extends BaseCompatActivity {
    /**
     * Timeout in ms before routing; the consent callbacks are given it too.
     */
    public static final long DELAY = 3000L;
    /**
     * Type passed on when the launching intent carries no "type" extra.
     */
    public static int NO_TYPE = -1;

    public Handler handler = new Handler(Looper.getMainLooper());
    public ConsentManager consentInfo;
    public TimeoutTask timeoutTask = new TimeoutTask();
    /**
     * Lets initAds run its body only once per activity, however many times it is called.
     */
    public boolean adsStarted;

    public final class TimeoutTask implements Runnable {
        @Override
        public void run() {
            route();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        consentInfo = ConsentManager.getInstance(this);
        consentInfo.requestConsentInfoUpdate(this, new ConsentParams(new ConsentParams.ConsentParamsBuilder()),
                new SplashDelayedCallback(this, timeoutTask, DELAY), new SplashRetryListener(this, timeoutTask, DELAY));
        if (consentInfo.canRequestAds()) {
            initAds();
        }
        handler.postDelayed(timeoutTask, DELAY);
    }

    public void initAds() {
        if (adsStarted) return;
        adsStarted = true;
        BillingManager.getInstance(this).addListener(new SplashPermissionCallback(this));
    }

    public void route() {
        // The task can fire after the user has left; no screen is started from a finishing or
        // destroyed activity.
        if (isFinishing() || isDestroyed()) return;
        // Reads the file PreferenceUtil uses; a missing newUser key counts as a first run.
        if (getSharedPreferences(PreferenceUtil.class.getName(), MODE_PRIVATE).getInt("newUser", 0) == 0) {
            startActivity(new Intent(this, LanguageChooseActivity.class));
            handler.postDelayed(new FinishSplashTask(this), 500L);
            return;
        }
        String config = getIntent().getStringExtra("config");
        if (!TextUtils.isEmpty(config)) {
            // The config is loaded off the main thread; "type" defaults to NO_TYPE when absent.
            new Thread(new SplashLoadTask(this, config, getIntent().getIntExtra("type", NO_TYPE))).start();
        } else {
            startMainWithBilling();
        }
    }

    public Intent createMainIntent() {
        return new Intent(this, MainActivity.class);
    }

    public void startMainWithBilling() {
        startActivity(createMainIntent());
        handler.postDelayed(new FinishSplashTask(this), 500L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so route does not run on the main handler after destruction.
        handler.removeCallbacks(timeoutTask);
    }
}
