/*
 * Finishes the language selection screen when run; if the activity is already finishing or
 * destroyed the call is skipped, so running it late or twice has no effect.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.LanguageChooseActivity;

public final class FinishLanguageTask implements Runnable {
    public final LanguageChooseActivity activity;

    public FinishLanguageTask(LanguageChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.activity.finish();
        }
    }
}
