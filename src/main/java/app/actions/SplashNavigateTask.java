/*
 * Leaves the splash screen: when the result has items it starts the main screen with
 * RecommendActivity on top in one call; otherwise it starts only the main screen. The splash
 * activity finishes in both cases.
 */
package app.actions;

import android.content.Intent;

import com.evtadex.operationmusic.ui.activity.RecommendActivity;
import com.evtadex.operationmusic.ui.activity.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import model.RecommendResult;

public final class SplashNavigateTask implements Runnable {
    public final SplashActivity activity;
    public final RecommendResult result;

    @Override
    public final void run() {
        SplashActivity activity = this.activity;
        List items = this.result.items;
        Intent intent;
        if (items != null && items.size() > 0) {
            intent = new Intent(activity, RecommendActivity.class);
            ArrayList list = new ArrayList();
            // Copied into an ArrayList because putParcelableArrayListExtra takes an ArrayList.
            list.addAll(items);
            // The recommend screen opens at the first item with ad and autoPlay both off.
            intent.putExtra("position", 0);
            intent.putExtra("ad", false);
            intent.putExtra("autoPlay", false);
            intent.putParcelableArrayListExtra("recommends", list);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = null;
        }
        if (intent != null) {
            // The main intent comes first, so it sits under the recommend screen and leaving that
            // screen returns to main.
            Intent[] intents = new Intent[2];
            intents[0] = activity.createMainIntent();
            intents[1] = intent;
            this.activity.startActivities(intents);
        } else {
            activity.startActivity(activity.createMainIntent());
        }
        this.activity.finish();
    }

    public SplashNavigateTask(SplashActivity activity, RecommendResult result) {
        this.activity = activity;
        this.result = result;
    }
}
