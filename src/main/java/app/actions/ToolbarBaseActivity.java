/*
 * The same toolbar shell for player screens: it extends PlayerBaseActivity, uses the
 * activity_toolbar layout and loads no ad. Back press and the navigation button finish the screen
 * and open home only when shouldFinishToRoot is true and the screen is its task root.
 */
package app.actions;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.MaterialToolbar;
import com.evtadex.operationmusic.R;

import launcher.ActivityLauncher;

public abstract class ToolbarBaseActivity extends PlayerBaseActivity {
    /**
     * Assigned in onCreate, so onResume needs onCreate to have run first.
     */
    public MaterialToolbar toolbar;

    public static void finishTask(ToolbarBaseActivity activity) {
        activity.finish();
        if (activity.isTaskRoot()) {
            ActivityLauncher.launchHome(activity);
        }
    }

    /**
     * Called once during onCreate; the returned view is added to viewGroup.
     */
    public abstract View createContentView(ViewGroup container);

    public abstract String getToolbarTitle();

    /**
     * Decides whether finishing from the root of the task also opens home.
     */
    public abstract boolean shouldFinishToRoot();

    @Override
    public final void onBackPressed() {
        if (shouldFinishToRoot()) {
            finish();
            if (isTaskRoot()) {
                ActivityLauncher.launchHome(this);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_toolbar);
        ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
        group.addView(createContentView(group));
        this.toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ToolbarBaseActivity.this.shouldFinishToRoot()) {
                    ToolbarBaseActivity.finishTask(ToolbarBaseActivity.this);
                } else {
                    ToolbarBaseActivity.this.finish();
                }
            }
        });
        shouldFinishToRoot();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title is refreshed from getToolbarTitle on each resume.
        this.toolbar.setTitle(getToolbarTitle());
    }
}
