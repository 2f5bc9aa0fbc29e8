/*
 * Forwards a click to the cancel listener of a ProgressDialogController; it does not dismiss the
 * dialog itself.
 */
package ui.dialog;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    private final ProgressDialogController progressDialog;

    public CancelClickListener(ProgressDialogController progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onClick(View v) {
        progressDialog.cancelListener.onCancel();
    }
}
