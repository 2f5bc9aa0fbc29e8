/*
 * Dismisses the dialog only, so the activity keeps running, unlike the blocking notice's exit
 * button, which also finishes it.
 */
package version;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/** "Later" on the new-version notice: closes it. */
public final class LastVersionLeftClickListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;

    public LastVersionLeftClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
