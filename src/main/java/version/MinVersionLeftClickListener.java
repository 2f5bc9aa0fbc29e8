package version;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/** "Exit" on the blocking notice: this version may no longer be used, so the app closes. */
public final class MinVersionLeftClickListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;

    public MinVersionLeftClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
