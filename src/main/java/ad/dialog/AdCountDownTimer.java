/*
 * Runs the ad dialog's countdown: each 50 ms tick stores the rounded-up seconds left on the
 * fragment and writes them into the timer label. When the countdown finishes, the fragment's
 * callback decides whether the dialog is dismissed or the label is swapped for the progress view,
 * and is then told the timer finished.
 */
package ad.dialog;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.evtadex.operationmusic.R;

/**
 * 广告倒计时
 */
public final class AdCountDownTimer extends CountDownTimer {
  public final AdDialogFragment dialog;
  public final View timerLayout;
  public final View progressView;

  public AdCountDownTimer(AdDialogFragment dialog,
                          long millisInFuture,
                          View timerLayout,
                          View progressView) {
    super(millisInFuture, 50L);
    this.dialog = dialog;
    this.timerLayout = timerLayout;
    this.progressView = progressView;
  }

  @Override
  public final void onFinish() {
    if (dialog.callback != null) {
      if (dialog.callback.canClose()) {
        dialog.getDialog().dismiss();
      } else {
        timerLayout.findViewById(R.id.timer).setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
      }
      dialog.callback.onTimerFinished();
    }
  }

  @Override
  public final void onTick(long millisUntilFinished) {
    // Integer division floors, so adding 1 rounds up: with 2300 ms left this gives 2 + 1 = 3, and
    // the label does not show 0 while time remains.
    dialog.remainingSeconds = millisUntilFinished / 1000 + 1;
    ((TextView) timerLayout.findViewById(R.id.timer))
        .setText(
            String.format(
                dialog.getResources().getString(R.string.video_starting_in_text),
                dialog.remainingSeconds));
  }
}
