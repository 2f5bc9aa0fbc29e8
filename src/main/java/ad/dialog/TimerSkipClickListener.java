/*
 * Lets a tap on the timer area end the countdown early. It runs the same steps as
 * AdCountDownTimer.onFinish: the callback chooses between dismissing and swapping the timer label
 * for the progress view, then hears onTimerFinished.
 */
package ad.dialog;

import android.view.View;

import com.evtadex.operationmusic.R;

/**
 * 计时器跳过点击监听器
 */
public final class TimerSkipClickListener implements View.OnClickListener {
  public final AdDialogFragment dialog;
  public final View timerLayout;
  public final View progressView;

  public TimerSkipClickListener(AdDialogFragment dialog, View timerLayout, View progressView) {
    this.dialog = dialog;
    this.timerLayout = timerLayout;
    this.progressView = progressView;
  }

  /**
   * 计时器跳过点击监听器
   */
  @Override
  public final void onClick(View v) {
    // With no callback the tap is ignored and any running countdown carries on.
    if (dialog.callback == null) {
      return;
    }
    // The tap takes the finish path, so the countdown must not reach it a second time.
    if (dialog.countDownTimer != null) {
      dialog.countDownTimer.cancel();
    }
    if (dialog.callback.canClose()) {
      dialog.getDialog().dismiss();
    } else {
      timerLayout.findViewById(R.id.timer).setVisibility(View.GONE);
      progressView.setVisibility(View.VISIBLE);
    }
    dialog.callback.onTimerFinished();
  }
}
