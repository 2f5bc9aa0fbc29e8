package ads;

import android.content.DialogInterface;

/** Closes the network error dialog of the reward gate. */
public final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
