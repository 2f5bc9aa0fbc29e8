/*
 * Polls until a native ad is ready, then refreshes it into an anchor view, stopping once the popup
 * is no longer showing.
 */
package ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import ads.NativeAdManager;

public final class PopupTaskHelper {

    /**
     * It retries every 300 ms by posting to the anchor. Each retry checks the popup first, so
     * closing it ends the loop. The anchor's context must be an Activity.
     */
    public static void showWhenReady(final NativeAdManager task, final PopupWindow popup, final View anchor) {
        if (!popup.isShowing()) {
            return;
        }
        if (null != task.nativeAd) {
            task.refreshAd(anchor, (Activity) anchor.getContext());
        } else {
            // retry until the ad is available or the popup is closed
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWhenReady(task, popup, anchor);
                }
            }, 300L);
        }
    }
}
