/*
 * Handles the confirm click on the video selection screen according to the activity's target. For
 * 1 it opens VideoQueueActivity with the selected videos, for 100 it returns them as the activity
 * result, and for any other value it does nothing.
 */
package app.actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evtadex.operationmusic.ui.activity.VideoQueueActivity;
import com.evtadex.operationmusic.ui.activity.VideoSelectActivity;

import java.util.ArrayList;

public final class VideoSelectClickListener implements View.OnClickListener {
    public final VideoSelectActivity activity;

    public VideoSelectClickListener(VideoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (activity.target) {
            case 1:
                // With target 1 and nothing selected, the click returns early and the screen stays
                // open.
                if (activity.selectedItems.size() <= 0) return;
                ArrayList list = VideoSelectActivity.toMediaItems(activity.selectedItems);
                Intent intent = new Intent(activity, VideoQueueActivity.class);
                // The selection travels under the key "list" in both branches.
                intent.putParcelableArrayListExtra("list", list);
                activity.startActivity(intent);
                break;
            case 100:
                Intent data = new Intent();
                // Target 100 sets RESULT_OK even when the selection is empty.
                data.putParcelableArrayListExtra("list", VideoSelectActivity.toMediaItems(activity.selectedItems));
                activity.setResult(Activity.RESULT_OK, data);
                break;
            default:
                return;
        }
        // Both handled targets close this screen, after either starting the queue or setting the
        // result.
        activity.finish();
    }
}
