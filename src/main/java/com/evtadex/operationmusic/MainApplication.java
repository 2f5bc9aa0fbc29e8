/*
 * Prepares process-wide state when the app process starts. It puts the save and download
 * directories into static FileUtils fields and stores a feedback log URL in preferences named
 * after FeedbackSender's class. It then starts the app-open ad manager, applies Remote Config
 * settings, registers a receiver for notification taps, and starts billing and activity tracking.
 * The receiver is kept in a field so that onTerminate can unregister the same instance.
 */
package com.evtadex.operationmusic;

import android.app.Application;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import app.subscription.BillingManager;

import com.evtadex.operationmusic.manager.ad.AppOpenManager;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.SetConfigSettingsCallable;

import common.ActivityTracker;
import util.FileUtils;

import feedback.FeedbackSender;

import java.io.File;

import firebase.FirebaseApp;

import text.StringStore;

public class MainApplication extends Application {
    public MessageReceiver messageReceiver = new MessageReceiver();

    @Override
    public final void onCreate() {
        super.onCreate();

        File extFile = getExternalFilesDir("save");
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        FileUtils.baseDir = extFile == null ? getFilesDir().getAbsolutePath() : extFile.getAbsolutePath();
        extFile = getExternalFilesDir("downloaded");

        if (extFile == null) {

            // Only getExternalFilesDir creates its directory itself, so the internal fallback
            // subfolder has to be created here.
            File file = new File(getFilesDir().getAbsolutePath() + "/downloaded");
            if (!file.exists()) {
                file.mkdirs();
            }

            FileUtils.downloadDir = file.getAbsolutePath();
        }else {
            FileUtils.downloadDir = extFile.getAbsolutePath();
        }
        // commit writes synchronously, so the URL is on disk before onCreate goes on.
        String logUrl = StringStore.get(1561, "") + "local/feedback";
        SharedPreferences.Editor editor = getSharedPreferences(FeedbackSender.class.getName(), MODE_PRIVATE).edit();
        editor.putString("log_url", logUrl);
        editor.commit();


        // Creating the singleton registers it for activity and process lifecycle callbacks; the
        // returned instance is not needed here.
        AppOpenManager.getInstance(this);

        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        firebaseApp.checkNotDeleted();
        FirebaseRemoteConfig remoteConfig = firebaseApp.components.get(RemoteConfigComponent.class).getDefault();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // minimum fetch interval of one day, in seconds
        settingsBuilder.minimumFetchIntervalInSeconds = 86400L;
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(settingsBuilder);
        // The settings are applied on the Remote Config executor, and the returned task is not
        // awaited, so onCreate does not block on it.
        Tasks.call(remoteConfig.executor, new SetConfigSettingsCallable(remoteConfig, settings));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_message_preview");
        // The export-flag overload exists from Android 13; RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(messageReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(messageReceiver,intentFilter);
        }

        BillingManager.getInstance(this).initialize(null, new int[1]);
        // Creates the shared tracker lazily and gives it this Application.
        if (ActivityTracker.instance == null) {
            ActivityTracker.instance = new ActivityTracker();
        }
        ActivityTracker activityLifecycleCallback = ActivityTracker.instance;
        activityLifecycleCallback.application = this;
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        try {
            // unregisterReceiver throws if the receiver is not registered, and any exception is
            // ignored; onTerminate itself runs only in emulated processes.
            unregisterReceiver(messageReceiver);
        }catch (Exception e){}
    }
}
