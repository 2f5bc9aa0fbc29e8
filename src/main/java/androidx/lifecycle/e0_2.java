package androidx.lifecycle;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import ad.dialog.AdDialogFragment;
import ads.RewardDialogCallback;
import ads.RewardedAdManager;
import app.subscription.BillingManager;
import schedule.Logger;

/** The app's analytics helper: events are written to the log. */
public final class e0_2 {
    public static void logEvent(Context context, String event, Bundle params) {
        Logger.log("event " + event + " " + params);
    }

    public static void logEventValue(Context context, String event, String value) {
        Bundle params = new Bundle();
        params.putString("value", value);
        logEvent(context, event, params);
    }

    /** Reward gate: a paid user runs the task at once, others first go through the reward dialog. */
    public static void o(FragmentActivity activity, String key, Runnable task, Runnable cancel) {
        if (BillingManager.getInstance(activity).isVip()) {
            task.run();
            return;
        }
        if (RewardedAdManager.instance == null) {
            RewardedAdManager.instance = new RewardedAdManager(activity);
        }
        AdDialogFragment dialog = AdDialogFragment.newInstance(key, 3);
        dialog.callback = new RewardDialogCallback(RewardedAdManager.instance, activity, dialog, task, cancel);
        dialog.show(activity.getSupportFragmentManager(), "AdDialogFragment");
    }
}
