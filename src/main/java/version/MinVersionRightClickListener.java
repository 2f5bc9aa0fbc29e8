package version;

import android.app.Activity;
import android.view.View;

/** "Update" on the blocking notice: opens the store page; the notice stays. */
public final class MinVersionRightClickListener implements View.OnClickListener {
    public final Activity activity;

    public MinVersionRightClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StoreOpener.open(activity);
    }
}
