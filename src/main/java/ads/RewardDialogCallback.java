/*
 * Drives the countdown dialog shown before a rewarded ad. When the timer finishes, it logs a click
 * and asks the manager to load. On success it dismisses the dialog and shows the ad, with a
 * dismiss callback and a reward callback that share one earned flag. On failure it dismisses the
 * dialog and then either runs onStart when a network is available or shows a connection error.
 * Cancelling posts onSkip and drops the manager's pending callbacks and timeout. canClose allows
 * closing only while the manager holds an ad.
 */
package ads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ad.dialog.AdDialogFragment;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.e0_2;

import com.evtadex.operationmusic.R;

import rewarded.LoadedRewardedAd;

import schedule.Logger;

public final class RewardDialogCallback implements AdDialogFragment.AdDialogCallback {
    public final RewardedAdManager manager;
    public final FragmentActivity activity;
    public final AdDialogFragment adController;
    public final Runnable onStart, onSkip;

    public RewardDialogCallback(RewardedAdManager manager, FragmentActivity activity, AdDialogFragment adController, final Runnable onStart, final Runnable onSkip) {
        this.manager = manager;
        this.activity = activity;
        this.adController = adController;
        this.onStart = onStart;
        this.onSkip = onSkip;
    }

    @Override
    public boolean canClose() {
        // This is true only when an ad is already loaded, so the dialog can't close while a load
        // is still pending.
        return manager.rewardedAd != null;
    }

    @Override
    public void onTimerFinished() {
        Logger.log("InRewardAd The rewarded interstitial ad is starting.");

        e0_2.logEvent(manager.context, "reward_dialog_click",  manager.extras);

        // The first runnable becomes the manager's onLoaded and the second its onFailed. The
        // second also runs from the manager's timeout.
        manager.loadRewardedAd(new Runnable() {
            @Override
            public void run() {
                // The ad is shown only after the dialog is dismissed; the state-loss variant
                // avoids failing if the activity has already saved its state.
                if(!activity.isFinishing()) {
                    adController.dismissAllowingStateLoss();
                }

                //Get rewarded ad.
                final boolean[] earned = new boolean[1];
                // The ad may have been cleared between posting and running, hence the null check.
                // RewardEarnedCallback sets earned, and RewardDismissCallback reads it at
                // dismissal to decide whether onStart runs.
                LoadedRewardedAd rAd = manager.rewardedAd;
                if(rAd != null) {
                    rAd.setContentCallback(new RewardDismissCallback(manager, earned, onStart));
                    manager.audioManager.requestAudioFocus(manager, AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN);

                    //Show rewarded ad.
                    rAd.show(activity, new RewardEarnedCallback(earned));
                } else {
                    Logger.log("TAGThe rewarded ad wasn't ready yet.");
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    adController.dismissAllowingStateLoss();
                }

                // Connectivity counts only when an active network exists and reports itself
                // available; a missing context counts as offline.
                boolean connected = false;
                Context context = manager.context;
                if (context != null) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    if (info != null && info.isAvailable()) {
                        connected = true;
                    }
                }
                // When online, a failed or timed-out load still runs onStart and logs
                // reward_non_start. When offline, onStart does not run and an error dialog is
                // shown instead.
                if(connected) {
                    manager.handler.post(onStart);
                    e0_2.logEvent(manager.context, "reward_non_start",  manager.extras);
                    Logger.log("InRewardAd reward_non_start");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(R.string.label_connected_error);
                    builder.setNegativeButton(android.R.string.ok, new ErrorDialogClickListener());
                    Dialog dialog = builder.create();
                    if (!activity.isFinishing()) {
                        dialog.show();
                    }
                }
                Logger.log("InRewardAd connected " + connected);
            }
        });
    }

    @Override
    public void onAdCancelled() {
        Logger.log("InRewardAd The rewarded interstitial ad was skipped before it starts.");
        // onSkip runs through the manager's main-looper handler, not inline.
        manager.handler.post(onSkip);

        // Drop the pending load callbacks and the timeout.
        manager.onLoaded = null;
        manager.onFailed = null;
        manager.handler.removeCallbacks(manager.timeoutTask);
    }
}
