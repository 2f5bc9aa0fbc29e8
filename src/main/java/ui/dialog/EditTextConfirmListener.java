/*
 * Confirm-button handler for the text-edit dialog. It closes the dialog and gives the callback the
 * item being edited along with the field's text.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import model.PlaylistItem;

public final class EditTextConfirmListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final EditTextDialog.EditTextCallback callback;
    public final PlaylistItem item;
    public final EditText text;

    public EditTextConfirmListener(AlertDialog alertDialog, EditTextDialog.EditTextCallback editTextCallback, PlaylistItem playlistItem, EditText editText) {
        this.dialog = alertDialog;
        this.callback = editTextCallback;
        this.item = playlistItem;
        this.text = editText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The text is read after dismissal, at click time, so it holds whatever the user typed; an
        // empty string is passed through unchecked.
        this.dialog.dismiss();
        this.callback.onConfirm(this.item, this.text.getText().toString());
    }
}
