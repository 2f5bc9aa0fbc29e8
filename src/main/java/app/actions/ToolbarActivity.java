/*
 * Base screen with a toolbar: onCreate places the subclass's content view inside a full toolbar
 * layout, and both back press and the toolbar's navigation button finish the screen. When
 * shouldFinishToRoot is true, finishing a task root also opens home, and onCreate preloads an
 * interstitial ad.
 */
package app.actions;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.MaterialToolbar;
import com.evtadex.operationmusic.R;

import ads.InterstitialAdManager;
import launcher.ActivityLauncher;

public abstract class ToolbarActivity extends BaseActivity {
    /**
     * Set in onCreate; onResume relies on it being there.
     */
    public MaterialToolbar toolbar;

    /**
     * Finishes the activity and opens home through ActivityLauncher when it was the root of its
     * task.
     */
    public static void finishTask(ToolbarActivity activity) {
        activity.finish();
        if (activity.isTaskRoot()) {
            ActivityLauncher.launchHome(activity);
        }
    }

    /**
     * Called once in onCreate with the container that the returned view is added to.
     */
    public abstract View createContentView(ViewGroup container);

    /**
     * Read on every onResume, so a changed title shows whenever the screen comes back.
     */
    public abstract String getToolbarTitle();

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
        setContentView(R.layout.activity_full_toolbar);
        ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
        group.addView(createContentView(group));
        this.toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ToolbarActivity.this.shouldFinishToRoot()) {
                    ToolbarActivity.finishTask(ToolbarActivity.this);
                } else {
                    ToolbarActivity.this.finish();
                }
            }
        });
        // The ad is preloaded only for screens that finish to root.
        if (shouldFinishToRoot()) {
            InterstitialAdManager.getInstance(this).loadAd();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.toolbar.setTitle(getToolbarTitle());
    }
}
