/*
 * A base activity for toolbar screens. It inflates a shared layout, inserts the subclass's content
 * view, installs the toolbar as the action bar and refreshes its title on every resume. When
 * needsConfirmation is true, the back button and toolbar navigation go through handleExitRequest,
 * which shows a ready interstitial before leaving or preloads one and leaves. Otherwise both
 * simply finish.
 */
package app.actions;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.MaterialToolbar;
import com.evtadex.operationmusic.R;

import ads.InterstitialAdManager;

import launcher.ActivityLauncher;

public abstract class ExitAdToolbarActivity extends BaseCompatActivity {
    public MaterialToolbar toolbar;

    public abstract String getTitleText();
    public abstract boolean needsConfirmation();
    public abstract View createContentView(ViewGroup container);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar);
        ViewGroup container = findViewById(R.id.viewGroup);
        container.addView(createContentView(container));
        toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needsConfirmation()) {
                    navigateBack(ExitAdToolbarActivity.this);
                } else {
                    finish();
                }
            }
        });
        // An ad is preloaded only for screens whose exit goes through handleExitRequest.
        if (needsConfirmation()) {
            InterstitialAdManager.getInstance(this).loadAd();
        }
    }

    public static void finishTask(ExitAdToolbarActivity activity) {
        activity.finish();
        // If the activity was the root of its task, the home screen is launched after it finishes.
        if (activity.isTaskRoot()) {
            ActivityLauncher.launchHome(activity);
        }
    }

    public static void navigateBack(ExitAdToolbarActivity activity) {
        activity.handleExitRequest();
    }

    // Shows an interstitial before leaving when one is ready, otherwise preloads one and leaves
    private boolean handleExitRequest() {
        boolean isAdLoaded = InterstitialAdManager.getInstance(this).isAdLoaded();
        if (isAdLoaded) {
            // A non-root activity finishes before the ad appears. A root activity stays until the
            // ad's callback runs finishTask, which finishes it and launches home.
            if (!isTaskRoot()) {
                finish();
            }
            InterstitialAdManager.getInstance(this).showAd(this, new Runnable() {
                @Override
                public void run() {
                    finishTask(ExitAdToolbarActivity.this);
                }
            });
            return true;
        }
        // With no ad ready, one is loaded for a later exit and the activity leaves at once,
        // launching home if it was the task root.
        InterstitialAdManager.getInstance(this).loadAd();
        finish();
        if (isTaskRoot()) {
            ActivityLauncher.launchHome(this);
        }
        return false;
    }

    @Override
    public final void onBackPressed() {
        if (needsConfirmation()) {
            handleExitRequest();
        } else {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title is reread on each resume, so getTitleText may return a value that changes.
        toolbar.setTitle(getTitleText());
    }
}
