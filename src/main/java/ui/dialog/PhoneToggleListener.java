/*
 * Click handler that flips the checked state of the phone row in the ringtone picker.
 */
package ui.dialog;

import android.view.View;

import app.ui.SpinnerItemView;

public final class PhoneToggleListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        // The clicked view must be a SpinnerItemView, or the cast fails.
        SpinnerItemView view = (SpinnerItemView) it;
        view.setCheck(!view.checked);
    }
}
