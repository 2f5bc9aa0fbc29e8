/*
 * On click, passes the activity and a new StartReduceTask to the SafeRunner instance for that
 * activity; the reduce itself is not started directly here.
 */
package app.actions;

import android.view.View;

import com.evtadex.operationmusic.ui.activity.ReduceMusicActivity;

import runner.SafeRunner;

public final class ReduceClickListener implements View.OnClickListener {
    public final ReduceMusicActivity activity;

    @Override
    public final void onClick(View view) {
        ReduceMusicActivity activity = this.activity;
        activity.getClass();
        SafeRunner.getInstance(activity).run(activity, new StartReduceTask(activity));
    }

    public ReduceClickListener(ReduceMusicActivity activity) {
        this.activity = activity;
    }
}
