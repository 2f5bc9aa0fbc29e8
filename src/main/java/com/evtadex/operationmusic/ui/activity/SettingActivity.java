/*
 * Settings screen offering feedback, the privacy policy, the user agreement, cache clearing and
 * the app version. On creation the cache size is computed on a background thread and reported
 * through a CacheSizeListener. Clearing asks for confirmation, then shows a non-cancelable Lottie
 * dialog while CacheClearTask runs on another thread. Its size result is posted to the main
 * handler as a CacheSizeUpdater holding that dialog. The base class receives the layout from
 * createContentView and the title from getTitleText.
 */
package com.evtadex.operationmusic.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.actions.CacheSizeListener;
import app.actions.CacheSizeUpdater;
import app.actions.ExitAdToolbarActivity;
import app.subscription.UserAgreementSpan;

import com.airbnb.lottie.LottieAnimationView;
import com.evtadex.operationmusic.R;

import ui.dialog.AnimationDismissListener;
import ui.dialog.AskDialog;

import prompts.FeedbackDialog;
import prompts.FeedbackHandler;

import app.audio.CacheClearTask;
import app.audio.CacheManager;
import app.audio.CacheSizeTask;

//设置页面
public class SettingActivity extends ExitAdToolbarActivity implements View.OnClickListener {

    public TextView cacheSizeView;
    /**
     * Results from the worker threads are posted here so the views change on the thread that
     * created the handler.
     */
    public Handler handler = new Handler();
    public TextView versionView;
    /**
     * Created in onCreate, before any click can arrive.
     */
    public CacheManager cacheManager;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.feedback) {
            FeedbackDialog.show(this, new FeedbackHandler(this), null, -1);

        } else if (v.getId() == R.id.policy) {
            Intent intent = new Intent(this, TxtActivity.class);
            // The target screen receives a string resource id and a title under "resId" and "t".
            intent.putExtra("resId", R.string.src_privacy_policy);
            intent.putExtra("t", getResources().getString(R.string.label_settings_policy));
            startActivity(intent);

        } else if (v.getId() == R.id.protocol) {
            new UserAgreementSpan(this).onClick(v);

        } else if (v.getId() == R.id.clear) {
            // The listener passed last starts the clearing; the three strings are the title, the
            // message and the cancel label.
            AskDialog.show(this, getResources().getString(R.string.label_confirm), getResources().getString(R.string.label_clean_request),
                    getResources().getString(R.string.text_cancel),
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            Activity activity = SettingActivity.this;
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            View view = LayoutInflater.from(activity).inflate(R.layout.lottie_view, null, false);
                            LottieAnimationView animationView = (LottieAnimationView) view.findViewById(R.id.lottieView);
                            builder.setView(view);
                            // Back presses and outside taps cannot close the dialog; it is handed
                            // to CacheSizeUpdater along with the size once clearing reports.
                            builder.setCancelable(false);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.setOnDismissListener(new AnimationDismissListener(animationView));
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // Clearing starts even when the dialog is not shown because the
                            // activity is finishing.
                            if (!activity.isFinishing()) {
                                alertDialog.show();
                            }
                            CacheManager manager = SettingActivity.this.cacheManager;
                            CacheManager.SizeListener sizeListener = new CacheManager.SizeListener() {

                                @Override
                                public final void onSizeComputed(long size) {
                                    SettingActivity settingActivity = SettingActivity.this;
                                    // Posting through the handler keeps the view update off the
                                    // thread that computed the size.
                                    settingActivity.handler.post(new CacheSizeUpdater(settingActivity, size, alertDialog));
                                }
                            };
                            new Thread(new CacheClearTask(manager, sizeListener)).start();
                        }
                    });
        }
    }

    @Override
    public final View createContentView(ViewGroup viewGroup) {
        return LayoutInflater.from(this).inflate(R.layout.activity_settings_layout, viewGroup, false);
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.cacheManager = new CacheManager(this);
        findViewById(R.id.feedback).setOnClickListener(this);
        findViewById(R.id.policy).setOnClickListener(this);
        findViewById(R.id.protocol).setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);
        findViewById(R.id.protocol).setOnClickListener(this);
        // The size label is looked up inside the clear row, not across the whole layout.
        this.cacheSizeView = (TextView) findViewById(R.id.clear).findViewById(R.id.cachSize);
        this.versionView = (TextView) findViewById(R.id.version);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            StringBuilder sb = new StringBuilder();
            // Appending to a StringBuilder turns a null versionName into the text "null" instead
            // of throwing.
            sb.append("");
            sb.append(packageInfo.versionName);
            this.versionView.setText(sb.toString());
        } catch (Exception e) {
        }
        // Runs on its own thread; CacheSizeListener receives the size for this activity.
        new Thread(new CacheSizeTask(this.cacheManager, new CacheSizeListener(this))).start();

    }

    @Override
    public final boolean needsConfirmation() {
        // Returning false tells the base class this screen needs no exit confirmation.
        return false;
    }

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.label_settings);
    }
}
