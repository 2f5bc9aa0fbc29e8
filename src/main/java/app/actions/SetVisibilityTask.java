package app.actions;

import android.view.View;

import com.evtadex.operationmusic.ui.activity.ReduceMusicActivity;

/**
 * Applies a stored visibility to the native ad layout. A null layout is skipped.
 */
public final class SetVisibilityTask implements Runnable {
    public final ReduceMusicActivity activity;
    public final int visibility;

    @Override
    public final void run() {
        View view = this.activity.nativeAdLayout;
        if (view != null) {
            view.setVisibility(this.visibility);
        }
    }

    public SetVisibilityTask(ReduceMusicActivity activity, int visibility) {
        this.activity = activity;
        this.visibility = visibility;
    }
}
