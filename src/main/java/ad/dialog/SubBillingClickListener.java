/*
 * Cancels the ad dialog, which routes through the fragment's onCancel, then opens
 * SubBillingActivity with extra "mode" set to 1 and calls e0_2.logEventValue with "sub_show" and
 * "dialog".
 */
package ad.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.e0_2;

import com.evtadex.operationmusic.ui.activity.SubBillingActivity;

/**
 * 订阅点击监听器
 */
public final class SubBillingClickListener implements View.OnClickListener {
  public final AdDialogFragment dialog;

  public SubBillingClickListener(AdDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.getDialog().cancel();
    Context context = dialog.getContext();
    Intent intent = new Intent(context, SubBillingActivity.class);
    intent.putExtra("mode", 1);
    context.startActivity(intent);
    e0_2.logEventValue(dialog.getContext(), "sub_show", "dialog");
  }
}
