/*
 * Shows a dialog for editing a playlist item's title. The field is prefilled with the current
 * media title, and cancel and confirm buttons are wired to small listener classes. Only confirm
 * reaches the callback.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.evtadex.operationmusic.R;

import model.PlaylistItem;

public final class EditTextDialog {

    /**
     * Receives the edited item and the raw field text; it is not called on cancel.
     */
    public interface EditTextCallback {
        void onConfirm(PlaylistItem item, String text);
    }

    public static void show(final FragmentActivity ctx, final PlaylistItem item, final EditTextCallback callback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        final View root = LayoutInflater.from(ctx).inflate(R.layout.dialog_edit_text, null, false);
        builder.setView(root);
        final AlertDialog dlg = builder.create();
        // A transparent background lets the layout's own styling replace the default dialog frame.
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Showing is skipped if the activity is finishing, but the views are still set up.
        if (!ctx.isFinishing()) {
            dlg.show();
        }
        final EditText text = root.findViewById(R.id.edit);
        text.setText(item.media.getTitle());
        // Selecting the prefilled title means the first keystroke replaces it rather than
        // appending to it.
        text.selectAll();
        root.findViewById(R.id.cancel).setOnClickListener(new DismissDialogListener(dlg));
        root.findViewById(R.id.confirm).setOnClickListener(new EditTextConfirmListener(dlg, callback, item, text));
    }

}
