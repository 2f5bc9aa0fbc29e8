/*
 * Shows a cancellable ad prompt whose title follows a reward type string, with an optional
 * countdown. newInstance packs the type and the seconds into arguments. onCreateDialog reads them,
 * wires the close, subscribe and timer-skip listeners, starts the countdown and registers with
 * EventBus. A host-set callback decides, when the countdown ends or is skipped, whether the dialog
 * closes, and it also hears cancels. onDestroy stops the timer and unregisters, pairing with
 * onCreateDialog.
 */
package ad.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtadex.operationmusic.R;

import schedule.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.subscription.FlagHolder;

public class AdDialogFragment extends androidx.fragment.app.DialogFragment {

	/**
	 * Stays null when the count argument is 0 or less; cancelled and cleared in onDestroy so no
	 * tick or finish runs after the fragment is gone.
	 */
	public AdCountDownTimer countDownTimer;
    /**
     * Written by every tick as the seconds left, rounded up.
     */
    public long remainingSeconds;
    /**
     * Set from outside; while null, a finished countdown and a skip tap do nothing, and a cancel
     * only closes the dialog.
     */
    public AdDialogCallback callback;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        androidx.appcompat.app.AlertDialog.Builder adBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        adBuilder.setCancelable(true);
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_ad, null);
        adBuilder.setView(view);

        view.findViewById(R.id.close).setOnClickListener(new CancelClickListener(this));
        view.findViewById(R.id.viplayout).setOnClickListener(new SubBillingClickListener(this));

        // These defaults apply when there are no arguments: no countdown starts and the layout
        // keeps its own title and image.
        long timeToDisplay = 0;
        String adText = "";

        Bundle arguments = getArguments();
        if (arguments != null) {
            int rewardAmount = arguments.getInt("rewardAmount");
            adText = arguments.getString("rewardType");
            // Widened to long so the later multiplication by 1000 is done in long arithmetic and
            // cannot overflow int.
            timeToDisplay = arguments.getInt("count");
        }

        TextView titleView = view.findViewById(R.id.adTitle);
        ImageView imageView = view.findViewById(R.id.adImage);

        // Bundle.getString returns null for a missing key, and a switch on a null String throws
        // NullPointerException.
        if (adText != null) {
            // Each known type sets the same image and differs only in its title; an unknown type
            // leaves the layout unchanged.
            switch (adText) {
                case "download":
                    imageView.setImageResource(R.mipmap.ad_dialog_image);
                    titleView.setText(R.string.label_ad_dialog_title_download);
                    break;
                case "ringtones":
                    imageView.setImageResource(R.mipmap.ad_dialog_image);
                    titleView.setText(R.string.label_ad_dialog_title_ringtones);
                    break;
                case "video2mp3":
                    imageView.setImageResource(R.mipmap.ad_dialog_image);
                    titleView.setText(R.string.label_ad_dialog_title_video_to_music);
                    break;
                case "cut":
                    imageView.setImageResource(R.mipmap.ad_dialog_image);
                    titleView.setText(R.string.label_ad_dialog_title_cut);
                    break;
                case "merger":
                    imageView.setImageResource(R.mipmap.ad_dialog_image);
                    titleView.setText(R.string.label_ad_dialog_title_merger);
                    break;
                case "reduce":
                    imageView.setImageResource(R.mipmap.ad_dialog_image);
                    titleView.setText(R.string.label_ad_dialog_title_reduce);
                    break;
                case "mixer":
                    imageView.setImageResource(R.mipmap.ad_dialog_image);
                    titleView.setText(R.string.label_ad_dialog_title_mixer);
                    break;
                case "switch":
                    imageView.setImageResource(R.mipmap.ad_dialog_image);
                    titleView.setText(R.string.label_ad_dialog_title_switch);
                    break;
                default:
                    break;
            }
        }
        Dialog adDialog = adBuilder.create();

        // Taps outside the dialog do not cancel it, even though the builder marks it cancelable.
        adDialog.setCanceledOnTouchOutside(false);
        adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View timerLayout = view.findViewById(R.id.timerlayout);
        View progressView = view.findViewById(R.id.progress);
        // The skip listener is attached even when no countdown runs, so a tap can still reach the
        // finish path.
        timerLayout.setOnClickListener(new TimerSkipClickListener(this, timerLayout, progressView));

        // Example: a count of 5 gives a 5000 ms timer.
        if (timeToDisplay > 0) {
            countDownTimer = new AdCountDownTimer(this, timeToDisplay * 1000, timerLayout, progressView);
            countDownTimer.start();
        }
        EventBus.getDefault().register(this);
        return adDialog;
    }

    /**
     * Delivered on the main thread, so dismiss can touch the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUptateBillingState(FlagHolder flag) {
        // Only an enabled flag dismisses, and only while the hosting activity is not finishing.
        if (flag.enabled && !getActivity().isFinishing()) {
            dismiss();
        }
    }

    /**
     * The callback is not part of the arguments, so it must be set on the returned fragment, and
     * it is not restored if the system recreates the fragment.
     */
    public static AdDialogFragment newInstance(String adText, int secondsUntilFinished) {
        AdDialogFragment fragment = new AdDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rewardAmount", 0);
        bundle.putString("rewardType", adText);
        bundle.putInt("count", secondsUntilFinished);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Runs only when the dialog is cancelled: by the close button, the subscribe button or
        // back press. Dismissals from the timer, a skip tap or the billing flag do not come here.
        if (callback != null) {
            Logger.debug("AdDialogFragment onCancel: Calling onCancelAd().");
            callback.onAdCancelled();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.debug("AdDialogFragment onDestroy: Cancelling the timer.");
        // Cancelling stops further ticks and the finish call, which would otherwise reach the
        // dialog of a destroyed fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * canClose chooses between dismissing and showing progress when the countdown ends or is
     * skipped; onTimerFinished follows in both cases.
     */
    public interface AdDialogCallback {
        void onTimerFinished();
        void onAdCancelled();
        boolean canClose();
    }
}
