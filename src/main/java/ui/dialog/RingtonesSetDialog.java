/*
 * Shows a dialog for choosing where a ringtone is applied. There are three toggle rows, phone, SMS
 * and alarm, added to one container in that order, with phone checked by default. On confirm, the
 * kinds of the checked rows are collected and passed to the callback. Cancel just closes the
 * dialog.
 */
package ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.SpinnerItemView;

import com.evtadex.operationmusic.R;

import java.util.ArrayList;

public final class RingtonesSetDialog {

    /**
     * Receives the non-empty list of chosen kinds in row order, along with the dialog's context.
     */
    public interface RingtonesSetCallback {
        void onSelected(Context context, ArrayList<SpinnerItemView.ItemKind> items);
    }

    public static void show(final Activity activity, final RingtonesSetCallback callback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View root = LayoutInflater.from(activity).inflate(R.layout.dialog_ringtones_set_layout, null, false);
        builder.setView(root);

        LinearLayout ringtonesGroup = root.findViewById(R.id.spinner);

        final SpinnerItemView ringtonePhoneView = new SpinnerItemView<>(
                root.getContext());
        ringtonePhoneView.setItemType(SpinnerItemView.ItemKind.PHONE);
        // Phone starts checked, so confirming without any taps yields a list with PHONE only.
        ringtonePhoneView.setCheck(true);
        ringtonePhoneView.setTitle(root.getContext().getResources().getString(R.string.text_ringtones_phone));
        ringtonePhoneView.setImage(root.getContext().getResources().getDrawable(R.mipmap.ringtones_phone));
        ringtonesGroup.addView(ringtonePhoneView);
        // Each row gets its own toggle listener; all three do the same thing and invert the row's
        // checked flag.
        ringtonePhoneView.setOnClickListener(new PhoneToggleListener());

        final SpinnerItemView ringtoneSmsView = new SpinnerItemView<>(
                root.getContext());
        ringtoneSmsView.setItemType(SpinnerItemView.ItemKind.SMS);
        ringtoneSmsView.setCheck(false);
        ringtoneSmsView.setTitle(root.getContext().getResources().getString(R.string.text_ringtones_sms));
        ringtoneSmsView.setImage(root.getContext().getResources().getDrawable(R.mipmap.ringtones_sms));
        ringtonesGroup.addView(ringtoneSmsView);
        ringtoneSmsView.setOnClickListener(new SmsToggleListener());

        final SpinnerItemView ringtoneAlarmView = new SpinnerItemView<>(
                root.getContext());
        ringtoneAlarmView.setItemType(SpinnerItemView.ItemKind.ALARM);
        ringtoneAlarmView.setCheck(false);
        ringtoneAlarmView.setTitle(root.getContext().getResources().getString(R.string.text_ringtones_alarm));
        ringtoneAlarmView.setImage(root.getContext().getResources().getDrawable(R.mipmap.ringtones_alarm));
        ringtonesGroup.addView(ringtoneAlarmView);
        ringtoneAlarmView.setOnClickListener(new AlarmToggleListener());

        final AlertDialog dialog = builder.create();
        // A transparent background lets the layout's styling replace the default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // The dialog is not shown while the activity finishes, yet the buttons are still wired on
        // the inflated root.
        if (!activity.isFinishing()) {
            dialog.show();
        }

        View cancel = root.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        View confirm = root.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // The container is looked up again from root. Every child is cast to
                // SpinnerItemView, so it must hold only those rows.
                LinearLayout ringtonesGroup = root.findViewById(R.id.spinner);
                ArrayList<SpinnerItemView.ItemKind> items = new ArrayList<>();
                // Children are scanned in insertion order. For example, with phone and alarm
                // checked, the list becomes PHONE then ALARM.
                for (int i = 0, size = ringtonesGroup.getChildCount(); i < size; i++) {
                    SpinnerItemView itemView = (SpinnerItemView) ringtonesGroup.getChildAt(i);
                    if (itemView.checked) {
                        items.add((SpinnerItemView.ItemKind) itemView.getItemType());
                    }
                }
                // Nothing is reported if the callback is null or every row was unchecked; the
                // dialog still closes.
                if (null != callback && items.size() > 0) {
                    callback.onSelected(root.getContext(), items);
                }
            }
        });

    }

}
