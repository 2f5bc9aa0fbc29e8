package com.evtadex.operationmusic;

import android.app.Application;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import app.subscription.BillingManager;

import com.evtadex.operationmusic.manager.ad.AppOpenManager;
import com.google.android.gms.tasks.Tasks;

import common.ActivityTracker;
import util.FileUtils;

import feedback.FeedbackSender;

import java.io.File;
import java.util.concurrent.Executor;

import l7.d_2;

import text.StringStore;

import x8.a_2;
import x8.c_2;
import x8.h_2;
import x8.l_2;

public class MainApplication extends Application {
    public MessageReceiver messageReceiver = new MessageReceiver();

    @Override
    public final void onCreate() {
        super.onCreate();

        File extFile = getExternalFilesDir("save");
        FileUtils.baseDir = extFile == null ? getFilesDir().getAbsolutePath() : extFile.getAbsolutePath();
        extFile = getExternalFilesDir("downloaded");

        if (extFile == null) {

            File file = new File(getFilesDir().getAbsolutePath() + "/downloaded");
            if (!file.exists()) {
                file.mkdirs();
            }

            FileUtils.downloadDir = file.getAbsolutePath();
        }else {
            FileUtils.downloadDir = extFile.getAbsolutePath();
        }
        String logUrl = StringStore.get(1561, "") + "local/feedback";
        SharedPreferences.Editor editor = getSharedPreferences(FeedbackSender.class.getName(), 0).edit();
        editor.putString("log_url", logUrl);
        editor.commit();


        AppOpenManager.getInstance(this);

        d_2 firebaseApp = d_2.b();
        firebaseApp.a();
        c_2 remoteConfig = ((l_2) firebaseApp.d.c(l_2.class)).c();
        h_2.a_2 settingsBuilder = new h_2.a_2();
        // minimum fetch interval of one day, in seconds
        settingsBuilder.a = 86400L;
        h_2 settings = new h_2(settingsBuilder);
        Executor executor = remoteConfig.b;
        Tasks.call(executor, new a_2(remoteConfig, settings));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_message_preview");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(messageReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(messageReceiver,intentFilter);
        }

        BillingManager.getInstance(this).initialize(null, new int[1]);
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
            unregisterReceiver(messageReceiver);
        }catch (Exception e){}
    }
}
