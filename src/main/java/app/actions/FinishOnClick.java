/*
 * A click listener that finishes the given ReduceMusicActivity, whichever view it is attached to.
 */
package app.actions;

import android.view.View;

import com.evtadex.operationmusic.ui.activity.ReduceMusicActivity;

public final class FinishOnClick implements View.OnClickListener {
    public final ReduceMusicActivity activity;

    public FinishOnClick(ReduceMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
