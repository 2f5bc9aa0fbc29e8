package version;

import android.app.Activity;
import android.view.View;

/** "Update" on the new-version notice: opens the store page. */
public final class LastVersionRightClickListener implements View.OnClickListener {
    public final Activity activity;

    public LastVersionRightClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StoreOpener.open(activity);
    }
}
