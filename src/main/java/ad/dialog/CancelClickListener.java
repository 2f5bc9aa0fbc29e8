/*
 * Cancels rather than dismisses the dialog, so the fragment's onCancel runs and the callback hears
 * onAdCancelled.
 */
package ad.dialog;

import android.view.View;

/**
 * 取消点击监听器
 */
public final class CancelClickListener implements View.OnClickListener {
  public final AdDialogFragment dialog;

  public CancelClickListener(AdDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.getDialog().cancel();
  }
}
