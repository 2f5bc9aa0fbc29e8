/*
 * Loads recommend content from a path and then leaves the splash screen. With a result,
 * SplashNavigateTask is posted to the activity's handler; if loading or parsing throws,
 * startMainWithBilling is posted instead.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.SplashActivity;

import loader.ContentLoader;
import model.RecommendResult;

public final class SplashLoadTask implements Runnable {
    public final SplashActivity activity;
    public final String path;

    @Override
    public final void run() {
        RecommendResult result;
        try {
            // Any exception is printed and then treated the same as a missing result.
            result = RecommendResult.from(this.activity, ContentLoader.load(path));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        if (result != null) {
            activity.handler.post(new SplashNavigateTask(activity, result));
        } else {
            this.activity.handler.post(new Runnable() {
                @Override
                public final void run() {
                    activity.startMainWithBilling();
                }
            });
        }
    }

    public SplashLoadTask(SplashActivity activity, String path, int type) {
        this.activity = activity;
        this.path = path;
    }
}
